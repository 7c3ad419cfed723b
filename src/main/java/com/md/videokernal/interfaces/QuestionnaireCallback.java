/*
 * Single callback run when a questionnaire screen is created.
 */
package com.md.videokernal.interfaces;

public interface QuestionnaireCallback {
	void onCreate();
}
