/*
 * Withdrawal screen. On creation it checks the user's verification status, and only when that is
 * approved does it ask the server whether a withdrawal password exists. Dialogs end the screen
 * when verification is pending or refused, when no password is set, or when the check fails, and a
 * not-authorized user is finished at once. When a password exists, partner info is refreshed and
 * the bound card is shown as bank name plus last four digits, and onResume repeats that display.
 * The confirm button checks amount, password and bound card in turn, then submits
 * WithdrawTransaction, sharing one progress dialog with the password check.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.utils.CustomerServiceUtil;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.finance.WithdrawTransaction;
import com.solvara.bangdaibao.http.transcation.partner.TradepasswordIsExistTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;
import com.solvara.bangdaibao.view.TitleView.OnLeftButtonClickListener;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends Activity {

	private TitleView mTitle;
	private EditText ed_withdrawAmount;
	private EditText ed_withdrawPwd;
	private Button btn_confirmTransfer;
	private RelativeLayout relative_bankCard;
	private TextView tv_bankcardInfo;
	private PartnerVO.AUTHORIZE_STATUS authStatus;
	/**
	 * Holds the raw "data" string from the password-exists check. Only "true" or "false", in any
	 * letter case, lead to an action.
	 */
	private String pwdStatus;
	private Dialog proDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraws);
		initView();
		// The password check runs only for approved users, so other statuses never start a request
		// from here.
		if (checkAuthStatus()) {
			checkTradePassWord();
		}
		proDialog = DialogProvider.progressDialog(this);
	}

	private void initView() {
		tv_bankcardInfo = (TextView) findViewById(R.id.tv_bankcardInfo);
		mTitle = (TitleView) findViewById(R.id.withDrawsTitle);
		mTitle.setTitle(R.string.withdrawCash);
		mTitle.setLeftButton(R.drawable.title_btn_back,
				new OnLeftButtonClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		ed_withdrawAmount = (EditText) findViewById(R.id.et_withDrawsAmount);
		ed_withdrawPwd = (EditText) findViewById(R.id.et_withDrawPwd);
		btn_confirmTransfer = (Button) findViewById(R.id.Btn_confirmTransfer);
		btn_confirmTransfer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitWithdraw();
			}
		});
		
		relative_bankCard = (RelativeLayout) findViewById(R.id.relative_bankCard);
		relative_bankCard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the card row opens card entry when no account number is bound, otherwise
				// the card manager. With no stored partner nothing happens.
				Intent it = new Intent();
				PartnerVO partner = PartnerUtil.getPartner(WithdrawActivity.this);
				if (partner != null) {
					if(TextUtils.isEmpty(partner.bankAccountNo)){
						it.setClass(WithdrawActivity.this, InputcardActivity.class);
					}else {
						it.setClass(WithdrawActivity.this, BankcardManagerActivity.class);
					}
					startActivity(it);
				}
			}
		});
		
		// The service phone number from CustomerServiceUtil fills the placeholder in the hint
		// string resource.
		String forgotaCashStr = String.format(getResources().getString(R.string.forgotaCashHint), CustomerServiceUtil.getServiceTel());
		((TextView)findViewById(R.id.forgotaCashHint)).setText(forgotaCashStr);
	}
	
	/**
	 * Returns true only for APPROVED. Pending shows a dialog whose button closes the screen,
	 * refused offers either closing or restarting verification, and not authorized finishes at
	 * once. Any other status returns false without closing anything.
	 */
	private boolean checkAuthStatus(){
		boolean isAuth = false;
		authStatus = PartnerUtil.checkUserAuth(this);
		switch (authStatus) {
		case PENDDING_APPROVE:
			Dialog pendingDialog = DialogProvider.alertDialog(this,
					"正在马不停蹄的为您实名认证，请您耐心等待", "确定", new OnClickListener() {
						@Override public void onClick(View v) {
							finish();
						}
					}, null, null);
			// Back is intercepted so it dismisses the dialog and also closes the screen, rather
			// than hiding the dialog and leaving an unverified user on the form.
			pendingDialog.setOnKeyListener(new OnKeyListener() {
				@Override public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			pendingDialog.show();
			break;
			
		case REFUSED:
			Dialog refusedDialog = DialogProvider.alertDialog(this,
					"实名认证申请被拒绝，暂不能提现", "确定", new OnClickListener() {
						@Override public void onClick(View v) {
							finish();
						}
					}, "重新认证", new OnClickListener() {
						// The verification screen is started before this one finishes, so the user
						// lands there instead of on the previous screen.
						@Override public void onClick(View v) {
							Intent it = new Intent();
							it.setClass(WithdrawActivity.this,
									AuthenticationActivity.class);
							startActivity(it);
							finish();
						}
					});
			refusedDialog.setOnKeyListener(new OnKeyListener() {
				@Override public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						finish();
						return true;
					}
					return false;
				}
			});
			refusedDialog.show();
			break;
			
		case NOT_AUTHORIZED:
			finish();
			break;
			
		case APPROVED:
			isAuth = true;
			break;
			
		default:
			break;
		}
		return isAuth;
	}

	/**
	 * Asks the server whether a withdrawal password exists. Every outcome except "true" sends the
	 * user away or closes the screen, apart from an unexpected value, which does nothing, or a
	 * JSON error, which is only logged.
	 */
	private void checkTradePassWord() {
		TradepasswordIsExistTransaction tpt = new TradepasswordIsExistTransaction();
		tpt.execute(this, new JsonResponseHandler() {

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
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				try {
					pwdStatus = jsonObject.getString("data");
					if (pwdStatus.equalsIgnoreCase("true")) {
						// The progress dialog is shown again here to cover the partner refresh,
						// and both callbacks below dismiss it.
						if (!proDialog.isShowing()) {
							proDialog.show();
						}
						// Both callbacks do the same work, so the card text is reloaded and the
						// dialog closed whichever one runs.
						PartnerUtil.refreshPartnerInfo(WithdrawActivity.this, new Callable<Void>() {
							@Override public Void call() throws Exception {
								loadBankInfo();
								if (proDialog.isShowing()) {
									proDialog.dismiss();
								}
								return null;
							}
						}, new Callable<Void>() {
							@Override public Void call() throws Exception {
								loadBankInfo();
								if (proDialog.isShowing()) {
									proDialog.dismiss();
								}
								return null;
							}
						});
					} else if (pwdStatus.equalsIgnoreCase("false")) {
						// Without a withdrawal password the user must leave. One button opens
						// SetsWithdrawPwdActivity and closes this screen, and the other only
						// closes it.
						Dialog dialog = DialogProvider.alertDialog(WithdrawActivity.this, "提现之前请先设置提现密码",
							"去设置", new OnClickListener() {
								@Override public void onClick(View v) {
									Intent it = new Intent();
									it.setClass(WithdrawActivity.this, SetsWithdrawPwdActivity.class);
									startActivity(it);
									finish();
								}
							}, "取消", new OnClickListener() {
								@Override public void onClick(View v) {
									finish();
								}
							});
						dialog.setOnKeyListener(new OnKeyListener() {
							@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.dismiss();
									finish();
									return true;
								}
								return false;
							}
						});
						dialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				// A failed check closes the screen once the message is acknowledged or Back is
				// pressed, so the form is never used without a known password state.
				Dialog dialog = DialogProvider.alertDialog(WithdrawActivity.this, msg, "确定", new OnClickListener() {
						@Override public void onClick(View v) {
							finish();
						}
					}, null, null);
				dialog.setOnKeyListener(new OnKeyListener() {
					@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.dismiss();
							finish();
							return true;
						}
						return false;
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * Checks run in this order: amount present, amount not below 100, password present, bank
	 * account bound. An amount of 100 passes, and a lone decimal point counts as below it. The
	 * amount is sent as a double, for example "150.5" as 150.5.
	 */
	private void submitWithdraw() {
		String withDrawAmount = ed_withdrawAmount.getText().toString().trim();
		String withDrawPwd = ed_withdrawPwd.getText().toString().trim();
		if (TextUtils.isEmpty(withDrawAmount)) {
			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
		} else if (".".equals(withDrawAmount) || Float.parseFloat(withDrawAmount) < 100) {
				Toast.makeText(this, "提现金额必须大于100", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(ed_withdrawPwd.getText().toString().trim())) {
			Toast.makeText(this, "需要输入提现密码", Toast.LENGTH_SHORT).show();
		} else {
			PartnerVO partner = PartnerUtil.getPartner(this);
			if (partner == null || TextUtils.isEmpty(partner.bankAccountNo)) {
				Toast.makeText(this, "请绑定银行卡", Toast.LENGTH_SHORT).show();
			}else {
				// The limit check parses a float but the value sent is a double, so for example
				// "100.00" passes as 100.0f and is sent as 100.0.
				WithdrawTransaction wdt = new WithdrawTransaction(
						Double.parseDouble(withDrawAmount), withDrawPwd);
				wdt.execute(this, new JsonResponseHandler() {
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
					}

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// An accepted request ends the screen either way. The first button opens
						// IncomeActivity before finishing, and the second only finishes.
						DialogProvider.alertDialog(WithdrawActivity.this, "你的提现申请已受理", "查看进度", new OnClickListener() {
							@Override public void onClick(View v) {
								Intent it = new Intent();
								it.setClass(WithdrawActivity.this, IncomeActivity.class);
								startActivity(it);
								finish();
							}
						}, "取消", new OnClickListener() {
							@Override public void onClick(View v) {
								finish();
							}
						}).show();
					}

					@Override
					public void onFailure(String msg) {
						// A rejected withdrawal keeps the screen and the entered values open for
						// correction.
						DialogProvider.alertDialog(WithdrawActivity.this, msg, "知道了", null, null, null).show();
					}
				});
			}
		}
	}

	@Override protected void onResume() {
		super.onResume();
		// Reloading here updates the card text after the user returns from card entry or card
		// management.
		loadBankInfo();
		// Paired with StatService.onPause in onPause for Baidu page statistics.
		StatService.onResume(this);
	}
	
	@Override public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void loadBankInfo() {
		PartnerVO partner = PartnerUtil.getPartner(this);
		if (partner != null) {
			String bankName = partner.depositBank;
			String bankNo = partner.bankAccountNo;
			if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankNo)) {
				// Shows the bank name with the last four digits, so an account ending 4321 gives
				// the name followed by 4321 in brackets. The text is left unchanged when either
				// field is empty.
				String bankLast4 = bankNo.substring(bankNo.length() - 4, bankNo.length());
				tv_bankcardInfo.setText(bankName + "【尾号" + bankLast4 + "】");
			}
		}
	}

}
