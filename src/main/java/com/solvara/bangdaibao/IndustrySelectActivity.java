/*
 * Lets the user pick a borrower profession from a two-level list grouped by profession type, and
 * returns the chosen name to the caller. onCreate builds a group list and a matching list of child
 * lists, each entry a one-key map, and feeds them to a SimpleExpandableListAdapter. A child click
 * reads the name back from the child map's string form, sets result code 20 with the name under
 * "INDUSTRY" and finishes. The title's back button finishes with no result data set.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.jalrinia.uranus.utils.profession.OrderBorrowerProfession;
import com.jalrinia.uranus.utils.profession.OrderBorrowerProfessionType;
import com.jalrinia.uranus.utils.profession.OrderBorrowerProfessionUtil;
import com.solvara.bangdaibao.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndustrySelectActivity extends Activity {
	private TitleView mTitle;
	private ExpandableListView eList_industry;
	/**
	 * This is the only key in every map, bound to tv_list_parent for groups and tv_list_child for
	 * children.
	 */
	private static final String NAME = "INDUSTRY_NAME";
	private ExpandableListAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listselect);
		initView();
		List<Map<String, String>> industryCategoryData = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> industryNameData = new ArrayList<List<Map<String, String>>>();
		for (OrderBorrowerProfessionType type : OrderBorrowerProfessionUtil
				.getALLProfessionTypes()) {
			Map<String, String> curIndustryCategoryMap = new HashMap<String, String>();
			// The map is added before it is filled; the list holds the same map object, so the
			// later put still shows up in it.
			industryCategoryData.add(curIndustryCategoryMap);
			curIndustryCategoryMap.put(NAME, type.name);
			List<Map<String, String>> industry = new ArrayList<Map<String, String>>();
			for (OrderBorrowerProfession profession : type.partnerProfessions) {
				Map<String, String> curIndustryMap = new HashMap<String, String>();
				industry.add(curIndustryMap);
				curIndustryMap.put(NAME, profession.name);
			}
			// Group and child lists stay index-aligned: the nth child list belongs to the nth
			// profession type.
			industryNameData.add(industry);
		}
		mAdapter = new SimpleExpandableListAdapter(this, industryCategoryData,
				R.layout.expandable_list_item_1,// group layout
				new String[] { NAME },
				new int[] { R.id.tv_list_parent },
				industryNameData, R.layout.expandable_list_item_2,// child layout
				new String[] { NAME }, new int[] { R.id.tv_list_child }
		);
		eList_industry.setAdapter(mAdapter);
		eList_industry.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (mAdapter != null) {
					String child = mAdapter.getChild(groupPosition, childPosition)
							.toString();
					if(!TextUtils.isEmpty(child)){ 
						// child is a map string like {INDUSTRY_NAME=xxx}
						String industryName = child.substring(child.indexOf("=")+1, child.length()-1);
						Intent data = new Intent();
						data.putExtra("INDUSTRY", industryName);
						// The caller must check for result code 20, not RESULT_OK.
						IndustrySelectActivity.this.setResult(20,data);
						finish();
					}
				}
				// Returning false leaves the click unconsumed.
				return false;
			}
		});
	}

	private void initView(){
		
		mTitle =(TitleView) findViewById(R.id.listSelectTitle);
		mTitle.setTitle(R.string.borrower_industry);
		mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		eList_industry =(ExpandableListView) findViewById(R.id.eList_select);
		// Removes the default expand/collapse arrow from the group rows.
		eList_industry.setGroupIndicator(null);
	}

}
