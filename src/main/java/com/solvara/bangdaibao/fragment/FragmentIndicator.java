/*
 * Draws a horizontal bottom tab bar of five equal-width cells, each an icon above a label, and
 * tracks which cell is highlighted. A click on a cell reads its integer tag, requires login for
 * tabs 1 and 3, reports an index to the registered OnIndicateListener, and then restyles the bar
 * through setIndicator. The selection, the cell array, the unread flag and the flag for the
 * account tab showing are all static. As a result, setIndicator and changeMsgIndicator act on the
 * cells of the most recently constructed bar and need no instance. Only the two-argument
 * constructor builds the cells; the one-argument constructor leaves the bar empty.
 */
package com.solvara.bangdaibao.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvara.bangdaibao.R;
import com.solvara.bangdaibao.util.PartnerUtil;

public class FragmentIndicator extends LinearLayout implements View.OnClickListener {
    /**
     * Each tag lets setIndicator find a cell's icon or label with findViewWithTag; the digit
     * matches the cell's index in mIndicators.
     */
    private static final String TAG_ICON_0 = "icon_tag_0";
    private static final String TAG_ICON_1 = "icon_tag_1";
    private static final String TAG_ICON_2 = "icon_tag_2";
    private static final String TAG_ICON_3 = "icon_tag_3";
    private static final String TAG_ICON_4 = "icon_tag_4";
    private static final String TAG_TEXT_0 = "text_tag_0";
    private static final String TAG_TEXT_1 = "text_tag_1";
    private static final String TAG_TEXT_2 = "text_tag_2";
    private static final String TAG_TEXT_3 = "text_tag_3";
    private static final String TAG_TEXT_4 = "text_tag_4";
    /**
     * Both colors are parsed once at class load; createIndicator, setIndicator and
     * changeMsgIndicator paint every label with one of these two values.
     */
    private static final int COLOR_UNSELECT = Color.parseColor("#999999");
    private static final int COLOR_SELECT = Color.parseColor("#F45700");

    /**
     * Index highlighted after init; it matches cell 0 being built with its focused icon and
     * COLOR_SELECT.
     */
    private int mDefaultIndicator = 0;
    private OnIndicateListener mOnIndicateListener;
    /**
     * mCurIndicator is the cell that the next setIndicator call restyles back to normal. hasUnRead
     * chooses the red-dot account icons. inMine is true only while cell 3 is selected.
     */
    private static int mCurIndicator;
    private static View[] mIndicators;
    private static boolean hasUnRead;
    private static boolean inMine;


    public interface OnIndicateListener {
        /**
         * index is the position reported to the host, which differs from the cell tag for cells 3
         * and 4 (see onClick).
         */
        public void onIndicate(View view, int index);
    }

