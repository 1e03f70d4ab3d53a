/*
 * Lets the user drill down a four-level region hierarchy of province, city, district and business
 * area read from a local database. The chosen path is returned as a RegionMode in the result
 * Intent. currentType holds the level on screen. Tapping a row records that level's name and id,
 * clears the deeper levels, advances the level and loads the row's children into the same adapter.
 * When a row has no children, the activity finishes with RESULT_OK, and the four indicator tabs
 * let the user step back to any level whose parent is already chosen.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvara.bangdaibao.util.RegionDBUtil;
import com.solvara.bangdaibao.util.RegionMode;
import com.solvara.bangdaibao.view.TitleView;

public class RegionSelectActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	private TitleView titleView;
	
	/**
	 * Indexed by level 0 to 3. The tab at currentType is shown black with an orange bar; a tab
	 * being left is dimmed with a white bar.
	 */
	private TextView[] indicatorTexts = new TextView[4];
	private View[] indicatorIcons = new View[4]; 
	private ListView region_listview;
	/**
	 * Selection built up level by level and returned whole; each id is kept as the string form of
	 * the database regionId.
	 */
	private RegionMode region = new RegionMode();
	private RegionDBUtil regionDBUtil;
	/**
	 * Cursor on screen. Every switch goes through changeCursor, which closes the one before, so
	 * this field mainly lets onDestroy close the last one.
	 */
	private Cursor cursor;
	private RegionAdapter cursorAdapter;
	/**
	 * Level shown in the list: 0 province, 1 city, 2 district, 3 business area.
	 */
	private int currentType = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region_select);
		initView();
		initData();
	}
	
	private void initView(){
		titleView=(TitleView) findViewById(R.id.regionTitle);
		titleView.setTitle(R.string.borrower_region);
		titleView.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {
			
			@Override
			public void onClick(View button) {
				
				finish();
			}
		});
		indicatorTexts[0]=(TextView)findViewById(R.id.tv_province);
		indicatorTexts[0].setOnClickListener(this);
		indicatorTexts[1]=(TextView)findViewById(R.id.tv_city);
		indicatorTexts[1].setOnClickListener(this);
		indicatorTexts[2]=(TextView)findViewById(R.id.tv_district);
		indicatorTexts[2].setOnClickListener(this);
		indicatorTexts[3]=(TextView)findViewById(R.id.tv_business);
		indicatorTexts[3].setOnClickListener(this);
		indicatorIcons[0]=findViewById(R.id.indicator_view_one);
		indicatorIcons[1]=findViewById(R.id.indicator_view_two);
		indicatorIcons[2]=findViewById(R.id.indicator_view_three);
		indicatorIcons[3]=findViewById(R.id.indicator_view_four);
		region_listview=(ListView)findViewById(R.id.region_listview);
	}
	
	private void initData(){
		regionDBUtil=new RegionDBUtil(this);
		cursor=regionDBUtil.queryAllProvince();
		if(cursor!=null){
			String[] from={"regionName"};
			int[] to={R.id.tv_list_parent};
			// The adapter starts on the province list. Later levels are put in through changeCursor,
			// which closes the level before; onDestroy closes the one shown last.
			cursorAdapter=new RegionAdapter(this,R.layout.region_listview_item, cursor, from, to, RegionAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
			region_listview.setAdapter(cursorAdapter);
			region_listview.setOnItemClickListener(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cursor!=null&&!cursor.isClosed()){
			cursor.close();
			cursor=null;
		}
		// The database helper is closed only after the cursor it produced has been closed.
		regionDBUtil.closeDB();
		regionDBUtil=null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both values come from the overridden adapter methods, which read the regionId and
		// regionName columns at this row.
		long regionId=((RegionAdapter)parent.getAdapter()).getItemId(position);
		String regionName=((RegionAdapter)parent.getAdapter()).getItem(position).toString();
		// Picking a province clears everything below it and resets the deeper tabs to their
		// placeholder labels; the city and district branches do the same for their own lower
		// levels. Each branch dims the current tab before currentType++ and then highlights the
		// next one, so the highlight follows the level.
		if(currentType==0){
			region.city = "";
			region.cityId = "";
			region.district = "";
			region.districtId = "";
			region.businessArea = "";
			region.businessAreaId = "";
			indicatorTexts[0].setText(regionName);
			indicatorTexts[1].setText(R.string.city);
			indicatorTexts[2].setText(R.string.district);
			indicatorTexts[3].setText(R.string.business);
			region.province=regionName;
			region.provinceId=String.valueOf(regionId);
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType++;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
		} else if (currentType == 1) {
			region.district = "";
			region.districtId = "";
			region.businessArea = "";
			region.businessAreaId = "";
			indicatorTexts[1].setText(regionName);
			indicatorTexts[2].setText(R.string.district);
			indicatorTexts[3].setText(R.string.business);
			region.city=regionName;
			region.cityId=String.valueOf(regionId);
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType++;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
		} else if(currentType==2){
			region.businessArea = "";
			region.businessAreaId = "";
			indicatorTexts[2].setText(regionName);
			indicatorTexts[3].setText(R.string.business);
			region.district=regionName;
			region.districtId=String.valueOf(regionId);
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType++;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
		}else if(currentType==3){
			indicatorTexts[3].setText(regionName);
			region.businessArea=regionName;
			region.businessAreaId=String.valueOf(regionId);
		}
		// The picked row's children decide what happens next. For example, a city with no
		// districts in the database gives an empty cursor, so the result is returned with district
		// and business area still empty.
		Cursor newCursor=regionDBUtil.queryRegionByParentId(String.valueOf(regionId));
		if(newCursor.getCount()==0){
			Intent data=new Intent();
			data.putExtra("region", region);
			setResult(RESULT_OK, data);
			Log.v("", region.toString());
			// The empty cursor never reaches the adapter, so it is closed here.
			newCursor.close();
			finish();
		}else{
			((RegionAdapter)parent.getAdapter()).changeCursor(cursor=newCursor);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_province:
			// Going back to provinces keeps the stored city, district and business area; they are
			// cleared only when a new province is picked from the list.
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType=0;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
			Cursor pCursor=regionDBUtil.queryAllProvince();
			cursorAdapter.changeCursor(cursor=pCursor);
			break;
		case R.id.tv_city:
			// Each tab needs every level above it to be chosen. The first missing one is named in
			// a toast, and the level on screen stays as it was.
			if(TextUtils.isEmpty(region.provinceId)){
				showToast("请选择省份");
				break;
			}
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType=1;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
			// Loads the children of the stored province, so after stepping back the list shows the
			// cities of the province picked earlier.
			Cursor cCursor=regionDBUtil.queryRegionByParentId(region.provinceId);
			cursorAdapter.changeCursor(cursor=cCursor);
			break;
		case R.id.tv_district:
			if(TextUtils.isEmpty(region.provinceId)){
				showToast("请选择省份");
				break;
			}
			if(TextUtils.isEmpty(region.cityId)){
				showToast("请选择城市");
				break;
			}
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType=2;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
			Cursor dCursor=regionDBUtil.queryRegionByParentId(region.cityId);
			cursorAdapter.changeCursor(cursor=dCursor);
			break;
		case R.id.tv_business:
			if(TextUtils.isEmpty(region.provinceId)){
				showToast("请选择省份");
				break;
			}
			if(TextUtils.isEmpty(region.cityId)){
				showToast("请选择城市");
				break;
			}
			if(TextUtils.isEmpty(region.districtId)){
				showToast("请选择地区");
				break;
			}
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black40));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.white));
			currentType=3;
			indicatorTexts[currentType].setTextColor(getResources().getColor(R.color.black));
			indicatorIcons[currentType].setBackgroundColor(getResources().getColor(R.color.orange));
			Cursor bCursor=regionDBUtil.queryRegionByParentId(region.districtId);
			cursorAdapter.changeCursor(cursor=bCursor);
			break;

		default:
			break;
		}
	}
	/**
	 * Overrides item lookups so clicks get the region name and database regionId, not the cursor
	 * row and its _id. Both methods move the shared cursor to the requested row before reading it.
	 */
	private class RegionAdapter extends SimpleCursorAdapter{

		public RegionAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
		}

		@Override
		public Object getItem(int position) {
			mCursor.moveToPosition(position);
			
			return mCursor.getString(mCursor.getColumnIndex("regionName"));
		}

		@Override
		public long getItemId(int position) {
			mCursor.moveToPosition(position);
			
			return mCursor.getLong(mCursor.getColumnIndex("regionId"));
		}
		
		
	}
	
	private void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

}
