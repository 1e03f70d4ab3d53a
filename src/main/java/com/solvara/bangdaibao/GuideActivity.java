/*
 * Shows a four-page swipeable guide in a ViewPager, with a RadioGroup of four indicator buttons
 * kept in step with it in both directions. Checking a button moves the pager to that page, and
 * selecting a page checks the matching button. The indicator group is hidden on the last page and
 * shown on the others, and both paths enforce this.
 */
package com.solvara.bangdaibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solvara.bangdaibao.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener{
	private ViewPager vp;
	private GuideViewPagerAdapter vpAdapter;
	private List<View> views;
	private RadioGroup rgGuide;
	private RadioButton rbOne,rbTwo,rbThree,rbFour;
	private RadioButton[] rbs;
	private int newPos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
	}
	@SuppressLint("InflateParams") 
	private void initViews(){
		rgGuide = (RadioGroup) findViewById(R.id.rg_guide);
		rbOne = (RadioButton) findViewById(R.id.rb_guide_one);
		rbTwo = (RadioButton) findViewById(R.id.rb_guide_two);
		rbThree = (RadioButton) findViewById(R.id.rb_guide_three);
		rbFour = (RadioButton) findViewById(R.id.rb_guide_four);
		// The array index must match the page order in views, because onPageSelected looks up rbs
		// by page position; both need four entries in the same order.
		rbs = new RadioButton[]{rbOne,rbTwo,rbThree,rbFour};
		rgGuide.setOnCheckedChangeListener(rgListener);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.guide_view_one, null));
		views.add(inflater.inflate(R.layout.guide_view_two, null));
		views.add(inflater.inflate(R.layout.guide_view_three, null));
		views.add(inflater.inflate(R.layout.guide_view_four, null));
		vpAdapter = new GuideViewPagerAdapter(views,this);
		vp = (ViewPager) findViewById(R.id.viewpager_guide);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
	}
	/**
	 * Maps each button to its page index from 0 to 3 and jumps the pager there.
	 */
	RadioGroup.OnCheckedChangeListener rgListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Every button except the fourth re-shows the group, which the fourth case hides
			// again.
			if(checkedId != R.id.rb_guide_four){
				rgGuide.setVisibility(View.VISIBLE);
			}
			switch (checkedId) {
			case R.id.rb_guide_one:
				vp.setCurrentItem(0);
				break;
			case R.id.rb_guide_two:
				vp.setCurrentItem(1);
				break;
			case R.id.rb_guide_three:
				vp.setCurrentItem(2);
				break;
			case R.id.rb_guide_four:
				vp.setCurrentItem(3);
				rgGuide.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int pos) {
		// Checking the button fires rgListener, which calls setCurrentItem with the page already
		// shown.
		rbs[pos].setChecked(true);
		this.newPos = pos;
		// With four views the last index is 3, the same page that rb_guide_four hides the group
		// on.
		if(pos == views.size()-1){
			rgGuide.setVisibility(View.GONE);
		}else{
			rgGuide.setVisibility(View.VISIBLE);
		}
	}
}
