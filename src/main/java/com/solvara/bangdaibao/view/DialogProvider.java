/*
 * Builds the app's themed dialogs: a progress dialog from the progress_dialog layout, a message
 * dialog with either a single button or a left and right pair, and a stock list chooser. The
 * custom dialogs are returned unshown, so callers must call show(), while the chooser is shown
 * immediately.
 */
package com.solvara.bangdaibao.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvara.bangdaibao.R;

/**
 * 全局弹出框提供类
 */
public class DialogProvider {

    /**
     * 获取进度框
     */
    public static Dialog progressDialog(Context context){
        Dialog proDialog = new Dialog(context,R.style.Theme_Dialog_ProgressDialog);
        proDialog.setContentView(R.layout.progress_dialog);
        // Touches outside do not close it, though the back key still can unless the caller turns
        // off cancel.
        proDialog.setCanceledOnTouchOutside(false);
        return proDialog;
    }

    /**
     * 获得消息模态框
     */
    public static Dialog alertDialog(Context context,String message,String firstBtnText, final View.OnClickListener firstBtnListener, final String secondBtnText, final View.OnClickListener secondBtnListener){
        final Dialog alertDialog = new Dialog(context,R.style.Theme_Dialog_AlertDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog,null);
        TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
        messageTv.setText(message);

        // A null or empty second label selects the single aloneBtn and ignores secondBtnListener;
        // otherwise btnLayout with the left and right buttons is used. Only the chosen path's
        // views are made visible here.
        if(TextUtils.isEmpty(secondBtnText)){
            Button aloneBtn = (Button) view.findViewById(R.id.aloneBtn);
            aloneBtn.setVisibility(View.VISIBLE);
            aloneBtn.setText(firstBtnText);
            aloneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before the dismissal, and a null listener makes
                    // the button only close the dialog.
                    if(firstBtnListener!=null)
                        firstBtnListener.onClick(v);
                    alertDialog.dismiss();
                }
            });

        }else{
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.btnLayout);
            layout.setVisibility(View.VISIBLE);

            Button leftBtn = (Button) view.findViewById(R.id.leftBtn);
            leftBtn.setText(firstBtnText);
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(firstBtnListener!=null)
                        firstBtnListener.onClick(v);
                    alertDialog.dismiss();
                }
            });

            Button rightBtn = (Button) view.findViewById(R.id.rightBtn);
            rightBtn.setText(secondBtnText);
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(secondBtnListener!=null)
                        secondBtnListener.onClick(v);
                    alertDialog.dismiss();
                }
            });
        }

        // The inflated view is attached only after all buttons are wired, and no parent was passed
        // to inflate.
        alertDialog.setContentView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    /**
     * 选择框
     */
    public static AlertDialog alertDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener l){
        // Unlike the custom dialogs, this one is already shown when returned; the listener
        // receives the index of the tapped item.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items,l).show();
    }
}
