/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.md.videokernal.interfaces;

public interface ApkDetailsListener {
}