    public FragmentIndicator(Context context) {
        super(context);
    }

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Resets the shared static selection so a newly inflated bar starts on cell 0, even if an
        // earlier bar left another cell selected.
        mCurIndicator = mDefaultIndicator;
        inMine = false;
        this.setOrientation(LinearLayout.HORIZONTAL);
        init();
    }

    /**
     * Only records the flag; icons are not redrawn until setIndicator or changeMsgIndicator runs.
     */
    public void setHasUnRead(boolean hasUnRead) {
        FragmentIndicator.hasUnRead = hasUnRead;
    }

    public boolean isInMine() {
        return inMine;
    }

    /**
     * Each cell is a vertical LinearLayout with weight 1, so the five cells split the bar width
     * equally. The icon and label inside are tagged so they can be found again without keeping
     * references to them.
     */
    private View createIndicator(int iconResID, int stringID, int stringColor, String iconTag, String textTag) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        view.setLayoutParams(params);
        view.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView iconView = new ImageView(this.getContext());
        iconView.setTag(iconTag);
        LayoutParams iconParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        iconView.setLayoutParams(iconParams);
        iconView.setImageResource(iconResID);
        TextView textView = new TextView(getContext());
        textView.setTag(textTag);
        LayoutParams textParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        textView.setLayoutParams(textParams);
        textView.setTextColor(stringColor);
        // The size is given in sp, so labels follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(stringID);
        view.addView(iconView);
        view.addView(textView);
        return view;
    }

    private void init() {
        // Each cell's tag is its int index, autoboxed to Integer, which onClick casts back to
        // choose the tab. Cells 2 and 4 both start with the ic_us_normal icon.
        mIndicators = new View[5];
        //First indicator
        mIndicators[0] = createIndicator(R.drawable.ic_home_focused,
                R.string.tab_home, COLOR_SELECT, TAG_ICON_0, TAG_TEXT_0);
        mIndicators[0].setTag(0);
        mIndicators[0].setOnClickListener(this);
        addView(mIndicators[0]);

        //Second indicator
        mIndicators[1] = createIndicator(R.drawable.ic_order_normal,
                R.string.tab_order, COLOR_UNSELECT, TAG_ICON_1, TAG_TEXT_1);
        mIndicators[1].setTag(1);
        mIndicators[1].setOnClickListener(this);
        addView(mIndicators[1]);

        //Third indicator
        mIndicators[2] = createIndicator(R.drawable.ic_us_normal,
                R.string.tab_iwantloan, COLOR_UNSELECT, TAG_ICON_2, TAG_TEXT_2);
        mIndicators[2].setTag(2);
        mIndicators[2].setOnClickListener(this);
        addView(mIndicators[2]);

        //Fourth indicator
        mIndicators[3] = createIndicator(R.drawable.ic_account_normal,
                R.string.tab_account, COLOR_UNSELECT, TAG_ICON_3, TAG_TEXT_3);
        mIndicators[3].setTag(3);
        mIndicators[3].setOnClickListener(this);
        addView(mIndicators[3]);

        //Fifth indicator
        mIndicators[4] = createIndicator(R.drawable.ic_us_normal,
                R.string.tab_contactus, COLOR_UNSELECT, TAG_ICON_4, TAG_TEXT_4);
        mIndicators[4].setTag(4);
        mIndicators[4].setOnClickListener(this);
        addView(mIndicators[4]);
    }

    /**
     * Restyles in two passes. First the cell in mCurIndicator is set back to its normal icon and
     * COLOR_UNSELECT. Then cell which gets its focused icon and COLOR_SELECT. mCurIndicator is
     * updated last so the next call knows which cell to undo. Branches exist for indices 0, 1, 3
     * and 4. For example, moving from 0 to 3 with hasUnRead set shows ic_home_normal on cell 0 and
     * account_focused_icon_red on cell 3, and sets inMine to true. init must have filled
     * mIndicators first.
     */
    public static void setIndicator(int which) {
        switch (mCurIndicator) {
            case 0:
                ImageView prevIcon = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_0);
                prevIcon.setImageResource(R.drawable.ic_home_normal);
                TextView prevText = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_0);
                prevText.setTextColor(COLOR_UNSELECT);
                break;
            case 1:
                ImageView prevIcon1 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_1);
                prevIcon1.setImageResource(R.drawable.ic_order_normal);
                TextView prevText1 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_1);
                prevText1.setTextColor(COLOR_UNSELECT);
                break;
            case 3:
                ImageView prevIcon3 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_3);
                TextView prevText3 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_3);
                // Leaving the account cell keeps the red-dot version of its normal icon while the
                // unread flag is set.
                if (hasUnRead) {
                    prevIcon3.setImageResource(R.drawable.account_icon_red);
                } else {
                    prevIcon3.setImageResource(R.drawable.ic_account_normal);
                }
                prevText3.setTextColor(COLOR_UNSELECT);
                break;
            case 4:
                ImageView prevIcon4 = (ImageView) mIndicators[mCurIndicator].findViewWithTag(TAG_ICON_4);
                prevIcon4.setImageResource(R.drawable.ic_us_normal);
                TextView prevText4 = (TextView) mIndicators[mCurIndicator].findViewWithTag(TAG_TEXT_4);
                prevText4.setTextColor(COLOR_UNSELECT);
                break;
        }


        switch (which) {
            case 0:
                ImageView currIcon0 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_0);
                currIcon0.setImageResource(R.drawable.ic_home_focused);
                TextView currText0 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_0);
                currText0.setTextColor(COLOR_SELECT);
                inMine = false;
                break;
            case 1:
                ImageView currIcon1 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_1);
                currIcon1.setImageResource(R.drawable.ic_order_focused);
                TextView currText1 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_1);
                currText1.setTextColor(COLOR_SELECT);
                inMine = false;
                break;
            case 3:
                ImageView currIcon3 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_3);
                TextView currText3 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_3);
                if (hasUnRead) {
                    currIcon3.setImageResource(R.drawable.account_focused_icon_red);
                } else {
                    currIcon3.setImageResource(R.drawable.ic_account_focused);
                }
                currText3.setTextColor(COLOR_SELECT);
                // inMine records that the account tab is showing; changeMsgIndicator reads it to
                // choose focused or normal styling.
                inMine = true;
                break;
            case 4:
                ImageView currIcon4 = (ImageView) mIndicators[which].findViewWithTag(TAG_ICON_4);
                currIcon4.setImageResource(R.drawable.ic_us_focused);
                TextView currText4 = (TextView) mIndicators[which].findViewWithTag(TAG_TEXT_4);
                currText4.setTextColor(COLOR_SELECT);
                inMine = false;
                break;
        }

        mCurIndicator = which;
    }

    public void setOnIndicateListener(OnIndicateListener listener) {
        mOnIndicateListener = listener;
    }

    /**
     * Clicks do nothing until a listener is set, and clicking the cell that is already selected is
     * ignored. Tabs 1 and 3 switch only when PartnerUtil.goLoginIfNot returns true. The index
     * passed to onIndicate is not always the tag: cell 3 reports 2 and cell 4 reports 3, while
     * cells 0 and 1 report their own tags. The listener is notified before the bar is restyled.
     */
    @Override
    public void onClick(View v) {
        if (mOnIndicateListener != null) {
            // init sets every cell's tag to an autoboxed int, so this Integer cast holds for each
            // cell built there.
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 0:
                    if (mCurIndicator != 0) {
                        mOnIndicateListener.onIndicate(v, 0);
                        setIndicator(0);
                    }
                    break;
                case 1:
                    if (PartnerUtil.goLoginIfNot(v.getContext()) && mCurIndicator != 1) {
                        mOnIndicateListener.onIndicate(v, 1);
                        setIndicator(1);
                    }
                    break;
                case 3:
                    if (PartnerUtil.goLoginIfNot(v.getContext()) && mCurIndicator != 3) {
                        mOnIndicateListener.onIndicate(v, 2);
                        setIndicator(3);
                    }
                    break;
                case 4:
                    if (mCurIndicator != 4) {
                        mOnIndicateListener.onIndicate(v, 3);
                        setIndicator(4);
                    }
                    break;
            }
        }

    }

    /**
     * 切换红点状态
     */
    public static void changeMsgIndicator(boolean hasNew) {
        // Redraws only the account cell for a new unread state and leaves the selection unchanged.
        // With inMine set it uses the focused icons and COLOR_SELECT; otherwise it uses the normal
        // icons and COLOR_UNSELECT. hasNew is not stored into hasUnRead, so a later setIndicator
        // still draws from the value setHasUnRead last recorded.
        View view = mIndicators[3];
        ImageView img = (ImageView) view.findViewWithTag(TAG_ICON_3);
        TextView txt = (TextView) view.findViewWithTag(TAG_TEXT_3);
        if (inMine) {
            if (hasNew)
                img.setImageResource(R.drawable.account_focused_icon_red);
            else
                img.setImageResource(R.drawable.ic_account_focused);
            txt.setTextColor(COLOR_SELECT);
        } else {
            if (hasNew)
                img.setImageResource(R.drawable.account_icon_red);
            else
                img.setImageResource(R.drawable.ic_account_normal);
            txt.setTextColor(COLOR_UNSELECT);
        }
    }
}
