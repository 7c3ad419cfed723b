/*
 * Supplies the cells of a list or grid from a list of download tasks, each cell a vertical
 * LinearLayout with a 60 dp icon above a one-line centred APK name. getView builds a cell only
 * when no recycled view is given, then always refills both children with the task's icon image and
 * name.
 */
package com.md.videokernal.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.md.videokeral.proxy.ActivityLayoutLoader;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.ui.ImageLoaderHelper;

import java.util.List;

/**
 * Cells of the detail page's recommendation row: one per task, its icon above its name.
 */
public class RecommendAdapter extends BaseAdapter {

	private Context mContext;
	private List<DownloadTask> mTasks;

	public RecommendAdapter(Context context, List<DownloadTask> tasks) {
		mContext = context;
		// The list is stored as given, so later changes to it appear after the view is told the
		// data changed.
		mTasks = tasks;
	}

	@Override
	public int getCount() {
		return mTasks.size();
	}

	@Override
	public Object getItem(int position) {
		return mTasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast expects every recycled view to be a cell built here, which keeps the icon at
		// child 0 and the name at child 1; the lookups below rely on that order.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(mContext);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			int iconSize = ActivityLayoutLoader.dpToPx(mContext, 60.0f);
			ImageView icon = new ImageView(mContext);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
			TextView name = new TextView(mContext);
			name.setSingleLine(true);
			name.setGravity(Gravity.CENTER);
			cell.addView(name, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		DownloadTask task = mTasks.get(position);
		ImageLoaderHelper.create(mContext).displayImage(task.getIcoUrl(), (ImageView) cell.getChildAt(0));
		((TextView) cell.getChildAt(1)).setText(task.getApkName());
		return cell;
	}

}
