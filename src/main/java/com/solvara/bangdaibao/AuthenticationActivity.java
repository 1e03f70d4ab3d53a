/*
 * Real-name verification form that is prefilled from the cached partner record, validated field by
 * field, then sent to the server. The region comes from RegionSelectActivity, started with request
 * code 3000, as a RegionMode, and the profession comes from a list dialog. regionMode is shared
 * state: prefill or the picker writes its ids, and formSubmit reads them. After a successful
 * submission the partner cache is refreshed and, once the user confirms, a second request checks
 * for a trade password. When that request reports none, SetsWithdrawPwdActivity is opened, and the
 * activity then finishes.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrinia.uranus.models.vo.partner.PartnerAuthRecordVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO.PartnerProfession;
import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.AuthenticationTransaction;
import com.solvara.bangdaibao.http.transcation.partner.TradepasswordIsExistTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.RegionMode;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;
import com.solvara.bangdaibao.view.TitleView.OnLeftButtonClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationActivity extends Activity {
	
	private LinearLayout linear_authRegion;
	private LinearLayout linear_authProfession;
	
	private TextView tv_authRegion;
	private TextView tv_authProfession;	
	private EditText  ed_name;
	private EditText ed_id;
	private EditText ed_phone;
	private EditText ed_company;
	private EditText ed_shop;
	private Button Btn_authentication;
	private TitleView mTitle;
	/**
	 * Progress dialog shared by both requests: shown in onStart, dismissed in onFinish, with
	 * isShowing checks so neither call repeats.
	 */
	private Dialog proDialog;
	
	/**
	 * Holds the region ids sent by formSubmit; the picker result replaces the whole object.
	 */
	private RegionMode regionMode = new RegionMode();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentication);
		initView();
        // Built after initView; only request callbacks use it, and they run after a button tap.
        proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		ed_name = (EditText)findViewById(R.id.et_authName);
		ed_id = (EditText)findViewById(R.id.et_authID);
		ed_phone = (EditText)findViewById(R.id.et_authMob);
		ed_company = (EditText)findViewById(R.id.et_authCompany);
		ed_shop = (EditText)findViewById(R.id.et_authShops);
		mTitle = (TitleView)findViewById(R.id.title_auth);
		mTitle.setTitle(R.string.realname_auth);
		mTitle.setLeftButton(R.drawable.title_btn_back, new OnLeftButtonClickListener() {
			@Override
			public void onClick(View v) {
				AuthenticationActivity.this.finish();			
			}
		});
		tv_authRegion = (TextView)findViewById(R.id.tv_authRegion);
		linear_authRegion = (LinearLayout)findViewById(R.id.linear_authRegion);
		linear_authRegion.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
            	Intent it = new Intent();
            	it.setClass(AuthenticationActivity.this, RegionSelectActivity.class);
            	// Request code 3000 is the only one onActivityResult handles.
            	startActivityForResult(it, 3000);
			}
		});
		tv_authProfession = (TextView)findViewById(R.id.tv_authProfession);
		linear_authProfession = (LinearLayout)findViewById(R.id.linear_authProfession);
		linear_authProfession.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(AuthenticationActivity.this).setTitle("行业")
				.setItems(PartnerVO.PartnerProfession.getLabels(), new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stores the label text rather than a code; formSubmit maps it back with
						// PartnerProfession.getCode.
						tv_authProfession.setText(PartnerVO.PartnerProfession.getLabels()[which]);
					}
				}).show();
			}
		});
		Btn_authentication = (Button)findViewById(R.id.Btn_authentication);
		Btn_authentication.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				formSubmit();
			}
		});
		// Prefills only fields whose cached value is non-empty, so blank cached values leave the
		// inputs empty.
		PartnerVO partner = PartnerUtil.getPartner(this);
    	
    	if(!TextUtils.isEmpty(partner.contacterName))
    		ed_name.setText(partner.contacterName);
    	
    	if(!TextUtils.isEmpty(partner.contacterTel) )
    		ed_phone.setText(partner.contacterTel);
    	
    	// Region names are joined with no separator. Each missing id is set to "", so formSubmit
    	// sends empty strings instead of stale values.
    	String region = "";
    	
    	if(!TextUtils.isEmpty(partner.province))
    	{
    		region = LocationUtil.getProvinceNameByID(partner.province);
    		regionMode.provinceId = partner.province;
    	}
    	else
    		regionMode.provinceId = "";
    	
    	if(!TextUtils.isEmpty(partner.city))
    	{
    		region += LocationUtil.getCityNameByID(partner.city);	
    		regionMode.cityId = partner.city;
    	}
    	else
    		regionMode.cityId = "";
    	
    	// The district lookup takes the city id, so it runs only when both are present.
    	if(!TextUtils.isEmpty(partner.city) && !TextUtils.isEmpty(partner.district))
    	{
    		region +=  LocationUtil.getDistrictNameByID(partner.city, partner.district);
    		regionMode.districtId = partner.district;
    	}
    	else
    		regionMode.districtId = "";
    	
    	// The business-area lookup is keyed by district, so it needs a district id, not a city id.
    	if(!TextUtils.isEmpty(partner.district) && !TextUtils.isEmpty(partner.businessArea))
    	{
    		region +=LocationUtil.getAreaNameID(partner.district, partner.businessArea);
    		regionMode.businessAreaId = partner.businessArea;
    	}
    	else
    		regionMode.businessAreaId = "";
    	// An empty label here makes formSubmit ask the user to pick a region.
    	tv_authRegion.setText(region);
    	if(!TextUtils.isEmpty(partner.profession))
			tv_authProfession.setText(PartnerVO.PartnerProfession.getLabel(partner.profession));
    	if(!TextUtils.isEmpty(partner.store))
    		ed_shop.setText(partner.store);
    	if(!TextUtils.isEmpty(partner.companyName))
        	ed_company.setText(partner.companyName);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result or request code leaves the current region untouched.
		if(RESULT_OK == resultCode && requestCode == 3000)
		{
			// Replaces ids and names together, so the ids from prefill are dropped.
			regionMode = (RegionMode)data.getSerializableExtra("region");
			String result = null;
			// When province and city names match, ignoring case, the province is left out. For
			// example, a city-level municipality whose province and city names are both the same
			// name shows that name once, followed by district and business area.
			if(regionMode.province.equalsIgnoreCase(regionMode.city))
				result = regionMode.city + regionMode.district + regionMode.businessArea;
			else
				result = regionMode.province + regionMode.city + regionMode.district + regionMode.businessArea;
			tv_authRegion.setText(result);
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Checks run in a fixed order and stop at the first failure, each showing its own toast.
	 * Emptiness of the ID number and phone is tested before their format, so an empty ID reports
	 * the empty-field message. Only after every check passes is the record built and sent.
	 */
	private void formSubmit() {
    	if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
    		ShowToast("姓名不能为空");
    		return;
    	}
    	// Stops when CommonUtil.notAllChinese returns true for the trimmed name.
    	if (CommonUtil.notAllChinese(ed_name.getText().toString().trim())) {
    		ShowToast("姓名只能填写汉字");
			return;
		}
    	if(TextUtils.isEmpty(ed_id.getText().toString().trim())){
    		ShowToast("身份证号不能为空");
    		return;
    	}
    	if(TextUtils.isEmpty(ed_phone.getText().toString().trim())){
    		ShowToast("手机号不能为空");
    		return;
    	}
    	if(!CommonUtil.isIDCardValid(ed_id.getText().toString().trim())){
    		ShowToast("身份证号码无效，请重新输入");
    		return;
    	}
    	if (!CommonUtil.isPhoneNumberValid(ed_phone.getText().toString().trim())) {
    		ShowToast("手机号码无效，请重新输入");
			return;
		}
    	// Validates the displayed label, not the ids in regionMode.
    	if(TextUtils.isEmpty(tv_authRegion.getText().toString().trim())){
    		ShowToast("请选择地区");
    		return;
    	}
    	if(TextUtils.isEmpty(tv_authProfession.getText().toString().trim())){
    		ShowToast("请选择行业");
    		return;
    	}
    	if(TextUtils.isEmpty(ed_company.getText().toString().trim())){
    		ShowToast("请输入所属公司");
    		return;
    	}
    	if(TextUtils.isEmpty(ed_shop.getText().toString().trim())){
    		ShowToast("请输入所属门店");
    		return;
    	}
    	
    	PartnerAuthRecordVO partner = new PartnerAuthRecordVO();
    	partner.contacterName = ed_name.getText().toString().trim();
    	partner.contacterIdCard = ed_id.getText().toString().trim();
    	partner.contacterTel = ed_phone.getText().toString().trim();
    	partner.companyName = ed_company.getText().toString().trim();
    	partner.store = ed_shop.getText().toString().trim();
    	// These ids come from either the prefill in initView or the last picker result.
    	partner.province = regionMode.provinceId;
    	partner.city = regionMode.cityId;
    	partner.district = regionMode.districtId;
    	partner.businessArea = regionMode.businessAreaId;
    	partner.profession = PartnerProfession.getCode(tv_authProfession.getText().toString().trim());
    	// The apply reason is always sent as an empty string.
    	partner.applyReason = "";
    	AuthenticationTransaction aut = new AuthenticationTransaction(partner);
    	aut.execute(this, new JsonResponseHandler() {
    	
 	      @Override
 	      public void onStart() {
 	         if(!proDialog.isShowing())
 	        	 proDialog.show();
 	      }
 	      @Override
 	      public void onFinish() {
 	    	  if(proDialog.isShowing())
	        	 proDialog.dismiss();
 	      }
 	      
 	      @Override
 	      public void onSuccess(JSONObject jsonObject) {
			// Refreshes the cached partner before showing the success dialog.
			PartnerUtil.refreshPartnerInfo(AuthenticationActivity.this);
 	    	 DialogProvider.alertDialog(AuthenticationActivity.this, "实名信息提交成功", "确定", new OnClickListener() {
				
				@Override
				public void onClick(View v) {
	               // The trade-password check starts only after the user confirms the dialog.
	               AuthenticationActivity.this.checkTradePassWord();			
				}
			}, null,null).show();
 	      }
 	      
 	      @Override
 	      public void onFailure(String msg) {
 	    	 // Shows the server message and keeps the form open for correction.
 	    	 DialogProvider.alertDialog(AuthenticationActivity.this, msg, "确定", null, null,null).show();
 	      }
 	   });
    }
	
	/**
	 * Short toast used for every validation message.
	 */
	private void ShowToast(String showStr) {
		Toast.makeText(this, showStr, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 检查交易密码是否已经设置
	 */
	private void checkTradePassWord(){
		TradepasswordIsExistTransaction tpt = new TradepasswordIsExistTransaction();
		tpt.execute(AuthenticationActivity.this, new JsonResponseHandler() {
			
			@Override
			public void onStart() {
		         if(!proDialog.isShowing())
		        	 proDialog.show();			
			}
			
			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					// A missing "data" key throws JSONException, which is caught, so finish below
					// still runs.
					String str = jsonObject.getString("data");
					
					// Only the string "false", in any case, opens the password setup screen; any
					// other value just finishes.
					if(str.equalsIgnoreCase("false")){
						Intent it = new Intent();
						it.setClass(AuthenticationActivity.this, SetsWithdrawPwdActivity.class);
						startActivity(it);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs on every success path, after the setup screen is started if it was needed.
				AuthenticationActivity.this.finish();
			}
			
			@Override
			public void onFinish() {
		    	  if(proDialog.isShowing())
		        	 proDialog.dismiss();						
			}
			
			@Override
			public void onFailure(String msg) {
				// A failed check closes the screen without showing a message.
				AuthenticationActivity.this.finish();
			}
		});
	}
}
