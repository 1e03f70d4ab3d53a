/*
 * Builds the account tab: it inflates its layout, wires four rows to open the withdraw, income,
 * password and message screens, and shows an unread-message marker as the checked state of a
 * CheckBox. Two sources drive the marker. onResume reads the unread count from the local message
 * database for the stored order number. A broadcast receiver, registered when the view is created
 * and unregistered when it is destroyed, turns the marker on when a new-message broadcast arrives.
 * The marker field msgNoteImg is looked up in onActivityCreated, after onCreateView has registered
 * the receiver.
 */
package com.solvara.bangdaibao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.jalrinia.uranus.models.vo.partner.PartnerVO;
import com.solvara.bangdaibao.IncomeActivity;
import com.solvara.bangdaibao.MessageActivity;
import com.solvara.bangdaibao.PwdMgrActivity;
import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.WithdrawActivity;
import com.solvara.bangdaibao.db.MessageSQLiteDao;
import com.solvara.bangdaibao.util.PartnerUtil;
import com.solvara.bangdaibao.util.PreferencesUtil;
import com.solvara.bangdaibao.view.TitleView;

public class AccountFragment extends Fragment {

    private View mParent;
    private TitleView mTitle;
    private RelativeLayout relative_withDraw;
    private RelativeLayout relative_myIncome;
    private RelativeLayout relative_pwdMgr;
    private RelativeLayout relative_msg;
    private CheckBox msgNoteImg;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Registered with each view, as onDestroyView unregisters it.
        regReceiver();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the view inflated in onCreateView, so every findViewById below
        // searches the fragment_account layout.
        mParent = getView();
        mTitle = (TitleView) mParent.findViewById(R.id.accountTitle);
        mTitle.setTitle(R.string.my_account);

        relative_withDraw = (RelativeLayout) mParent.findViewById(R.id.relative_withDraw);
        relative_withDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartnerVO.AUTHORIZE_STATUS status = PartnerUtil.checkUserAuth(v.getContext());
                // Withdraw opens for any authorization status except NOT_AUTHORIZED. The checked
                // status is forwarded under the extra key authStatus, so WithdrawActivity receives
                // the same value tested here.
                if (status != PartnerVO.AUTHORIZE_STATUS.NOT_AUTHORIZED) {
                    StatService.onEvent(getActivity(), "withdrawSubmit", "withdrawSubmit", 1);
                    Intent it = new Intent();
                    it.setClass(v.getContext(), WithdrawActivity.class);
                    it.putExtra("authStatus", status);
                    v.getContext().startActivity(it);
                }
            }
        });
        relative_myIncome = (RelativeLayout) mParent.findViewById(R.id.relative_myIncome);
        relative_myIncome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "income", "income", 1);
                Intent it = new Intent();
                it.setClass(v.getContext(), IncomeActivity.class);
                v.getContext().startActivity(it);
            }
        });
        relative_pwdMgr = (RelativeLayout) mParent.findViewById(R.id.relative_pwdMgr);
        relative_pwdMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(v.getContext(), PwdMgrActivity.class);
                v.getContext().startActivity(it);
            }
        });
        relative_msg = (RelativeLayout) mParent.findViewById(R.id.relative_msg);
        // The message row uses the shared listener field, which dispatches on view id; the other
        // rows each have their own anonymous listener.
        relative_msg.setOnClickListener(listener);

        msgNoteImg = (CheckBox) mParent.findViewById(R.id.img_msg);

    }


    /**
     * Only R.id.relative_msg has a branch; a click from any other view builds an Intent and starts
     * nothing. This branch starts MessageActivity through the fragment's startActivity, not
     * through the clicked view's context.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.relative_msg:
                    StatService.onEvent(getActivity(), "message", "message", 1);
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Reads the unread count for the current order number from MessageSQLiteDao and mirrors it
     * into the checked state of msgNoteImg: a count above zero checks it, and zero or less
     * unchecks it. Both branches set the same background. The getActivity() guard turns the call
     * into a no-op once the fragment is detached.
     */
    private void switchMsgState() {
        if (getActivity() != null) {
            MessageSQLiteDao dao = new MessageSQLiteDao(getActivity());
            int unread = dao.hasUnRead(PreferencesUtil.getOrderSn(getActivity()));
            if (unread > 0) {
                msgNoteImg.setBackgroundResource(R.drawable.bg_msg);
                msgNoteImg.setChecked(true);
            } else {
                msgNoteImg.setBackgroundResource(R.drawable.bg_msg);
                msgNoteImg.setChecked(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With an order number already stored, the marker is refreshed at once. Otherwise the
        // refresh waits one second on a background thread and is then posted with runOnUiThread,
        // because the CheckBox may only be touched on the UI thread.
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(PreferencesUtil.getOrderSn(getActivity()))) {
                switchMsgState();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Checked again after the sleep, because the fragment may have been
                        // detached during that second.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switchMsgState();
                                }
                            });
                        }

                    }
                }).start();
            }
        }
    }

    /**
     * 注册广播，更新红点状态
     */
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solvara.bangdaibao.new.message");
        // getActivity() is non-null here because onCreateView runs while the fragment is attached
        // to its activity.
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Any matching broadcast checks the marker directly without reading the database, so it stays
     * on until a later switchMsgState call finds no unread messages.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            msgNoteImg.setBackgroundResource(R.drawable.bg_msg);
            msgNoteImg.setChecked(true);
        }
    };


    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, while getActivity() still returns the host.
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must run once per onCreateView.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }
}
