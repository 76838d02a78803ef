package com.zb.hb.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/** 自定义的频道适配器 */
public final class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	/** 标签信息 */
	private final ArrayList tabs = new ArrayList();
	/** 频道垂直容器 */
	private final TabHost tabHost;
	/** 频道视图分页器 */
	private final ViewPager viewPager;
	/** 标签滚动容器 */
	private HorizontalScrollView tabScroller;
	/** 上下文对象 */
	private final Context context;

	/**
	 * 添加频道信息
	 * 
	 * @param spec
	 *            标签头部视图
	 * @param clss
	 *            标签使用Fragment
	 * @param args
	 *            额外参数
	 */
	public final void addTab(TabHost.TabSpec spec, Class clss, Bundle args) {
		// Tabs and TabInfo entries are added in the same order, so a tab index is also the
		// position that getItem(int) looks up.
		spec.setContent(new TabViewFactory(context));
		TabInfo info = new TabInfo(spec.getTag(), clss, args);
		tabs.add(info);
		tabHost.addTab(spec);
		notifyDataSetChanged();
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// 避免TabWidget抢占焦点
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		//阻止子视图获取焦点
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		//设置当前频道
		tabHost.setCurrentTab(position);
		//恢复原有焦点设置
		widget.setDescendantFocusability(oldFocusability);

	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final int getCount() {
		return tabs.size();
	}

	/**
	 * Position must be below tabs.size(); the fragment is created by class name with that tab's
	 * stored arguments.
	 */
	public final Fragment getItem(int position) {
		TabInfo info = (TabInfo) this.tabs.get(position);
		return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
	}

	public final void onTabChanged(String tabId) {
		//当前频道
		int pos = tabHost.getCurrentTab();
		View tabView = tabHost.getCurrentTabView();
		int width = tabView.getWidth();
		int left = tabView.getLeft();
		//容器右边
		int right = tabScroller.getChildAt(tabScroller.getChildCount() - 1)
				.getRight();
		
		// 屏幕宽度信息
		DisplayMetrics metrics = new DisplayMetrics();
		// The context from fragment.getActivity() must be an Activity, or this cast throws
		// ClassCastException.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		
		// Worked example: screenWidth 720, tab left 900, width 200, right 3000. Centre 1000 is
		// past 360, and 3000 - 1000 = 2000 is more than 360, so it scrolls to 1000 - 360 = 640 and
		// the tab sits centred.
		if ((width / 2 + left) <= screenWidth / 2) {
			// 当前视图靠近起始位置,滚动到最左边
			tabScroller.scrollTo(0, 0);
		}else if((right - (width / 2 + left)) <= screenWidth / 2){
			//当前视图靠近末尾,滚动到最右边
			tabScroller.scrollTo(right-screenWidth, 0);
		} else {
			// 将选定频道置于中间位置
			tabScroller.scrollTo(width / 2 + left - screenWidth / 2, 0);
		}

		// The pager is only called when getCurrentItem() differs from the tab index; any exception it throws is
		// dropped after the scroll has already been applied.
		try {
			if (viewPager.getCurrentItem() != pos)
				viewPager.setCurrentItem(pos);
		} catch (Exception e) {
		}
	}

	/**
	 * Registers itself as the TabHost change listener and with the pager under both interfaces, so
	 * tab and page changes reach this one object.
	 */
	public TabPagerAdapter(Fragment fragment, TabHost tabHost,
			ViewPager viewPager, HorizontalScrollView tabScroller) {
		super(fragment.getChildFragmentManager());
		this.context = fragment.getActivity();
		this.tabHost = tabHost;
		this.viewPager = viewPager;
		this.tabScroller = tabScroller;
		this.tabHost.setOnTabChangedListener(this);
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
	}
}
