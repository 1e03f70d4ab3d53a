/*
 * Shows the signed-in partner's profile and lets the user edit parts of it or log out. Each time
 * the screen resumes, it refreshes partner info through PartnerUtil, and loadData then fills the
 * rows from the cached partner. It masks the phone and ID numbers and shows or hides rows and
 * arrows by authorization status. Region and profession edits send an UpdatePartnerTransaction and
 * patch the cached partner, while email, company and shop hand off to PersonalInfoEditActivity.
 * Every request shares one progress dialog, and isRegionBack stops the region picker's return from
 * triggering a refresh.
 */
package com.solvara.bangdaibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.models.vo.partner.PartnerVO.AUTHORIZE_STATUS;
import com.jalrinia.uranus.utils.locations.LocationUtil;
import com.solvara.bangdaibao.http.CookieUtils;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.LogoutTransaction;
import com.solvara.bangdaibao.http.transcation.partner.UpdatePartnerTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PreferencesUtil;
import com.solvara.bangdaibao.util.RegionMode;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class PersonalInfoActivity extends Activity {
    private static final String TAG = "PersonalInfoActivity";
    private TitleView mTitle;
    private TextView name;
    private TextView authStatus;
    private LinearLayout linear_perAuthStatus;
    private ImageView triangle_authStatus;
    private ImageView triangle_region;
    private ImageView triangle_profession;
    private TextView id;
    private TextView mobile;
    private TextView email;
    private TextView region;
    private TextView profession;
    private TextView company;
    private TextView shop;
    private LinearLayout linear_perName;
    private LinearLayout relative_perID;
    private LinearLayout linear_perEmail;
    private LinearLayout linear_perMobile;
    private LinearLayout linear_perCompany;
    private LinearLayout linear_perShop;
    private LinearLayout linear_perProfession;
    private LinearLayout linear_perRegion;
    private Button logout;
    /**
     * This single progress dialog is shared by the resume refresh and by the profession, region
     * and logout requests. Every user checks isShowing before showing or dismissing it, so
     * overlapping requests never stack a second dialog.
     */
    private Dialog proDialog;
    /**
     * onActivityResult sets this after a region is picked, and onResume clears it. Android
     * delivers the result before onResume, so that one resume skips the refresh, and the region
     * text just written is not replaced by a reload.
     */
    private boolean isRegionBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        initView();

        // The dialog is created here, before the first onResume shows it, so onResume can use it
        // without a null check.
        proDialog = DialogProvider.progressDialog(PersonalInfoActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isRegionBack) {
            if (!proDialog.isShowing()) {
                proDialog.show();
            }
            // The first callback runs loadData on success, and loadData also dismisses the dialog.
            // The second dismisses the dialog itself and shows a long toast saying the personal
            // info could not be fetched.
            PartnerUtil.refreshPartnerInfo(getApplicationContext(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    loadData();
                    return null;
                }
            }, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    if (proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    Toast.makeText(PersonalInfoActivity.this, "获取个人信息失败", Toast.LENGTH_LONG).show();
                    return null;
                }
            });
        }
        // The flag is cleared every time, so only the single resume right after a region result is
        // skipped.
        isRegionBack = false;
    }

    private void initView() {
        mTitle = (TitleView) findViewById(R.id.personalInfoTitle);
        mTitle.setTitle(R.string.personalInfo);
        mTitle.setLeftButton(R.drawable.title_btn_back, new TitleView.OnLeftButtonClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.this.finish();
            }
        });

        linear_perName = (LinearLayout) findViewById(R.id.linear_perName);
        relative_perID = (LinearLayout) findViewById(R.id.relative_perID);

        name = (TextView) findViewById(R.id.tv_perName);
        authStatus = (TextView) findViewById(R.id.tv_perRealName);
        triangle_authStatus = (ImageView) findViewById(R.id.triangle_authStatus);
        triangle_region = (ImageView) findViewById(R.id.triangle_region);
        triangle_profession = (ImageView) findViewById(R.id.triangle_profession);

        linear_perAuthStatus = (LinearLayout) findViewById(R.id.linear_perAuthStatus);
        linear_perAuthStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These handlers read the auth state back from the label text that loadData sets,
                // not from the partner, so any label change in loadData must be matched here. Only
                // the unverified and refused labels open AuthenticationActivity, and taps in other
                // states do nothing.
                String status = authStatus.getText().toString().trim();
                if (status.equalsIgnoreCase("未实名") || status.equalsIgnoreCase("实名未通过")) {
                    Intent it = new Intent();
                    it.setClass(PersonalInfoActivity.this, AuthenticationActivity.class);
                    startActivity(it);
                }
            }
        });

        id = (TextView) findViewById(R.id.tv_perID);
        mobile = (TextView) findViewById(R.id.tv_perMobile);
        email = (TextView) findViewById(R.id.tv_perEmail);
        region = (TextView) findViewById(R.id.tv_perRegion);
        linear_perRegion = (LinearLayout) findViewById(R.id.linear_perRegion);
        linear_perRegion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = authStatus.getText().toString().trim();
                // The region can be changed in any state except pending ("实名中"). The request code
                // 100 is the one onActivityResult checks.
                if (!status.equalsIgnoreCase("实名中")) {
                    Intent it = new Intent();
                    it.setClass(PersonalInfoActivity.this, RegionSelectActivity.class);
                    startActivityForResult(it, 100);
                }
            }
        });
        logout = (Button) findViewById(R.id.btn_Logout);
        logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout runs only from the confirm button, after a "logout" StatService event is
                // recorded. The cancel button has a null listener.
                DialogProvider.alertDialog(PersonalInfoActivity.this, "确认要退出账户吗？", "确认",
                        new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                StatService.onEvent(PersonalInfoActivity.this, "logout", "logout", 1);
                                PersonalInfoActivity.this.logout();
                            }
                        }, "取消", null).show();

            }
        });

        linear_perEmail = (LinearLayout) findViewById(R.id.linear_perEmail);
        linear_perEmail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The email, company and shop rows have no status check. Each passes the field
                // kind in "type" and the current trimmed text in "value", and the edited value
                // appears after the next resume refresh.
                Intent it = new Intent();
                it.setClass(PersonalInfoActivity.this, PersonalInfoEditActivity.class);
                it.putExtra("type", "Email");
                it.putExtra("value", email.getText().toString().trim());
                startActivity(it);
            }
        });
        linear_perMobile = (LinearLayout) findViewById(R.id.linear_perMobile);
        linear_perMobile.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String status = authStatus.getText().toString().trim();
                // Changing the mobile number is blocked only while verification is pending, the
                // same rule as for region.
                if (!status.equalsIgnoreCase("实名中")) {
                    Intent it = new Intent();
                    it.setClass(PersonalInfoActivity.this, ChangeMobileVerifyActivity.class);
                    startActivity(it);
                }
            }
        });
        profession = (TextView) findViewById(R.id.tv_perProfession);
        linear_perProfession = (LinearLayout) findViewById(R.id.linear_perProfession);
        linear_perProfession.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String status = authStatus.getText().toString().trim();
                if (!status.equalsIgnoreCase("实名中")) {
                    // The dialog lists the profession labels. The tapped index selects both the
                    // code sent and cached, taken from values(), and the label shown, taken from
                    // getLabels(), so both arrays must be in the same order.
                    new AlertDialog.Builder(PersonalInfoActivity.this)
                            .setTitle("行业")
                            .setItems(PartnerVO.PartnerProfession.getLabels(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            final int which) {
                                            // Only the profession argument is filled, and the
                                            // other four are null.
                                            UpdatePartnerTransaction tx = new UpdatePartnerTransaction(
                                                    null, null, null, null,
                                                    PartnerVO.PartnerProfession.values()[which]
                                                            .toString());
                                            tx.execute(PersonalInfoActivity.this,
                                                    new JsonResponseHandler() {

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
                                                        public void onSuccess(
                                                                JSONObject jsonObject) {
                                                            PartnerVO p = PartnerUtil
                                                                    .getPartner(PersonalInfoActivity.this);
                                                            // The cached partner keeps the code, as sent; the row
                                                            // shows its label.
                                                            p.profession = PartnerVO.PartnerProfession
                                                                    .values()[which].toString();
                                                            profession.setText(PartnerVO.PartnerProfession
                                                                    .getLabels()[which]);
                                                            // The patched partner is serialized with fastjson
                                                            // and written back, so later loads of the cached
                                                            // partner see the new profession.
                                                            PartnerUtil
                                                                    .cachePartner(
                                                                            JSON.toJSONString(p),
                                                                            PersonalInfoActivity.this);
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                String msg) {
                                                            // On failure the server message is shown and the
                                                            // profession row keeps its old text.
                                                            Toast.makeText(
                                                                    PersonalInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                        }

                                                    });
                                        }
                                    }).show();
                }
            }
        });
        company = (TextView) findViewById(R.id.tv_perCompany);
        linear_perCompany = (LinearLayout) findViewById(R.id.linear_perCompany);
        linear_perCompany.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(PersonalInfoActivity.this, PersonalInfoEditActivity.class);
                it.putExtra("type", "Company");
                it.putExtra("value", company.getText().toString().trim());
                startActivity(it);
            }
        });
        shop = (TextView) findViewById(R.id.tv_perShop);
        linear_perShop = (LinearLayout) findViewById(R.id.linear_perShop);
        linear_perShop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(PersonalInfoActivity.this, PersonalInfoEditActivity.class);
                it.putExtra("type", "Shop");
                it.putExtra("value", shop.getText().toString().trim());
                startActivity(it);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 100 is handled. A cancelled picker leaves
        // isRegionBack false, so the next resume refreshes as usual.
        if (RESULT_OK == resultCode && requestCode == 100) {
            isRegionBack = true;
            // The RegionMode carries both IDs, which are sent and cached, and names, which are
            // displayed.
            final RegionMode regionMode = (RegionMode) data.getSerializableExtra("region");
            // Only the region argument is filled, and the other four are null.
            UpdatePartnerTransaction tx = new UpdatePartnerTransaction(null, null, null,
                    regionMode, null);
            tx.execute(this, new JsonResponseHandler() {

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
                    // The cache stores the region IDs, not the names, because loadData turns IDs
                    // into names through LocationUtil.
                    PartnerVO p = PartnerUtil.getPartner(PersonalInfoActivity.this);
                    p.province = regionMode.provinceId;
                    p.city = regionMode.cityId;
                    p.district = regionMode.districtId;
                    p.businessArea = regionMode.businessAreaId;
                    PartnerUtil.cachePartner(JSON.toJSONString(p), PersonalInfoActivity.this);
                }

                @Override
                public void onFailure(String msg) {
                    // A failure is only logged. The region text set below stays on screen while
                    // the cached partner keeps the old IDs.
                    Log.e(TAG, "更新地区错误!");
                }
            });

            // The text is set at once, without waiting for the request. When the province and city
            // names are equal, the province is left out: province "X", city "X", district "Y",
            // area "Z" gives "XYZ", not "XXYZ". The replace call strips full-width spaces.
            if (regionMode.province.equalsIgnoreCase(regionMode.city)) {
                String regionStr = regionMode.city + regionMode.district + regionMode.businessArea;
                region.setText(regionStr.replace("　", ""));
            } else {
                String regionStr = regionMode.province + regionMode.city + regionMode.district
                        + regionMode.businessArea;
                region.setText(regionStr.replace("　", ""));
            }
        }
        // super runs for every result, including the ones ignored above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 从cookie中加载个人信息
     */
    private void loadData() {
        // If no partner is cached, only a warning is logged, every row keeps its earlier text, and
        // the dialog is still dismissed at the end.
        PartnerVO partner = PartnerUtil.getPartner(this);
        Log.i(TAG, "重新从Cookie中加载个人信息...");

        if (partner == null) {
            Log.w(TAG, "个人信息数据为空！");
        } else {
            name.setText(partner.contacterName);
            if (!TextUtils.isEmpty(partner.contacterTel)) {
                // The number is masked as its first three chars, four stars, then its last four:
                // "13800001234" becomes "138****1234". An empty number leaves the row's previous
                // text.
                String mobileStr = partner.contacterTel;
                mobileStr = mobileStr.substring(0, 3) + "****"
                        + mobileStr.substring(mobileStr.length() - 4, mobileStr.length());
                mobile.setText(mobileStr);
            }

            // The status is compared case-insensitively with AUTHORIZE_STATUS names. Any status
            // not matched below, NOT_AUTHORIZED included, gets the unverified label that the auth
            // row's click handler looks for.
            String status = partner.authorizeStatus;

            if (status.equalsIgnoreCase(AUTHORIZE_STATUS.APPROVED.toString())) {
                authStatus.setText("已实名");
            } else if (status.equalsIgnoreCase(AUTHORIZE_STATUS.PENDDING_APPROVE.toString())) {
                authStatus.setText("实名中");
            } else if (status.equalsIgnoreCase(AUTHORIZE_STATUS.REFUSED.toString())) {
                authStatus.setText("实名未通过");
            } else {
                authStatus.setText("未实名");
            }

            // The label is dark gray when getColorByName returns "#333333" for this status, and
            // red for any other color.
            if (AUTHORIZE_STATUS.getColorByName(status).equalsIgnoreCase("#333333")) {
                authStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                authStatus.setTextColor(Color.RED);
            }

            // The name, ID, company and shop rows and their separator lines appear only once
            // verification is approved, and are GONE otherwise, so they take no space.
            if (status.equalsIgnoreCase(AUTHORIZE_STATUS.APPROVED.toString())) {
                linear_perName.setVisibility(View.VISIBLE);
                relative_perID.setVisibility(View.VISIBLE);
                linear_perCompany.setVisibility(View.VISIBLE);
                linear_perShop.setVisibility(View.VISIBLE);
                findViewById(R.id.perLine1).setVisibility(View.VISIBLE);
                findViewById(R.id.perLine3).setVisibility(View.VISIBLE);
                findViewById(R.id.perLine8).setVisibility(View.VISIBLE);
                findViewById(R.id.perLine9).setVisibility(View.VISIBLE);
            } else {
                linear_perName.setVisibility(View.GONE);
                relative_perID.setVisibility(View.GONE);
                linear_perCompany.setVisibility(View.GONE);
                linear_perShop.setVisibility(View.GONE);
                findViewById(R.id.perLine1).setVisibility(View.GONE);
                findViewById(R.id.perLine3).setVisibility(View.GONE);
                findViewById(R.id.perLine8).setVisibility(View.GONE);
                findViewById(R.id.perLine9).setVisibility(View.GONE);
            }

            // The arrow marks the auth row as tappable for NOT_AUTHORIZED and REFUSED. INVISIBLE
            // keeps its space, so the row layout does not shift.
            if (status.equalsIgnoreCase(AUTHORIZE_STATUS.NOT_AUTHORIZED.toString())
                    || status.equalsIgnoreCase(AUTHORIZE_STATUS.REFUSED.toString())) {
                triangle_authStatus.setVisibility(View.VISIBLE);
            } else {
                triangle_authStatus.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(partner.contacterIdCard)) {
                // The ID is masked as its first three chars, twelve stars, then its last three. An
                // 18-char "123456789012345678" becomes "123************678", keeping its length.
                String idStr = partner.contacterIdCard;
                idStr = idStr.substring(0, 3) + "************"
                        + idStr.substring(idStr.length() - 3, idStr.length());
                id.setText(idStr);
            }

            // The region and profession arrows are hidden while pending, in line with their click
            // handlers, which ignore taps in that state.
            if (status.equalsIgnoreCase(AUTHORIZE_STATUS.PENDDING_APPROVE.toString())) {
                triangle_region.setVisibility(View.INVISIBLE);
                triangle_profession.setVisibility(View.INVISIBLE);
            } else {
                triangle_region.setVisibility(View.VISIBLE);
                triangle_profession.setVisibility(View.VISIBLE);
            }

            email.setText(partner.contacterEmail);

        /* 区域文本填充 */
            String regionStr = "";
            // The region text is built from IDs. The province is added when its ID is set. The
            // city is added when its ID is set and its name differs from the province name. The
            // district is added when the city and district IDs are both set, and the area when the
            // district and area IDs are both set. Province "X" with city "X" and district "Y"
            // yields "XY".
            String province = LocationUtil.getProvinceNameByID(partner.province);
            if (!TextUtils.isEmpty(partner.province)) {
                regionStr = LocationUtil.getProvinceNameByID(partner.province);
            }
            String city = LocationUtil.getCityNameByID(partner.city);
            if (!TextUtils.isEmpty(partner.city) && !province.equals(city)) {
                regionStr = regionStr + LocationUtil.getCityNameByID(partner.city);
            }
            if (!TextUtils.isEmpty(partner.city) && !TextUtils.isEmpty(partner.district)) {
                regionStr = regionStr
                        + LocationUtil.getDistrictNameByID(partner.city, partner.district);
            }
            if (!TextUtils.isEmpty(partner.district) && !TextUtils.isEmpty(partner.businessArea)) {
                regionStr = regionStr
                        + LocationUtil.getAreaNameID(partner.district, partner.businessArea);
            }
            // Full-width spaces are removed here too, as in onActivityResult.
            region.setText(regionStr.replace("　", ""));

            // The partner stores the profession code, the same value the profession dialog sends,
            // and getLabel turns it into the text shown.
            profession.setText(PartnerVO.PartnerProfession.getLabel(partner.profession));
            company.setText(partner.companyName);
            shop.setText(partner.store);
        }

        // This dismisses the dialog that onResume showed, whether or not a partner was found.
        if (proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }

    private void logout() {
        LogoutTransaction lt = new LogoutTransaction();
        // onSuccess and onFailure do nothing, so the local cleanup in onFinish is the only effect
        // this screen has after the request.
        lt.execute(this, new JsonResponseHandler() {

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

                // 清空缓存
                CookieUtils.clear();
                JPushInterface.clearAllNotifications(PersonalInfoActivity.this.getApplicationContext());
                JPushInterface.stopPush(PersonalInfoActivity.this.getApplicationContext());
                PreferencesUtil.remove(PersonalInfoActivity.this, "orderSn");

                PersonalInfoActivity.this.finish();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
