/*
 * Runs the screen where a partner fills in a borrower's loan order, previews the expected rebate
 * and submits it. onCreate loads the partner and wires the widgets in initView. Edits to the
 * amount or handling-charge fields set the income text to "计算中..." and post a delayed handler
 * message that runs calculateIncome. calculateIncome validates the amount, sends amount, city,
 * province and charge to PredictRebateTransaction, and shows the result through switchIncomeHint.
 * submitOrder cancels any pending calculation, validates the form, builds an OrderVO and sends
 * SaveOrderTransaction; on success it refreshes the partner info, opens the success page and
 * finishes. The "计算中..." text in incomeTv is shared state: input changes set it, and the rebate
 * callbacks check it to decide whether to fall back to zero.
 */
package com.solvara.bangdaibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.jalrinia.uranus.models.vo.order.OrderDetailPersonalVO;
import com.jalrinia.uranus.models.vo.order.OrderPredictRebateVO;
import com.jalrinia.uranus.models.vo.order.OrderProductVO;
import com.jalrinia.uranus.models.vo.order.OrderVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.utils.CustomerServiceUtil;
import com.jalrinia.uranus.utils.locations.City;
import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.order.PredictRebateTransaction;
import com.solvara.bangdaibao.http.transcation.order.SaveOrderTransaction;
import com.solvara.bangdaibao.http.transcation.partner.SalesManagerTransaction;
import com.solvara.bangdaibao.util.CommonUtil;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.ScreenUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.SwitchButton;
import com.solvara.bangdaibao.view.TitleView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建订单页面
 * 
 */
