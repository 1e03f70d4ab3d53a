/*
 * Turns a ListView into a list whose collapsed header grows as the user drags down at the top and,
 * once released at or past a density-scaled threshold, calls the listener's onRefresh. Its footer
 * calls onLoadMore when tapped, or when the finger is lifted after an upward drag with the last
 * row in view. The flags refreshing and loading block a second request of either kind until
 * stopRefresh or stopLoadMore clears them, so the owner must call those when its data arrives. The
 * footer stays hidden until setPullLoadEnable(true), and load-more also needs a listener.
 */
package com.solvara.bangdaibao.view.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvara.bangdaibao.R;

/**
 * ListView with one header that is pulled down to refresh and a footer that loads the next page
 * when tapped or when the list is pulled up at its end.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private View headerContent, footerContent;
	private TextView headerHint, headerTime, footerHint;
	private View headerArrow, headerProgress;
	private ProgressBar footerProgress;
	private boolean pullRefresh = true, pullLoad, refreshing, loading;
	private float lastY, downY;
	private final int threshold;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 60 dp in pixels, e.g. 120 px at density 2. Both the header hint and the start of a
		// refresh compare the pulled height against it.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// Collapsing before adding means the header takes no room until pulled. It is added with
		// no data and as not selectable.
		setHeaderHeight(0);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more starts off, so the footer is hidden until the owner enables it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		// Also resets the footer to its idle text with no spinner, but leaves the loading flag as
		// it is.
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		// The flag is cleared before collapsing so that setHeaderHeight shows the idle hint and
		// the arrow instead of the spinner.
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerHint.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}

	private void startLoadMore() {
		if (!pullLoad || loading || listener == null) {
			return;
		}
		// Set before the callback so further taps or pull-ups are ignored until stopLoadMore.
		loading = true;
		footerHint.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		listener.onLoadMore();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// A negative height is stored as zero, but ready is judged from the value passed in. With
		// a threshold of 120, 130 shows the ready hint and 50 the normal one, while refreshing
		// overrides both.
		lp.height = Math.max(height, 0);
		headerContent.setLayoutParams(lp);
		boolean ready = height >= threshold;
		headerHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
		headerArrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the previous event, not from the press, so each move adds only the new
			// distance.
			float deltaY = ev.getY() - lastY;
			lastY = ev.getY();
			// at the top: the header, of no height until pulled, or the first row showing whole
			boolean top = getFirstVisiblePosition() <= getHeaderViewsCount()
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			if (pullRefresh && !refreshing && top && deltaY > 0) {
				// The header grows by the drag divided by 1.8, so a 90 px move adds 50 px.
				setHeaderHeight(headerContent.getLayoutParams().height + (int) (deltaY / 1.8f));
			}
			break;
		default:
			// Any action other than down and move, such as up or cancel, ends the gesture. A
			// header at or past the threshold starts a refresh and is held at exactly the
			// threshold height; otherwise it collapses, unless a refresh is already running.
			if (pullRefresh && !refreshing && headerContent.getLayoutParams().height >= threshold
					&& listener != null) {
				refreshing = true;
				setHeaderHeight(threshold);
				listener.onRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			// pulled up by half the threshold with the footer in sight
			if (getLastVisiblePosition() == getCount() - 1 && ev.getAction() == MotionEvent.ACTION_UP
					&& downY - ev.getY() > threshold / 2) {
				startLoadMore();
			}
			break;
		}
		// Always handed on, so normal scrolling and item clicks keep working alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}
}
