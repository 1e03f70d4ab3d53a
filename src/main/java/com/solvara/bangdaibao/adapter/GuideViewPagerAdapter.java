package com.solvara.bangdaibao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.solvara.bangdaibao.MainActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.util.SharedPreferencesUtil;

import java.util.List;

/**
 * Pages of the first-use guide. The start button of the last page ends the first use and opens
 * the main screen.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

	private List<View> views;
	private Activity activity;

	public GuideViewPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		if (position == views.size() - 1) {
			view.findViewById(R.id.iv_start_bdb).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SharedPreferencesUtil.setUseFlag(activity, false);
					activity.startActivity(new Intent(activity, MainActivity.class));
					activity.finish();
				}
			});
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
