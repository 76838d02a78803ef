package com.zb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zb.document.R;

/**
 * 下拉刷新列表：上方是下拉头部（pull_to_refresh_header），下方是布局中声明的 CMyListView。
 * 列表位于顶部时向下拉动，头部随之出现，状态依次为 0 复位、1 下拉、2 松开可刷新、3 正在刷新，
 * 每次变化都通知 PullRefreshListener。
 */
public class CMyRefreshListView extends LinearLayout {
	/** 箭头翻转（下拉足够远时）与翻回的动画 */
	public Animation flipAnimation;
	public Animation reverseFlipAnimation;
	private ListView listView;
	private View header;
	private int headerHeight;
	private PullRefreshListener listener;
	private int state;
	/** 按下时的纵坐标，-1 表示当前没有可用的下拉 */
	private float startY = -1;
	private boolean pulling;
	private final int touchSlop;

	public CMyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		flipAnimation = createFlip(0, -180);
		reverseFlipAnimation = createFlip(-180, 0);
	}

	private static Animation createFlip(float from, float to) {
		Animation a = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setInterpolator(new LinearInterpolator());
		a.setDuration(250);
		a.setFillAfter(true);
		return a;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i) instanceof ListView)
				listView = (ListView) getChildAt(i);
		header = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_header, this, false);
		addView(header, 0);
	}

	/** 量出头部高度并把头部藏到顶端之上。 */
	public void init() {
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		setHeaderOffset(0);
	}

	/** key 标识使用下拉刷新的列表。 */
	public void setOnRefreshListener(String key, PullRefreshListener l) {
		listener = l;
	}

	public ListView getListView() {
		return listView;
	}

	/** 放弃正在进行的下拉手势。 */
	public void reset() {
		startY = -1;
		pulling = false;
	}

	/** 不在刷新中时恢复初始状态：头部收起，状态 0。 */
	public void prepareRefresh() {
		if (state != 3)
			onRefreshComplete();
	}

	/** 刷新结束：头部收起，回到状态 0。 */
	public void onRefreshComplete() {
		setHeaderOffset(0);
		setState(0);
	}

	private void setState(int newState) {
		int old = state;
		state = newState;
		if (old != newState && listener != null)
			listener.onPullStateChanged(header, old, newState);
	}

	/** offset 为头部露出的高度 */
	private void setHeaderOffset(int offset) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = offset - headerHeight;
		header.setLayoutParams(lp);
	}

	private boolean atTop() {
		return listView.getFirstVisiblePosition() == 0 && (listView.getChildCount() == 0
				|| listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulling = false;
			startY = state != 3 && listView != null && listView.getVisibility() == VISIBLE && atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY >= 0 && ev.getY() - startY > touchSlop)
				pulling = true;
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int offset = Math.max(0, (int) (ev.getY() - startY) / 2);
			setHeaderOffset(offset);
			setState(offset > headerHeight ? 2 : offset > 0 ? 1 : 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			reset();
			if (state == 2 && listener != null && listener.canRefresh()) {
				setHeaderOffset(headerHeight);
				setState(3);
				listener.onRefresh();
			} else
				onRefreshComplete();
			break;
		}
		return true;
	}
}
