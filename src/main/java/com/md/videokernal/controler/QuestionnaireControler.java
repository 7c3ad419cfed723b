/*
 * Runs one step of a short genre questionnaire. The persisted "quest" counter chooses which group
 * of three options fills the first three radio buttons. The first selection appends its code to
 * the comma-separated "quest_result" setting, advances the counter to the next group and finishes
 * the Activity. setView must run before setData, which onCreate ensures.
 */
package com.md.videokernal.controler;

import android.app.Activity;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.cache.ConfigPrefs;
import com.md.videokernal.detail.CodeLabel;
import com.md.videokernal.interfaces.QuestionnaireCallback;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireControler implements RadioGroup.OnCheckedChangeListener,
		QuestionnaireCallback {

	private Context mContext = null;
	private Activity mActivity = null;
	RadioGroup radioGroup = null;

	private RadioButton radioButton0;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;

	private List mQuestionList = new ArrayList();

	private int mCheckedRadioButtonId = 0;

	private PluginResources mJmediaRes = null;

	public QuestionnaireControler(Context context) {
		mContext = context;
		mActivity = (Activity) mContext;
		mJmediaRes = KernelManager.getInstance(mContext).getPluginResources();
	}

	private void close() {
		mActivity.finish();
	}

	/**
	 * "quest" values 0, 1 and 2 add codes 1–3, 4–6 and 7–9. Any other value adds nothing, and
	 * setData's get(0) then throws IndexOutOfBoundsException.
	 */
	private void initQuestionList() {
		int questId = ConfigPrefs.getInstance(mContext).getInt("quest");
		switch(questId){
		case 0 :
			mQuestionList.add(new CodeLabel(1, "角色扮演"));
			mQuestionList.add(new CodeLabel(2, "动作格斗"));
			mQuestionList.add(new CodeLabel(3, "战争策略"));
			break;
		case 1 :
			mQuestionList.add(new CodeLabel(4, "模拟经营"));
			mQuestionList.add(new CodeLabel(5, "体育竞技"));
			mQuestionList.add(new CodeLabel(6, "卡牌类"));
			break;
		case 2 :
			mQuestionList.add(new CodeLabel(7, "音乐类"));
			mQuestionList.add(new CodeLabel(8, "塔防类"));
			mQuestionList.add(new CodeLabel(9, "休闲类"));
			break;
		}
	}

	private void setData() {
		initQuestionList();

		// The Integer tags are read back as codes in onCheckedChanged. radioButton3 keeps its
		// layout text and gets no tag, so its code can come only from the text check.
		radioButton0.setTag(((CodeLabel) mQuestionList.get(0)).getCode());
		radioButton0.setText(((CodeLabel) mQuestionList.get(0)).getLabel());
		radioButton1.setTag(((CodeLabel) mQuestionList.get(1)).getCode());
		radioButton1.setText(((CodeLabel) mQuestionList.get(1)).getLabel());
		radioButton2.setTag(((CodeLabel) mQuestionList.get(2)).getCode());
		radioButton2.setText(((CodeLabel) mQuestionList.get(2)).getLabel());
		radioGroup.setOnCheckedChangeListener(this);

        radioButton0.setClickable(true);
		radioButton1.setClickable(true);
		radioButton2.setClickable(true);
		radioButton3.setClickable(true);
	}

	private void setView() {
		// 先得到几个选项RadioButton
		radioGroup = (RadioGroup) mActivity.findViewById(mJmediaRes
				.getResourceIds().getViewId("radioGroup1"));
		radioButton0 = (RadioButton) mActivity.findViewById(mJmediaRes
				.getResourceIds().getViewId("radio0"));
		radioButton1 = (RadioButton) mActivity.findViewById(mJmediaRes
				.getResourceIds().getViewId("radio1"));
		radioButton2 = (RadioButton) mActivity.findViewById(mJmediaRes
				.getResourceIds().getViewId("radio2"));
		radioButton3 = (RadioButton) mActivity.findViewById(mJmediaRes
				.getResourceIds().getViewId("radio3"));

	}

	// 切换到下一组问卷
	private void updateQuestionGroupId() {
		ConfigPrefs configPrefs = ConfigPrefs.getInstance(mContext);
		int questionId = configPrefs.getInt("quest");
		questionId++;
		configPrefs.putInt("quest", questionId);
	}

	public void showMessage(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		mCheckedRadioButtonId = radioGroup.getCheckedRadioButtonId();
		RadioButton radioButton = (RadioButton) mActivity.findViewById(mCheckedRadioButtonId);
		String text = radioButton.getText().toString();
		String msg = "你选择了[" + text + "]\r\n选择结果" + "[" + text + "]\r\n将保存到本地";
		int code;
		if (text.contains("不喜欢")) {
			code = 0;
		} else {
			code = (Integer) radioButton.getTag();
		}
		CodeLabel codeLabel = new CodeLabel(code, text);
		String stateCode = CacheManager.getInstance(mContext).getSetting("quest_result");
		if(stateCode.equals("")){
			CacheManager.getInstance(mContext).saveSetting("quest_result", codeLabel.getCode() + "");
		}else{
			CacheManager.getInstance(mContext).saveSetting("quest_result", stateCode + "," + codeLabel.getCode());
		}
		updateQuestionGroupId();
		close();
	}

	@Override
	public void onCreate() {
		setView();
		setData();

	}

}
