package com.zb.widget;

import android.view.View;

/**
 * CMyRefreshListView 的回调。状态：0 复位，1 下拉，2 松开可刷新，3 正在刷新。
 */
public interface PullRefreshListener {

	/** 状态由 oldState 变为 state 时更新下拉头部 header。 */
	void onPullStateChanged(View header, int oldState, int state);

	/** 松开时询问能否刷新（如网络是否可用）。 */
	boolean canRefresh();

	/** 开始刷新。 */
	void onRefresh();
}