public class PlaceOrderActivity extends Activity implements TextWatcher,
		CompoundButton.OnCheckedChangeListener {

	// 页面标题视图
	private TitleView titleView;
	// 合伙人
	private PartnerVO partnerVO;
	// 省
	private String province;
	// 市
	private String city;
	// 姓名标题
	private TextView nameTv;
	// 电话标题
	private TextView phoneTv;
	// 身份证标题
	private TextView idTv;
	// 借款人姓名输入框
	private EditText nameEt;
	// 借款人电话输入框
	private EditText phoneEt;
	// 借款人身份证输入框
	private EditText idEt;
	// 借款人借款金额
	private EditText amountEt;
	// 借款人地区
	private TextView regionTv;
	// 借款人行业
	private TextView industryTv;
	// 资金用途
	private TextView purposeTv;
	// 佣金，利润值
	private TextView incomeTv;
	// 佣金，利润范围文字标识
	private TextView incomeHintTv;

	// 提单数内容
	private TextView placeOrderCount;
	// 手续费
	private EditText handlingChargeEt;
	// 不写佣金,默认佣金,复选框
	private SwitchButton handlingChargeSb;
	// 更多信息模块
	private LinearLayout moreInfoLl;
	// 自定义对话框
	private Dialog proDialog;

	// 是否有信用卡内容TexTView
	private TextView creditCardTv;
	// 是否有车，名下车辆内容TextView
	private TextView ownedVehicleTv;
	// 房产TextView
	private TextView estatesTypeTv;
	// 公积金内容TextView
	private TextView sbgjjTv;
	// 工资范围内容TextView
	private TextView salaryRangeTv;
	// 工作年限内容TextView
	private TextView workYearTv;
	// 手续费模块
	private LinearLayout handlingChargeLl;

	// 进入区域选择的请求码
	private final int REGION_SELECT_REQUEST_CODE = (1 << 8);
	// 进入行业选择的请求码
	private final int INDUSTRY_SELECT_REQUEST_CODE = (1 << 9);
	// 从城市列表返回的结果码
	private final int REGION_SELECT_RESULT_CODE = 30;
	// 从行业列表返回的结果码
	private final int INDUSTRY_SELECT_RESULT_CODE = 20;

	// 计算收益的延迟时间(毫秒)
	private final int CALCULATE_INCOME_DELAY = 2000;
	// 计算收益Handler的标识码
	private final int MSG_CALCULATE_INCOME = 1;
	// 是和否
	private String[] yesAndNo = { "是", "否" };
	// 计算收益Handler
	private Handler handler = new Handler(new Handler.Callback() {
		// Only MSG_CALCULATE_INCOME runs calculateIncome. Returning true marks every message as
		// handled, so the Handler's own handleMessage is never reached.
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_CALCULATE_INCOME) {
				calculateIncome();
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_placeorder);

		// 获取合伙人的信息
		partnerVO = PartnerUtil.getPartner(this);

		// 初始化视图
		initView();

		// A partner with at least one remaining submission gets an immediate rebate preview. With
		// zero submissions, a dialog blocks the form, and its confirm button closes the page.
		if (partnerVO.orderSubmitNum >= 1) {
			calculateIncome();
		} else {
			Dialog dialog =DialogProvider.alertDialog(this, "您当前的提单次数为0，不能提单，如有疑问请联系帮贷宝客服",
							"确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									finish();
								}
							}, null, null);
			// The back key both dismisses the dialog and finishes the page, so a partner with no
			// submissions left cannot return to the form. Other keys return false and keep their
			// default handling.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean res = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						finish();
						res = true;
					}
					return res;
				}
			});

			dialog.show();
		}

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// 页面标题
		titleView = (TitleView) findViewById(R.id.placeOrderTitle);
		titleView.setTitle(R.string.place_order);
		titleView.setTitleColor(getResources().getColor(R.color.orange));
		titleView.setLeftButton(R.drawable.title_btn_back,
				new TitleView.OnLeftButtonClickListener() {
					@Override
					public void onClick(View button) {
						PlaceOrderActivity.this.finish();
					}
				});
		// Records a stat event first. With no businessArea, the call dialog opens at once with
		// only the service number; the null sales mobile hides the sales row. Otherwise the sales
		// manager is fetched first, and getSalesInfo opens the dialog itself.
		titleView.setRightButton(R.drawable.phone_select,
				new TitleView.OnRightButtonClickListener() {
					@Override
					public void onClick(View button) {
						StatService.onEvent(PlaceOrderActivity.this,
								"placeOrderCall", "placeOrderCall", 1);
						if (TextUtils.isEmpty(partnerVO.businessArea)) {
							showCallWin(null, null,
									CustomerServiceUtil.getServiceTel());
						} else {
							getSalesInfo(partnerVO.businessArea);
						}
					}
				});

		// 进度条
		proDialog = DialogProvider.progressDialog(this);

		// 借款人姓名标题
		nameTv = (TextView) findViewById(R.id.tv_borrowerName);
		// The HTML red-star prefix fills the format placeholder in each label resource, marking
		// name, phone and ID as required.
		String redStar = "<font color=#FF0000>* </font>";
		nameTv.setText(Html.fromHtml(String.format(
				getString(R.string.borrowerName), redStar)));
		// 借款人电话标题
		phoneTv = (TextView) findViewById(R.id.tv_borrowerPhone);
		phoneTv.setText(Html.fromHtml(String.format(
				getString(R.string.borrowerPhone), redStar)));
		// 借款人证件号标题
		idTv = (TextView) findViewById(R.id.tv_borrowerID);
		idTv.setText(Html.fromHtml(String.format(
				getString(R.string.borrowerId), redStar)));

		// 借款人姓名输入框
		nameEt = (EditText) findViewById(R.id.et_borrowerName);
		// 借款人电话输入框
		phoneEt = (EditText) findViewById(R.id.et_borrowerPhone);
		// 借款人金额输入框
		amountEt = (EditText) findViewById(R.id.et_borrowingAmount);
		// The listener is attached before setText("5"), so the default amount already passes
		// through afterTextChanged and schedules a delayed calculation.
		amountEt.addTextChangedListener(this);
		amountEt.setText("5");
		// 借款人证件号输入框
		idEt = (EditText) findViewById(R.id.et_borrowerID);
		// 借款人地址的显示
		regionTv = (TextView) findViewById(R.id.et_borrowerRegion);
		// 对借款人的地址赋值
		try {
			// If the lookup returns null or throws NumberFormatException, province and city stay
			// null and the region text keeps its layout value. calculateIncome then sends those
			// nulls until a region is picked.
			City city = LocationUtil.getCityByID(partnerVO.city);
			if (city != null) {
				province = city.province.name;
				PlaceOrderActivity.this.city = city.name;
				// When province and city names are equal, the name is shown once, not doubled. For
				// example, province "北京" with city "北京" shows "北京", while other pairs are joined
				// directly.
				if (city.name.equalsIgnoreCase(city.province.name)) {
					regionTv.setText(city.name);
				} else {
					regionTv.setText(city.province.name + city.name);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 资金用途提示
		purposeTv = (TextView) findViewById(R.id.et_purpose);
		// submitOrder maps this text back to an OrderFundPurpose by comparing labels, so the
		// default only yields a purpose if it equals one of the enum labels; otherwise an empty
		// purpose is sent.
		purposeTv.setText("买房");

		// 行业提示
		industryTv = (TextView) findViewById(R.id.et_borrowerIndustry);

		// 是否有信用卡内容TewtView
		creditCardTv = (TextView) findViewById(R.id.et_creditCard);

		// 是否名下有车
		ownedVehicleTv = (TextView) findViewById(R.id.et_ownedVehicle);

		// 房产
		estatesTypeTv = (TextView) findViewById(R.id.et_estateType);
		// 公积金TextView
		sbgjjTv = (TextView) findViewById(R.id.et_SBGJJ);
		// 工资范围TextView
		salaryRangeTv = (TextView) findViewById(R.id.et_salaryRange);
		// 工作年限TextView
		workYearTv = (TextView) findViewById(R.id.et_workYear);
		// 更多信息模块
		moreInfoLl = (LinearLayout) findViewById(R.id.moreInfo);

		// 佣金值
		incomeTv = (TextView) findViewById(R.id.tv_incomeNum);
		// 佣金，利润范围文字标识
		incomeHintTv = (TextView) findViewById(R.id.tv_incomeHint);
		// 提单次数
		placeOrderCount = (TextView) findViewById(R.id.placeOrderCount);
		// Must run after partnerVO is loaded and placeOrderCount is bound, because it formats the
		// remaining submission count into that view.
		submitNumRichText();

		// 手续费
		handlingChargeEt = (EditText) findViewById(R.id.et_handlingCharge);
		// Mirrors the amount watcher, with one difference: it schedules a calculation even when
		// the field becomes empty, so clearing the charge still refreshes the preview.
		handlingChargeEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 佣金显示内容为非计算中，就把佣金显示内容设置为计算中
				if (incomeTv != null && !incomeTv.getText().toString().equals("计算中...")) {
					incomeTv.setText("计算中...");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removing the pending message before posting it again restarts the 2000 ms wait.
				// Typing "1", "2", "3" in quick succession therefore sends a single request 2 s
				// after the last keystroke.
				if (handler.hasMessages(MSG_CALCULATE_INCOME)) {
					handler.removeMessages(MSG_CALCULATE_INCOME);
				}
				handler.sendEmptyMessageDelayed(MSG_CALCULATE_INCOME,
						CALCULATE_INCOME_DELAY);

				// 控制手续费的小数点输入位数
				if (s != null && s.length() != 0 && s.toString().contains(".")) {
					String content = s.toString();
					int num = content.indexOf(".");
					if (content.length() - num > 2) {
						s.delete(s.length() - 1, s.length());
					}
				}
			}
		});
		// 手续费模块
		handlingChargeLl = (LinearLayout) findViewById(R.id.ll_handlingCharge);
		// 手续费复选框，默认为选中
		handlingChargeSb = (SwitchButton) findViewById(R.id.sb_handlingCharge);
		// The switch is checked before its listener is attached, so setup does not trigger
		// onCheckedChanged. Checked means no custom handling charge is sent.
		handlingChargeSb.setChecked(true);
		handlingChargeSb.setOnCheckedChangeListener(this);

	}

	/**
	 * 提单数的富文本内容
	 */
	private void submitNumRichText() {
		// 提单次数提示内容
		String placeOrderHint = String.format(getResources().getString(
				R.string.placeorderTimesHint), partnerVO.orderSubmitNum);
		// The formatted resource must contain "次" after index 3 and a "《". Otherwise indexOf
		// returns -1 and setSpan rejects the range. Red covers the count from index 3 up to the
		// first "次", and blue covers the text from "《" to the end.
		SpannableString ss = new SpannableString(placeOrderHint);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
		ss.setSpan(colorSpan, 3, placeOrderHint.indexOf("次"), 0);
		ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.BLUE);
		ss.setSpan(colorSpan1, placeOrderHint.indexOf("《"),
				placeOrderHint.length(), 0);
		placeOrderCount.setText(ss);
	}

	/**
	 * 填写更多信息
	 * 
	 * @param v
	 */
	public void fillMore(View v) {
		// The button label tracks the state: "收起" while the block is shown, "填写更多" while it is
		// hidden. An INVISIBLE block matches neither branch and is left unchanged.
		StatService.onEvent(this, "fillMore", "fillMore", 1);
		if (moreInfoLl.getVisibility() == View.VISIBLE) {
			moreInfoLl.setVisibility(View.GONE);
			((Button) v).setText("填写更多");
		} else if (moreInfoLl.getVisibility() == View.GONE) {
			moreInfoLl.setVisibility(View.VISIBLE);
			((Button) v).setText("收起");
		}
	}

	/**
	 * 选择地区
	 * 
	 * @param v
	 */
	public void selectRegion(View v) {
		// The chosen province and city arrive in onActivityResult, which accepts them only when
		// the result code equals REGION_SELECT_RESULT_CODE (30).
		Intent it = new Intent();
		it.setClass(this, CitySelectActivity.class);
		startActivityForResult(it, REGION_SELECT_REQUEST_CODE);
	}

	/**
	 * 判断是否有车
	 * 
	 * @param v
	 */
	public void selectOwnedVehicle(View v) {
		// The same final labels array is both shown and indexed, so the "which" index from the
		// dialog always points to the label the user tapped.
		final String[] labels = OrderDetailPersonalVO.OwnedVehicle.getLabels();
		DialogProvider.alertDialog(this, "名下车辆", labels,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						ownedVehicleTv.setText(labels[which]);
					}
				});
	}

	/**
	 * 选择行业
	 * 
	 * @param v
	 */
	public void selectIndustry(View v) {
		Intent it = new Intent();
		it.setClass(PlaceOrderActivity.this, IndustrySelectActivity.class);
		startActivityForResult(it, INDUSTRY_SELECT_REQUEST_CODE);
	}

	/**
	 * 选择是否有信用卡
	 * 
	 * @param v
	 */
	public void creditCard(View v) {
		// The stored text is later mapped back by submitOrder: "是" becomes true, and any other
		// non-empty text becomes false.
		DialogProvider.alertDialog(this, "是否有信用卡", yesAndNo,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						creditCardTv.setText(yesAndNo[which]);
					}
				});
	}

	/**
	 * 选择资金用途
	 * 
	 * @param v
	 */
	public void selectPurpose(View v) {
		// Labels are filled in enum order so that the dialog index matches the enum position;
		// submitOrder later reverses this by comparing labels.
		int i = 0;
		final String[] labels = new String[OrderVO.OrderFundPurpose.values().length];
		for (OrderVO.OrderFundPurpose fund : OrderVO.OrderFundPurpose.values()) {
			labels[i] = fund.getLabel();
			i++;
		}

		DialogProvider.alertDialog(this, "资金用途", labels,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						purposeTv.setText(labels[which]);
					}
				});
	}

	/**
	 * 是否有房产
	 * 
	 * @param v
	 */
	public void selectEstatesType(View v) {
		// Only the first two labels are offered. The click reads from the full getLabels array,
		// which gives the same entry for index 0 or 1. Arrays.copyOf pads with null if fewer than
		// two labels exist.
		final String[] houses = Arrays.copyOf(OrderDetailPersonalVO.OwnedHouseProperty.getLabels(),
				2);

		DialogProvider.alertDialog(this, "名下房产", houses,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String house = OrderDetailPersonalVO.OwnedHouseProperty.getLabels()[which];
						estatesTypeTv.setText(house);
					}
				});

	}

	/**
	 * 公积金
	 * 
	 * @param v
	 */
	public void selectSBGJJ(View v) {

		// The label is read again from getLabels on click, so the dialog index relies on getLabels
		// returning the same order each time it is called.
		DialogProvider.alertDialog(this, "社保公积金", OrderDetailPersonalVO.AccumulationFund.getLabels(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sbgjj = OrderDetailPersonalVO.AccumulationFund.getLabels()[which];
						sbgjjTv.setText(sbgjj);
					}

				});

	}

	/**
	 * 选择个人工资范围
	 * 
	 * @param v
	 */
	public void selectSalaryRange(View v) {

		DialogProvider.alertDialog(this, "工资范围", OrderDetailPersonalVO.SalaryScope.getLabels(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						String salaryRange = OrderDetailPersonalVO.SalaryScope.getLabels()[which];
						salaryRangeTv.setText(salaryRange);
					}

				});
	}

	/**
	 * 选择工作年限
	 * 
	 * @param v
	 */
	public void selectWorkYear(View v) {
		DialogProvider.alertDialog(this, "工作年限", OrderDetailPersonalVO.WorkExperience.getLabels(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String workYear = OrderDetailPersonalVO.WorkExperience.getLabels()[which];
						workYearTv.setText(workYear);
					}
				});

	}

	/**
	 * 获取其他页面的返回值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Region results require extras holding PROVINCE and CITY. Because picking a region is a
		// single discrete event, the preview is recalculated at once instead of through the
		// delayed message.
		if (requestCode == REGION_SELECT_REQUEST_CODE
				&& resultCode == REGION_SELECT_RESULT_CODE) {

			// 获取省
			province = data.getExtras().getString("PROVINCE");
			// 获取市
			city = data.getExtras().getString("CITY");
			// 借款人地区显示内容的判断
			if (province.equalsIgnoreCase(city)) {
				regionTv.setText(city);
			} else {
				regionTv.setText(province + city);
			}
			// 借款人修改地区后，手续费接口调用之前，收益显示“计算中”
			incomeTv.setText("计算中...");
			// 修改地区后重新获取利润
			calculateIncome();
		} else if (requestCode == INDUSTRY_SELECT_REQUEST_CODE
				&& resultCode == INDUSTRY_SELECT_RESULT_CODE) {
			// The industry is kept only as display text and is later submitted verbatim as
			// borrowerProfession.
			industryTv.setText(data.getExtras().getString("INDUSTRY"));
		}
	}

	/**
	 * 利润计算
	 */
	private void calculateIncome() {
		// 借款金额
		String money = amountEt.getText().toString().trim();
		// 校验借款金额
		if (verifyAmount(money)) {
			// The request goes out only when the amount validates, and verifyAmount shows its
			// toast or dialogs even when the debounced handler calls it. The charge is sent as raw
			// trimmed text, which is empty whenever the default-charge switch is on, because
			// onCheckedChanged clears it.
			PredictRebateTransaction prt = new PredictRebateTransaction(money,
					city, province, handlingChargeEt.getText().toString()
							.trim());
			prt.execute(this, new JsonResponseHandler() {

				// Whenever the loading text is still in place at finish, the preview falls back to
				// the USER hint with 0. Examples are a failure, which onFailure leaves untouched,
				// or a success with an empty type, which switchIncomeHint ignores.
				@Override
				public void onFinish() {
					// 仍显示计算中时，按默认类型显示0
					if (incomeTv.getText().toString().equals("计算中...")) {
						switchIncomeHint(OrderPredictRebateVO.OrderPredictType.USER.name(), 0);
					}
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					// A missing "data" object falls back to USER and 0. If the rebate field is
					// absent, optDouble yields NaN, which is displayed as text.
					JSONObject data = jsonObject.optJSONObject("data");
					if (data == null) {
						switchIncomeHint(OrderPredictRebateVO.OrderPredictType.USER.name(), 0);
					} else {
						switchIncomeHint(data.optString("type"),
								data.optDouble("rebate"));
					}
				}

				@Override
				public void onFailure(String msg) {
				}
			});
		}
	}

	/**
	 * 校验借款金额
	 * 
	 * @param money
	 *            借款金额
	 * @return true,有效; false，无效
	 */
	private boolean verifyAmount(String money) {
		// Amounts are in units of 万, matching the 1000万 limit. The valid range is greater than 0
		// and at most 1000; a lone decimal point counts as 0. Both error dialogs clear the field,
		// and the cleared, empty text schedules no calculation.
		boolean res = true;
		// The "." check must come before parsing, since Float.parseFloat(".") throws
		// NumberFormatException. Examples: "0.5" and "1000" pass, "0" is rejected as too small,
		// and "1000.1" as too large.
		if (TextUtils.isEmpty(money)) {
			Toast.makeText(PlaceOrderActivity.this, "借款金额不能为空",
					Toast.LENGTH_SHORT).show();
			res = false;
		} else if (".".equals(money) || Float.parseFloat(money) <= 0) {

			DialogProvider.alertDialog(this, "借款金额必须大于0，请重新输入", "确定",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							amountEt.setText("");
						}
					}, null, null).show();
			res = false;
		} else if (Float.parseFloat(money) > 1000) {

			DialogProvider.alertDialog(this, "没单借款金额最高1000万，现已超过最高金额，请重新输入",
					"确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							amountEt.setText("");
						}
					}, null, null).show();
			res = false;
		}
		return res;
	}

	/**
	 * 
	 * 提交订单
	 * 
	 * @param v
	 */
	public void submitOrder(View v) {

		// Sends the stat event on every tap, even when validation then fails.
		StatService.onEvent(this, "createOrder", "createOrder", 1);

		// 提交订单时，校验输入，若合法，执行提单任务
		if (isValidForm()) {
			// Every text field is copied trimmed. Optional "more info" fields that were never
			// chosen are sent as empty strings.
			final OrderVO order = new OrderVO();
			order.detailPersonal = new OrderDetailPersonalVO();
			// 联系人电话
			order.contactMobile = phoneEt.getText().toString().trim();
			// 省
			order.detailPersonal.province = province;
			// 市
			order.detailPersonal.city = city;
			// 借款金额
			order.money = Double.parseDouble(amountEt.getText().toString()
					.trim());
			// 联系人姓名
			order.contactName = nameEt.getText().toString().trim();
			// 资金用途
			String purpose = "";
			// Maps the displayed label back to the enum constant name. If no label matches,
			// purpose stays "".
			for (OrderVO.OrderFundPurpose fund : OrderVO.OrderFundPurpose.values()) {
				if (fund.getLabel().equalsIgnoreCase(
						purposeTv.getText().toString().trim())) {
					purpose = fund.toString();
					break;
				}
			}
			order.fundPurpose = purpose;
			// 联系人身份证号码
			order.detailPersonal.idCard = idEt.getText().toString().trim();
			// 联系人职业
			order.borrowerProfession = industryTv.getText().toString().trim();

			// 是否有信用卡
			if (!TextUtils.isEmpty(creditCardTv.getText().toString().trim())) {
				// With no selection the branch is skipped, and hasCreditCard keeps the default
				// value set by OrderDetailPersonalVO.
				if (creditCardTv.getText().toString().trim().equals("是")) {
					order.detailPersonal.hasCreditCard = true;
				} else {
					order.detailPersonal.hasCreditCard = false;
				}
			}
			// 是否有车
			order.detailPersonal.ownedVehicle = ownedVehicleTv.getText()
					.toString().trim();
			// 房产
			order.detailPersonal.ownedHouseProperty = estatesTypeTv.getText()
					.toString().trim();
			// 公积金
			order.detailPersonal.accumulationFund = sbgjjTv.getText()
					.toString().trim();
			// 工资范围
			order.detailPersonal.salaryScope = salaryRangeTv.getText()
					.toString().trim();
			// 工作年限
			order.detailPersonal.workExperience = workYearTv.getText()
					.toString().trim();
			// 订单产品
			order.orderProduct = new OrderProductVO();
			// A poundage is set only when the user turned off the default charge and typed a
			// parseable value. A lone "." is excluded because Double.parseDouble(".") throws.
			// Otherwise the OrderProductVO default stands.
			if (!handlingChargeSb.isChecked()
					&& !TextUtils.isEmpty(handlingChargeEt.getText().toString()
							.trim())
					&& !".".equals(handlingChargeEt.getText().toString().trim())) {
				order.orderProduct.poundage = Double.parseDouble(handlingChargeEt
						.getText().toString().trim());
			}
			SaveOrderTransaction sot = new SaveOrderTransaction(order);
			sot.execute(this, new JsonResponseHandler() {
				@Override
				public void onStart() {
					// The shared progress dialog is shown on start and dismissed on finish; the
					// isShowing checks keep repeated calls harmless.
					if (!proDialog.isShowing()) {
						proDialog.show();
					}
				}

				@Override
				public void onFinish() {
					if (proDialog.isShowing()) {
						proDialog.dismiss();
					}
				}

				@Override
				public void onSuccess(JSONObject jsonObject) {
					// 提单成功后，刷新用户信息
					PartnerUtil.refreshPartnerInfo(PlaceOrderActivity.this);

					try {
						Intent it = new Intent(PlaceOrderActivity.this,
								PlaceOrderSuccessActivity.class);
						// "data" must hold the new order id. On a JSONException the success page
						// is not opened, but the page still finishes.
						String orderId = jsonObject.getString("data");
						it.putExtra("orderId", orderId);

						startActivity(it);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// 跳到提单成功页后，结束本页面
					finish();
				}

				@Override
				public void onFailure(String msg) {
					Toast.makeText(PlaceOrderActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 校验输入表单
	 * 
	 * @return true是， false否
	 */
	private boolean isValidForm() {
		// Cancelling the pending calculation first keeps a delayed rebate request, with its own
		// amount dialogs, from firing during or after submission.
		boolean res = false;

		if (handler.hasMessages(MSG_CALCULATE_INCOME)) {
			handler.removeMessages(MSG_CALCULATE_INCOME);
		}

		// 校验借款金额
		if (verifyAmount(amountEt.getText().toString().trim())) {
			// Checks run in order and stop at the first failure, which shows one toast. The phone
			// and ID number formats are checked only after presence.
			if (TextUtils.isEmpty(nameEt.getText().toString().trim())) {
				Toast.makeText(this, "请输入借款人姓名", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(phoneEt.getText().toString().trim())) {
				Toast.makeText(this, "请输入借款人手机号", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(idEt.getText().toString().trim())) {
				Toast.makeText(this, "请输入借款人身份证号", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(amountEt.getText().toString().trim())) {
				Toast.makeText(this, "请输入借款金额", Toast.LENGTH_SHORT).show();
			} else if (!CommonUtil.isPhoneNumberValid(phoneEt.getText()
					.toString().trim())) {
				Toast.makeText(this, "手机号无效，请重新输入", Toast.LENGTH_SHORT)
						.show();
			} else if (!TextUtils.isEmpty(idEt.getText().toString().trim())
					&& !CommonUtil.isIDCardValid(idEt.getText().toString()
							.trim())) {
				Toast.makeText(this, "身份证号无效，请重新输入", Toast.LENGTH_SHORT)
						.show();
			} else {
				res = true;
			}
		}
		return res;
	}

	/**
	 * 借款金额输入监听，文本改变后延迟计算收益
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Setting the text only when it differs keeps repeated keystrokes from rewriting the same
	 * label.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 佣金显示内容为非计算中，就把佣金显示内容设置为计算中
		if (incomeTv != null && !incomeTv.getText().toString().equals("计算中...")) {
			incomeTv.setText("计算中...");
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty amount cancels the pending calculation and schedules nothing. "计算中..." then
		// stays on screen until the amount is filled in again.
		if (handler.hasMessages(MSG_CALCULATE_INCOME)) {
			handler.removeMessages(MSG_CALCULATE_INCOME);
		}
		// 借款金额
		if (!TextUtils.isEmpty(s)) {
			handler.sendEmptyMessageDelayed(MSG_CALCULATE_INCOME,
					CALCULATE_INCOME_DELAY);
		}

	}

	@Override
	protected void onDestroy() {
		// Removing the pending message keeps calculateIncome from running against a destroyed
		// activity.
		super.onDestroy();
		if (handler.hasMessages(MSG_CALCULATE_INCOME)) {
			handler.removeMessages(MSG_CALCULATE_INCOME);
		}
	}

	/**
	 * 规则
	 * 
	 * @param v
	 */
	public void checkRule(View v) {

		// Shows the rule image in a dialog whose height is set to 88% of the screen width. The
		// image scales inside it without cropping.
		StatService.onEvent(this, "placeOrderRule", "placeOrderRule", 1);
		ImageView contentView = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);
		contentView.setPadding(20, 0, 20, 0);
		contentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		contentView.setImageResource(R.drawable.submit_count_rule);
		Dialog dialog = new Dialog(this, R.style.AlertView_CountRule);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.height = (int) (ScreenUtil.getScreenW(this) * 0.88);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	/**
	 * 手续费复选框的响应
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking reveals the custom charge field. Checking hides it, clears it and
		// recalculates at once; clearing also fires the charge watcher, which schedules a second
		// delayed calculation.
		if (!isChecked) {
			handlingChargeLl.setVisibility(View.VISIBLE);
		} else {
			handlingChargeLl.setVisibility(View.GONE);
			handlingChargeEt.setText("");
			incomeTv.setText("计算中...");
			calculateIncome();
		}
	}

	/**
	 * 客服、业务员选择
	 */
	@SuppressLint("InflateParams")
	private void showCallWin(final String salesMobil, String salesName,
			final String servicesMobil) {
		// Each row dismisses the dialog and opens the dialer with the number prefilled through a
		// tel: URI. ACTION_DIAL does not place the call itself. The sales row shows the name
		// rather than the number and is hidden when the sales mobile is empty.
		final Dialog dialog = new Dialog(this, R.style.AlertView_CountRule);
		View contentView = getLayoutInflater().inflate(R.layout.call_popwin, null);

		// 联系客服模块
		LinearLayout callServices = (LinearLayout) contentView
				.findViewById(R.id.contactServices);
		callServices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent it = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + servicesMobil));
				startActivity(it);
			}
		});
		TextView tv_callServices = (TextView) contentView
				.findViewById(R.id.tv_contactServices);
		tv_callServices.setText(servicesMobil);

		// 联系业务员模块
		LinearLayout callSales = (LinearLayout) contentView
				.findViewById(R.id.contactSales);

		// 联系业务员电话
		callSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent it = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + salesMobil));
				startActivity(it);
			}
		});
		TextView tv_callSales = (TextView) contentView
				.findViewById(R.id.tv_contactSales);
		if (TextUtils.isEmpty(salesMobil)) {
			callSales.setVisibility(View.GONE);
		} else {
			// 联系人的名字
			tv_callSales.setText(salesName);
		}

		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 获取合伙人业务经理的信息
	 * 
	 * @param businessArea
	 */
	private void getSalesInfo(String businessArea) {
		// onSuccess stores the manager's tel and name in the handler's fields, and onFinish always
		// opens the call dialog with whatever was stored. After a failure or parse error, salesTel
		// stays null, so only customer service is offered.
		SalesManagerTransaction smt = new SalesManagerTransaction(businessArea);
		smt.execute(this, new JsonResponseHandler() {

			private String salesTel;
			private String salesName;

			@Override
			public void onStart() {
				if (!proDialog.isShowing()) {
					proDialog.show();
				}
			}

			@Override
			public void onFinish() {
				if (proDialog.isShowing()) {
					proDialog.dismiss();
				}
				showCallWin(salesTel, salesName,
						CustomerServiceUtil.getServiceTel());

			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					// Only the first manager is used. An empty array makes getJSONObject(0) throw
					// JSONException, which is caught and leaves both fields null.
					JSONArray data = jsonObject.getJSONArray("data");
					salesTel = data.getJSONObject(0).getString("tel");
					salesName = data.getJSONObject(0).getString("name");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}

	/**
	 * 根据类型，切换显示内容
	 * 
	 * @param type
	 */
	private void switchIncomeHint(String type, double rebate) {
		// An empty type changes nothing, so a loading text stays for onFinish to replace. An
		// unrecognised type updates the number but keeps the previous hint. The rebate is shown
		// through double-to-string conversion, so 0 appears as "0.0".
		if (!TextUtils.isEmpty(type)) {
			if (type.equalsIgnoreCase(OrderPredictRebateVO.OrderPredictType.DISTRICT.name())) {
				incomeHintTv.setText(getString(R.string.commission_income));
			} else if (type.equalsIgnoreCase(OrderPredictRebateVO.OrderPredictType.USER.name())) {
				incomeHintTv.setText(getString(R.string.commission_income_all));
			}
			incomeTv.setText(rebate + "");
		}
	}
}
