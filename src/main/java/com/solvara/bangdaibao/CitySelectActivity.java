/*
 * Shows every province from LocationUtil as a group in an expandable list, with its cities as
 * children. Tapping a city sends the province and city names back to the caller with result code
 * 30 and closes the screen. The back button in the title closes it with no result.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.jalrinia.uranus.utils.locations.City;
import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.jalrinia.uranus.utils.locations.Province;
import com.solvara.bangdaibao.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectActivity extends Activity {
	private static final String TAG = "CitySelectActivity";
	private TitleView mTitle;
	/**
	 * One map key is used for every row. The adapter's from-arrays map it to the parent and child
	 * text views.
	 */
	private static final String NAME = "REGION_NAME";

	private ExpandableListView eList_region;
	private ExpandableListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listselect);

		initView();

		// The two lists are parallel: index i of cityData holds the cities of province i, which is
		// how SimpleExpandableListAdapter pairs children with groups.
		List<Map<String, String>> provinceData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> cityData = new ArrayList<List<Map<String, String>>>();
		for (Province p : LocationUtil.getAllProvinces()) {
			Log.i(TAG + " 填充省数据" , p.name + ", city size : " + p.cities.size());
			Map<String, String> curProvinceMap = new HashMap<String, String>();
			curProvinceMap.put(NAME, p.name);
			provinceData.add(curProvinceMap);

			List<Map<String, String>> city = new ArrayList<Map<String, String>>();
			for (City c : p.cities) {
				Map<String, String> curCityMap = new HashMap<String, String>();
				curCityMap.put(NAME, c.name);
				city.add(curCityMap);
			}
			cityData.add(city);
		}
		mAdapter = new SimpleExpandableListAdapter(this, provinceData, R.layout.expandable_list_item_1,
				new String[] { NAME }, new int[] { R.id.tv_list_parent }, cityData,
				R.layout.expandable_list_item_2, new String[] { NAME }, new int[] { R.id.tv_list_child });
		eList_region.setAdapter(mAdapter);
		eList_region.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				if (mAdapter != null) {
					// Group and child are single-entry maps, so toString gives
					// "{REGION_NAME=name}". The substrings below take the text after the first '='
					// and drop the closing brace, giving "name".
					String group = mAdapter.getGroup(groupPosition).toString();
					String child = mAdapter.getChild(groupPosition, childPosition).toString();
					if (!TextUtils.isEmpty(group) && !TextUtils.isEmpty(child)) {
						String provinceName = group.substring(group.indexOf("=") + 1, group.length() - 1);
						String cityName = child.substring(child.indexOf("=") + 1, child.length() - 1);

						Intent data = new Intent();
						data.putExtra("PROVINCE", provinceName);
						data.putExtra("CITY", cityName);
						// Callers must check for result code 30 to read the PROVINCE and CITY
						// extras.
						setResult(30, data);
						finish();
					}
				}
				// Returning false leaves the click unconsumed, though the screen is already
				// finishing.
				return false;
			}
		});
	}

	private void initView() {
		mTitle = (TitleView) findViewById(R.id.listSelectTitle);
		mTitle.setTitle(R.string.borrower_region);
		mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		eList_region = (ExpandableListView) findViewById(R.id.eList_select);
		// A null group indicator hides the default expand arrow on province rows.
		eList_region.setGroupIndicator(null);
	}
}
