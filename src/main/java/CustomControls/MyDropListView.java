/*
 * A ListView with a pull-down refresh header above its first row. Touch moves drive a state
 * machine: DONE, then PULL_To_REFRESH once the finger moves down, then RELEASE_To_REFRESH once the
 * pull reaches the header's height, and REFRESHING after release. REFRESHING lasts until the
 * caller calls onRefreshComplete. changeHeaderViewByState redraws the arrow, spinner and tip for
 * the current state, while onTouchEvent moves the header by changing its top padding. onScroll
 * records whether the list is at its top, which decides whether a pull can start.
 */
package CustomControls;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import myAdapter.MyBaseAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevex.merchantmanage.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新列表. The pull-down header is row 0, so item positions of OnItemClickListener are one
 * higher than the adapter's; child clicks report the adapter position.
 */
public class MyDropListView extends ListView implements AbsListView.OnScrollListener {

	private final static int RELEASE_To_REFRESH = 0;// 松开刷新
	private final static int PULL_To_REFRESH = 1;// 下拉刷新
	private final static int REFRESHING = 2;// 正在刷新
	private final static int DONE = 3;// 完成
	/**
	 * The offset uses integer division, so a 7 px finger move gives an offset of 2.
	 */
	private final static int RATIO = 3;// 手指移动距离与头部位移之比

	private View headView;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	/**
	 * The height is measured once, in the constructor, with unspecified specs, and it is the pull
	 * distance needed to reach RELEASE_To_REFRESH.
	 */
	private int headContentHeight;

	private int startY;
	private boolean isRecored;// 本次触摸是否已记录起点
	private boolean isBack;// 从松开刷新退回下拉刷新
	/**
	 * This is kept up to date by onScroll; 0 means the header row is the first visible row.
	 */
	private int firstItemIndex;
	private int state = DONE;

	private OnDropRefreshListener refreshListener;
	private OnItemChildClickListener itemChildClickListener;
	private ListAdapter m_Adapter;// 未经表头包装的适配器

	public MyDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headContentHeight = headView.getMeasuredHeight();
		// Hidden above the list until pulled.
		headView.setPadding(0, -headContentHeight, 0, 0);
		// The header is not selectable and is added before any adapter is set, so it is row 0.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
		changeHeaderViewByState();
	}

	public void setOnDropRefreshListener(OnDropRefreshListener listener) {
		refreshListener = listener;
	}

	/**
	 * Passed on to the adapter if it is a MyBaseAdapter, now or when one is set later.
	 */
	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		itemChildClickListener = listener;
		// instanceof is false for a null adapter, so the listener is only stored until setAdapter
		// is called.
		if (m_Adapter instanceof MyBaseAdapter) {
			((MyBaseAdapter) m_Adapter).setOnItemChildClickListener(listener);
			// Rows already built got no click handlers; rebuild them.
			((BaseAdapter) m_Adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		m_Adapter = adapter;
		if (adapter instanceof MyBaseAdapter && itemChildClickListener != null) {
			((MyBaseAdapter) adapter).setOnItemChildClickListener(itemChildClickListener);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 刷新完成: hides the header and stamps the update time.
	 */
	public void onRefreshComplete() {
		state = DONE;
		// The current local time is formatted anew on every call.
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		changeHeaderViewByState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a refresh listener, touches go straight to the ListView and the header never
		// moves.
		if (refreshListener != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The start point is taken only while the list is at its top and only once per
				// gesture.
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A release before reaching the header's height collapses the header without
				// refreshing.
				if (state == PULL_To_REFRESH) {
					state = DONE;
					changeHeaderViewByState();
				} else if (state == RELEASE_To_REFRESH) {
					state = REFRESHING;
					changeHeaderViewByState();
					// The header already shows the spinner when onRefresh is called, and further
					// moves are ignored until onRefreshComplete sets DONE.
					refreshListener.onRefresh();
				}
				// These are reset so that the next gesture records a new start point.
				isRecored = false;
				isBack = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// If the list reaches its top in the middle of a move, the start point is taken
				// there, so the pull counts only from that point.
				if (!isRecored && firstItemIndex == 0) {
					isRecored = true;
					startY = tempY;
				}
				if (state != REFRESHING && isRecored) {
					int offset = (tempY - startY) / RATIO;
					if (state == RELEASE_To_REFRESH) {
						// Selecting row 0 keeps the header pinned at the top while it is being
						// pulled.
						setSelection(0);
						if (offset <= 0) {
							state = DONE;
							changeHeaderViewByState();
						} else if (offset < headContentHeight) {
							state = PULL_To_REFRESH;
							// isBack makes changeHeaderViewByState turn the arrow back to 0° once.
							isBack = true;
							changeHeaderViewByState();
						}
					} else if (state == PULL_To_REFRESH) {
						setSelection(0);
						if (offset <= 0) {
							state = DONE;
							changeHeaderViewByState();
						} else if (offset >= headContentHeight) {
							state = RELEASE_To_REFRESH;
							changeHeaderViewByState();
						}
					} else if (state == DONE && offset > 0) {
						state = PULL_To_REFRESH;
						changeHeaderViewByState();
					}
					if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
						// For example, with a 60 px header and a 240 px move, the offset is 80:
						// the state becomes RELEASE_To_REFRESH and the padding is 20. A 90 px move
						// gives an offset of 30 and a padding of -30.
						headView.setPadding(0, offset - headContentHeight, 0, 0);
					}
				}
				break;
			}
		}
		// The event always reaches ListView as well, so normal scrolling and clicks still work.
		return super.onTouchEvent(event);
	}

	// 按状态更新表头
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("松开刷新");
			// The arrow turns over in 250 ms to show that releasing now will refresh.
			arrowImageView.animate().rotation(180).setDuration(250);
			break;
		case PULL_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("下拉刷新");
			if (isBack) {
				isBack = false;
				arrowImageView.animate().rotation(0).setDuration(250);
			}
			break;
		case REFRESHING:
			// A padding of zero shows the whole header while the refresh runs.
			headView.setPadding(0, 0, 0, 0);
			arrowImageView.animate().cancel();
			arrowImageView.setRotation(0);
			arrowImageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextview.setText("正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -headContentHeight, 0, 0);
			// The animation is cancelled and the rotation reset so that the next pull starts with
			// the arrow at 0°.
			arrowImageView.animate().cancel();
			arrowImageView.setRotation(0);
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("下拉刷新");
			break;
		}
	}
}
