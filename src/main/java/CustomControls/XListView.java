/*
 * A ListView with a pull-down refresh header and a pull-up or tap load-more footer. While the
 * finger is down, a drag at the top grows the header wrapper's height, and a drag at the end grows
 * the footer content's bottom margin. On release, one shared Scroller, told by mScrollBack which
 * of the two it is animating, shrinks that view back over SCROLL_DURATION through computeScroll. A
 * release past the header's own height starts a refresh, and a release past PULL_LOAD_MORE_DELTA
 * or a tap on the footer starts a load. Both stay active until the caller calls stopRefresh or
 * stopLoadMore.
 */
package CustomControls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

/**
 * 下拉刷新、上拉加载更多的列表. The header is row 0, so item positions are one higher than the
 * adapter's. Header and footer are not selectable; the footer is tapped to load more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;// 回弹时长(毫秒)
	private final static int PULL_LOAD_MORE_DELTA = 50;// 上拉超过此距离(像素)松开即加载更多
	/**
	 * Finger movement is divided by this value: a 90 px drag changes the header height or footer
	 * margin by 50 px.
	 */
	private final static float OFFSET_RADIO = 1.8f;// 手指移动距离与视图位移之比

	private final static int STATE_NORMAL = 0;
	private final static int STATE_READY = 1;
	private final static int STATE_LOADING = 2;

	/**
	 * 刷新、加载更多事件
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	private IXListViewListener mListViewListener;
	private Scroller mScroller;
	private int mScrollBack;
	/**
	 * -1 means there is no previous position; it is reset after every gesture that ends in an
	 * action other than down or move.
	 */
	private float mLastY = -1;
	/**
	 * The count includes the header and footer rows, so index mTotalItemCount - 1 is the footer
	 * row.
	 */
	private int mTotalItemCount;

	// 表头: the inflated header sits in a wrapper; its height is the part pulled into view
	private View mHeaderContainer;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderViewHeight;
	/**
	 * Starting at -1 lets the first setHeaderState(STATE_NORMAL) take effect, because
	 * setHeaderState skips a state it already has.
	 */
	private int mHeaderState = -1;
	private boolean mPullRefreshing = false;

	// 表尾
	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		LinearLayout headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.BOTTOM);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		// A height of 0 keeps the header out of sight; pulling changes this height.
		headerView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		View headerContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		headerContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderViewHeight = headerContent.getMeasuredHeight();
		// Fixed, so a partly pulled header clips its content instead of squeezing it.
		headerContent.getLayoutParams().height = mHeaderViewHeight;
		// The header is not selectable and is added before any adapter is set, so it is row 0.
		addHeaderView(headerView, null, false);
		setHeaderState(STATE_NORMAL);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Pull-up loading is off by default, so the footer content stays hidden until
		// setPullLoadEnable(true) is called.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 表尾只加一次, however often the adapter is replaced.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			// The footer is added on the first setAdapter call, after the header, and is not
			// selectable.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 是否允许上拉加载更多; when off, the footer is hidden.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears any pending loading flag and resets the footer to its normal hint.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/**
	 * 停止刷新, the header slides back out of view.
	 */
	public void stopRefresh() {
		// With no refresh in progress, this call does nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	/**
	 * 设置表头的刷新时间文字
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This covers a move that arrives without a prior down, giving a first delta of 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down since the last event.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// At the top, a downward move grows the header, and an upward move shrinks it while
			// any of it is still showing.
			if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any other action, such as up or cancel, ends the gesture.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// 拉过整个表头后松开才刷新
				if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// The load starts only when the footer was dragged more than 50 px.
				if (mEnablePullLoad && getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// computeScroll runs while the view is drawn. Each step applies the scroller's current
		// value, and postInvalidate asks for another frame until the scroll ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderHeight(mScroller.getCurrY());
			} else {
				setFooterMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private void startLoadMore() {
		// This guard stops a tap and a pull from starting two loads at once.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Clamping at 0 keeps upward drags from making the height negative.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// (int) truncates the delta, so a move of 1.5 px of delta adds only 1.
		setHeaderHeight((int) delta + getHeaderHeight());
		if (!mPullRefreshing) {
			// During a refresh the header keeps its loading state, however far it is dragged.
			setHeaderState(getHeaderHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		setSelection(0);
	}

	// 表头回弹: fully hidden, or while refreshing to exactly its own height
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// While refreshing, a header at or below its own height stays where it is.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		// For example, a refreshing header at 150 with a content height of 60 scrolls by -90, down
		// to 60; without a refresh it goes to 0.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderState(int state) {
		// Skipping a repeated state keeps the arrow animation from restarting on every move.
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_LOADING) {
			mHeaderArrow.animate().cancel();
			mHeaderArrow.setRotation(0);
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText("正在刷新...");
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			mHeaderArrow.animate().rotation(state == STATE_READY ? 180 : 0).setDuration(180);
			mHeaderHint.setText(state == STATE_READY ? "松开刷新数据" : "下拉刷新");
		}
		mHeaderState = state;
	}

	private int getFooterMargin() {
		return ((ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateFooterMargin(float delta) {
		// The state is chosen from the unclamped sum, and setFooterMargin then clamps it at 0.
		int margin = getFooterMargin() + (int) delta;
		if (!mPullLoading) {
			setFooterState(margin > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterMargin(margin);
	}

	private void resetFooterMargin() {
		int margin = getFooterMargin();
		if (margin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		// The loading state also sets the text to 查看更多, though the hint is hidden then.
		mFooterHint.setText(state == STATE_READY ? "松开载入更多" : "查看更多");
	}
}
