/*
 * Shows a questionnaire in the host activity, loading its layout through ActivityLayoutLoader
 * rather than plugin resources.
 */
package com.md.videokernal.view.proxy;

import android.app.Activity;

import com.md.videokeral.proxy.ActivityLayoutLoader;
import com.md.videokernal.controler.QuestionnaireControler;

public class QuestionnaireActivity extends ActivityProxy {

	public QuestionnaireActivity(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		getActivity().setContentView(ActivityLayoutLoader.loadLayout(getActivity(), "activity_questionnaire"));
		// The controller is not kept, so later lifecycle calls never reach it.
		new QuestionnaireControler(getActivity()).onCreate();
	}
	
}
