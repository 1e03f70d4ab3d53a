/*
 * Shows a toast and returns it so callers can cancel or reuse it; the Object overloads convert the
 * message to text and route to the String overloads, which pick the short or long duration.
 */
package com.solvara.bangdaibao.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast的显示框
 */
public class T {
    public static Toast showMsgS(Context context,Object msg){
        // A null literal binds to the more specific String overload, so this call does not
        // recurse.
        if(msg==null) return showMsgS(context,null);
        else return showMsgS(context,msg.toString());
    }
    public static Toast showMsgL(Context context,Object msg){
        if(msg==null) return showMsgL(context,null);
        else return showMsgL(context,msg.toString());
    }
    public static Toast showMsgS(Context context,String msg){
        return showMsg(context,msg,Toast.LENGTH_SHORT);
    }
    public static Toast showMsgL(Context context,String msg){
        return showMsg(context,msg,Toast.LENGTH_LONG);
    }
    public static Toast showMsg(Context context,String msg,int duration){
        Toast t = Toast.makeText(context, msg, duration);
        t.show();
        return t;
    }
}
