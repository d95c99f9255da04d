// Stand-in for the zrc.widget pull-to-refresh list library: the list view with pull-to-refresh and load-more.
package zrc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public class ZrcListView extends ZrcAdapterView {
	private ad refreshListener;
	private ad loadMoreListener;
	private boolean refreshing;
	private boolean refreshAgain;
	private boolean loadMoreOn;
	private boolean loadingMore;
	private float downY = -1;
	private final float pullDistance;

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = 60 * getResources().getDisplayMetrics().density;
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// The last row is on screen.
				if (total > 0 && first + visible >= total && loadMoreOn && !loadingMore && !refreshing && loadMoreListener != null) {
					loadingMore = true;
					loadMoreListener.a();
				}
			}
		});
	}

	public void a(ListAdapter adapter) {
		setAdapter(adapter);
	}

	public void a(View header) {
		addHeaderView(header);
	}

	/** Refresh-start listener. */
	public void a(ad listener) {
		refreshListener = listener;
	}

	/** Load-more-start listener. */
	public void b(ad listener) {
		loadMoreListener = listener;
	}

	public void h(int position) {
		setSelection(position);
	}

	public int j() {
		return getHeaderViewsCount();
	}

	/** Enables load-more. */
	public void n() {
		loadMoreOn = true;
		loadingMore = false;
	}

	/** Load-more done. */
	public void o() {
		loadingMore = false;
	}

	/** Nothing more to load. */
	public void p() {
		loadMoreOn = false;
		loadingMore = false;
	}

	/** Starts a refresh; asked for during one, it starts again when that one ends, so no request is lost. */
	public void q() {
		if (refreshing) {
			refreshAgain = true;
		} else if (refreshListener != null) {
			refreshing = true;
			refreshListener.a();
		}
	}

	/** Refresh done. */
	public void r() {
		refreshing = false;
		if (refreshAgain) {
			refreshAgain = false;
			q();
		}
	}

	/** Refresh failed. */
	public void s() {
		r();
	}

	/** A downward pull of pullDistance that begins with the list at its top starts a refresh. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = canScrollList(-1) ? -1 : ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY >= pullDistance) {
				downY = -1;
				q();
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_UP)
				downY = -1;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
