/*
 * Builds the "more" screen with three rows: one opens the about page, one starts an update check,
 * and one opens a contact dialog. Views and listeners are wired in onActivityCreated, after the
 * layout from onCreateView exists. The contact row first looks up the partner's business area;
 * when there is one, getSalesInfo fetches the regional sales manager and its onFinish callback
 * opens showCallWin, otherwise showCallWin opens at once with no sales entry. salesName and
 * salesTel are shared between the network callbacks, the dialog and callListener, which dials
 * whichever row is tapped.
 */
package com.solvara.bangdaibao.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.jalrinia.uranus.utils.CustomerServiceUtil;
import com.solvara.bangdaibao.AboutActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.http.response.JsonResponseHandler;
import com.solvara.bangdaibao.http.transcation.partner.SalesManagerTransaction;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.VersionUtil;
import com.solvara.bangdaibao.view.DialogProvider;
import com.solvara.bangdaibao.view.TitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多碎片
 * <p>1. “关于我们”页面</p>
 * <p>2. “联系我们”页面</p>
 * <p>3. 检查更新</p>
 *
 */
public class MoreFragment extends Fragment {

    private TitleView mTitle;

    /**
     * Progress indicator shown while the sales-manager request is in flight; created once in
     * onActivityCreated and reused by every request.
     */
    private Dialog proDialog;
    /**
     * Most recent contact dialog; callListener dismisses it, and each showCallWin call replaces it
     * with a new one.
     */
    private Dialog dialog;
    private View mParent;

    private RelativeLayout relative_about;        //关于我们
    private RelativeLayout relative_update;       //检查更新
    private RelativeLayout relative_callme;       //联系我们

    private LinearLayout salesLayout;
    private LinearLayout serviceLayout;
    private TextView salesTv;
    private TextView serviceTv;

    /**
     * Sales manager name and phone from the last request; both must be non-empty for the dialog to
     * offer the sales row.
     */
    private String salesName;
    private String salesTel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() returns the view built in onCreateView, so the lookups below depend on that
        // layout having been inflated.
        mParent = getView();

        proDialog = DialogProvider.progressDialog(getActivity());

        mTitle = (TitleView) mParent.findViewById(R.id.contactUsTitle);
        mTitle.setTitle(R.string.about_us);


        relative_about = (RelativeLayout) mParent.findViewById(R.id.relative_aboutus);
        relative_about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(v.getContext(), AboutActivity.class);
                v.getContext().startActivity(it);
            }
        });

        relative_callme = (RelativeLayout) mParent.findViewById(R.id.relative_callme);
        relative_callme.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {
                // Clearing both values first keeps an earlier partner's or earlier request's
                // manager from appearing if this lookup fails or is skipped.
                salesName = null;
                salesTel = null;
                // No stored partner, or a partner with an empty business area, gives nothing to
                // query, so only the customer-service row is offered.
                PartnerVO partnerVO = PartnerUtil.getPartner(getActivity());
                if (partnerVO != null) {
                    if (TextUtils.isEmpty(partnerVO.businessArea)) {
                        showCallWin(null);
                    } else {
                        getSalesInfo(partnerVO.businessArea);
                    }
                } else {
                    showCallWin(null);
                }
            }
        });

        relative_update = (RelativeLayout) mParent.findViewById(R.id.relative_update);
        relative_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUtil.checkUpdate(false,getActivity());
            }
        });
    }

    /**
     * Requests the sales manager for one business area; the dialog opens from onFinish, so it
     * appears whether the request succeeds, fails or returns data that can't be parsed.
     */
    private void getSalesInfo(String businessArea) {
        SalesManagerTransaction smt = new SalesManagerTransaction(
                businessArea);
        smt.execute(getActivity(),
                new JsonResponseHandler() {

                    @Override
                    public void onStart() {
                        // The isShowing guard keeps the shared progress dialog from being shown
                        // twice.
                        if (!proDialog.isShowing()) {
                            proDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (proDialog.isShowing()) {
                            proDialog.dismiss();
                        }
                        // Passes the field, holding whatever onSuccess has stored by this point;
                        // if nothing was stored, both values are still null from the click handler
                        // and the sales row stays hidden.
                        showCallWin(salesName);
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // Only the first entry of the "data" array is read; an empty array or
                            // a missing key throws JSONException, which is printed and leaves the
                            // values as they were. Example: "name" parsed but "tel" missing leaves
                            // salesTel null, so the sales row is hidden.
                            JSONArray data = response.getJSONArray("data");
                            salesName = data.getJSONObject(0).getString("name");
                            salesTel = data.getJSONObject(0).getString("tel");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                    }
                });
    }

    @SuppressLint("InflateParams")
    private void showCallWin(String salesName) {
        dialog = new Dialog(getActivity(), R.style.AlertView_CountRule);
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.call_popwin, null);
        salesLayout = (LinearLayout)contentView.findViewById(R.id.contactSales);
        salesTv = (TextView)contentView.findViewById(R.id.tv_contactSales);
        serviceLayout = (LinearLayout)contentView.findViewById(R.id.contactServices);
        serviceTv = (TextView)contentView.findViewById(R.id.tv_contactServices);
        if (TextUtils.isEmpty(salesName) || TextUtils.isEmpty(salesTel)) {
            salesLayout.setVisibility(View.GONE);
        } else {
            salesTv.setText(salesName);
            salesLayout.setVisibility(View.VISIBLE);
        }
        serviceLayout.setVisibility(View.VISIBLE);
        serviceTv.setText(CustomerServiceUtil.getServiceTel());
        dialog.setContentView(contentView);
        // Tapping outside closes the dialog without dialing.
        dialog.setCanceledOnTouchOutside(true);
        salesLayout.setOnClickListener(callListener);
        serviceLayout.setOnClickListener(callListener);

        dialog.show();
    }

    /**
     * Shared by both dialog rows; the id of the tapped row decides which number is dialed.
     */
    View.OnClickListener callListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The DIAL action only opens the dialer with the number filled in; the user still has
            // to place the call.
            Intent intent = new Intent("android.intent.action.DIAL");
            switch (v.getId()) {
                case R.id.contactSales:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Each tap records an analytics event with a count of 1 before the dialer
                    // opens.
                    StatService.onEvent(getActivity(), "callSales", "callSales", 1);
                    // salesTel is non-empty here, because the sales row is visible, and so
                    // clickable, only when it is.
                    intent.setData(Uri.parse("tel:" + salesTel));
                    break;

                case R.id.contactServices:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    StatService.onEvent(getActivity(), "callService", "callService", 1);
                    intent.setData(Uri.parse("tel:" + CustomerServiceUtil.getServiceTel()));
                    break;
                default:
                    break;
            }

            startActivity(intent);
        }
    };
}
