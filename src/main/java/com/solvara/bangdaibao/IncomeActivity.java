/*
 * Shows the account's available balance and a paged list of trade records. initData starts both
 * requests. Pulling up for more calls queryTradeRecord with the page field, which onSuccess
 * advances after each page, and the new records are appended to the list the adapter already
 * holds. firstLoad shows the progress dialog only for the first request and calls stopLoadMore
 * only after later ones. Pull-to-refresh is off, and load-more stays on only while the last page
 * came back full.
 */
package com.solvara.bangdaibao;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalrinia.uranus.models.vo.finance.TradeRecordVO;
import com.solvara.bangdaibao.adapter.TradeRecordAdapter;
import com.solvara.bangdaibao.base.TitleActivity;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.finance.TradeRecordTransaction;
import com.solvara.bangdaibao.http.transcation.partner.QueryBalanceTransaction;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益主页：显示账户可用余额和交易记录
 */
public class IncomeActivity extends TitleActivity {
	private TextView balanceTv,balanceTitleTv,balanceUnitTv;
	private Dialog proDialog;
	private XListView tradeRecordLv;
	private List<TradeRecordVO> tradingList;
	private TradeRecordAdapter tradingAdapter;
	/**
	 * page starts at 1 and is advanced only in onSuccess, so a failed load-more asks for the same
	 * page again.
	 */
	private final int PAGE_SIZE = 10;
	private int page = 1;
	/**
	 * The first request uses the progress dialog; later ones rely on the list's load-more footer.
	 */
	private boolean firstLoad = true; //是否第一次加载
	@Override
	public int getContentResId() {
		return R.layout.activity_myincome;
	}
	@Override
	protected void initView() {
		super.initView();
		balanceTv = findViewBy(R.id.tv_accountBalance);
		balanceTitleTv = findViewBy(R.id.tv_balanceTitle);
		balanceUnitTv = findViewBy(R.id.tv_accountBalanceUnit);
		tradeRecordLv = findViewBy(R.id.lv_orderHistory);
		// The empty view shows whenever the adapter has no records, for example when the first
		// query fails.
		tradeRecordLv.setEmptyView(findViewBy(R.id.tv_emptyData));
		tradeRecordLv.setPullRefreshEnable(false);
	}
	@Override
	protected void initData(Intent intent) {
		titleTv.setText(R.string.myIncome);
		setLeftBtnIcon(R.drawable.title_btn_back);
		proDialog = DialogProvider.progressDialog(this);
		tradingList = new ArrayList<TradeRecordVO>();
		// The adapter keeps this same list; onSuccess appends to it and notifies, so the field
		// must not be replaced with a new list.
		tradingAdapter = new TradeRecordAdapter(this, tradingList);
		tradeRecordLv.setAdapter(tradingAdapter);
		//查询交易记录
		queryTradeRecord(page, PAGE_SIZE);
		//查询可用余额
		queryBalance();
	}
	@Override
	protected void setListener() {
		tradeRecordLv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				//加载下一页
				queryTradeRecord(page, PAGE_SIZE);
			}
		});
		
	}
	
	@Override
	protected void viewClick(View v) {
		
	}
	/**
	 * 查询交易记录
	 * @param page 页数
	 * @param pageSize 每页记录数
	 */
	private void queryTradeRecord(final int page,final int pageSize){
			// The page parameter shadows the field, so onSuccess advances the field through
			// IncomeActivity.this.page.
			TradeRecordTransaction tradingTransaction = new TradeRecordTransaction(page,pageSize);
			tradingTransaction.execute(this, new JsonResponseHandler() {
								
				@Override
				public void onStart() {
					if(!proDialog.isShowing()&& firstLoad){
						proDialog.show();
					}
				}
				
				@Override
				public void onFinish() {
					if(proDialog.isShowing()){
						proDialog.dismiss();
					}
					// The first request was not started by load-more, so it only clears the flag;
					// later ones close the footer's loading state.
					if(firstLoad){
						firstLoad = false;
					}else{
						tradeRecordLv.stopLoadMore();
					}
				}
				@Override
				public void onSuccess(JSONObject jsonObject) {								
					try {
					String data = jsonObject.getString("data");
					List<TradeRecordVO> list  = JSON.parseArray(data,TradeRecordVO.class);
					tradingList.addAll(list);
					tradingAdapter.notifyDataSetChanged();
					// After a first page of 10 records page becomes 2, which the next onLoadMore
					// requests.
					IncomeActivity.this.page += 1;
					// A page shorter than pageSize is the last one.
					if(list.size() < pageSize){
						// With PAGE_SIZE 10, a page of 7 records turns load-more off, while a page
						// of exactly 10 leaves it on.
						tradeRecordLv.setPullLoadEnable(false);
					}else{
						tradeRecordLv.setPullLoadEnable(true);
					}
						} catch (JSONException e) {
							e.printStackTrace();
						}														
					}
				@Override
				public void onFailure(String msg) {	
					// Only the no-data message disables load-more; other failures leave it on so
					// the user can pull again.
					if("暂无查询数据".equalsIgnoreCase(msg)){
						tradeRecordLv.setPullLoadEnable(false);
					}
				}
			});
		}
	/**
	 * 查询可用余额
	 */
	private void queryBalance(){
		QueryBalanceTransaction qbt = new QueryBalanceTransaction();
		qbt.execute(this, new JsonResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					String data = jsonObject.getString("data");
					// The returned string is shown as is; the title and unit are made visible only
					// after a successful read.
					balanceTv.setText(data);
					balanceTitleTv.setVisibility(View.VISIBLE);
					balanceUnitTv.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					balanceTv.setText("暂无收入");
				}	
			}
			@Override
			public void onFailure(String msg) {
				// The title and unit visibility are left as they are.
				balanceTv.setText("暂无收入");
			}
			
		});
	}
}
