// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// The title bar of the SDK's own pages: a title and a right button.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleLayout extends LinearLayout {

    private final TextView tvTitle;
    private final Button btnRight;

    public TitleLayout(Context context) {
        super(context);
        tvTitle = new TextView(context);
        btnRight = new Button(context);
        addView(tvTitle);
        addView(btnRight);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public Button getBtnRight() {
        return btnRight;
    }
}
