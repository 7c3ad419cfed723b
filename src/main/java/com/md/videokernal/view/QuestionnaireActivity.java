/*
 * Creates the proxy after the platform's onCreate and passes it that first lifecycle call; no
 * other lifecycle method is forwarded.
 */
package com.md.videokernal.view;

import android.app.Activity;
import android.os.Bundle;

import com.md.videokernal.view.proxy.ActivityProxy;

/**
 * Hosts the questionnaire screen, view.proxy.QuestionnaireActivity.
 */
public class QuestionnaireActivity extends Activity {

	private ActivityProxy mProxy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProxy = new com.md.videokernal.view.proxy.QuestionnaireActivity(this);
		mProxy.onCreate();
	}
}
