/*
 * Single callback, onShow, for being told that something was shown.
 */
package com.md.videokernal.interfaces;

public interface ShowListener {
	void onShow();
}
