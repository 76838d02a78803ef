/*
 * Main screen of the app. In order, it sets the header to the server-configured app name (or the
 * string resource when none is found), loads list types, channel data, server configuration and
 * saved collections, and then builds bottom tabs from the first-level channels. Each loading step
 * has its own try block, so one failure does not stop the later steps. initTabs chooses a fragment
 * class from each channel's type and passes the channel id and type as arguments. The options menu
 * routes to search, cache clearing, collections, about, exit, SMS sharing and a "more" screen.
 */
package com.zb.document;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zb.appupdate.AppConfig;
import com.zb.appupdate.AppUtils;
import com.zb.appupdate.Logger;
import com.zb.appupdate.StringUtils;
import com.zb.appupdate.UpdateManager;
import com.zb.cache.ChannelService;
import com.zb.cache.DocumentCache;
import com.zb.hb.channel.ChannelTabFragment;
import com.zb.hb.channel.NewsListFragment;
import com.zb.hb.channel.WaterFallFragment;
import com.zb.hb.config.ServerConfigLoader;
import com.zb.listtype.ListTypeFactory;
import com.zb.model.Channel;
import com.zb.view.CMyTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCMAppActivity extends FragmentActivity {
	private Handler handler = new WcmAppHandler(this);
	private FragmentTabHost tabHost;
	private List firstLevelChannels;
	/**
	 * Maps a tab title to its {normal, selected} drawable ids. Titles not in the map get no icon
	 * background.
	 */
	private static Map tabIcons = new HashMap();
	static {
		tabIcons.put("新闻", new int[] { R.drawable.xwdt, R.drawable.xwdt_selected });
		tabIcons.put("公开", new int[] { R.drawable.ygjw, R.drawable.ygjw_selected });
		tabIcons.put("业务", new int[] { R.drawable.bmfw, R.drawable.bmfw_selected });
		tabIcons.put("风采", new int[] { R.drawable.wsjd, R.drawable.wsjd_selected });
	}

	/**
	 * Requires firstLevelChannels to be set before it is called, and adds at most
	 * AppConfig.maxTabCount tabs. Each channel is saved through ChannelService as its tab is
	 * built.
	 */
	final void initTabs() {
		Log.d("WCMAppActivity", "start initTabs setup...");
		tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		tabHost.setup(this.getApplicationContext(), this
				.getSupportFragmentManager());
		Log.d("WCMAppActivity", "end initTabs setup...");
		ChannelService channelService = new ChannelService(
				this.getApplicationContext());
		try {
			for (int i = 0; i < this.firstLevelChannels.size() && i < AppConfig.maxTabCount; i++) {
				Channel info = (Channel) this.firstLevelChannels.get(i);
				String title = info.getName();
				String type = info.getType();
				// A missing type becomes "-1", which falls through to NewsListFragment.
				if (StringUtils.isEmpty(type)) {
					type = String.valueOf(-1);
				}
				int channelId = info.getId();

				Log.d("WCMAppActivity", "initTabs:" + i + "," + title);
				Class fragmentClass = null;
				// Type 0 selects ChannelTabFragment, types 6 and 16 select WaterFallFragment, and
				// any other number selects NewsListFragment. A type that is not a number throws
				// NumberFormatException, which ends the loop in the catch below, and tabs already
				// added stay in place.
				if (Integer.parseInt(type) == 0) {
					fragmentClass = ChannelTabFragment.class;
				} else if (Integer.parseInt(type) == 6) {
					fragmentClass = WaterFallFragment.class;
				} else if (Integer.parseInt(type) == 16) {
					fragmentClass = WaterFallFragment.class;
				} else {
					fragmentClass = NewsListFragment.class;
				}
				Bundle mBundle = new Bundle();
				mBundle.putInt("ChannelId", channelId);
				mBundle.putBoolean("HostPage", true);
				mBundle.putString("ChannelType", type);
				channelService.saveChannel(info);
				// The tab tag is the channel id as a string, so tags are unique only as long as
				// the channel ids are.
				TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(channelId));
				View tabIndicate = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.bottom_tab_indicator, null);
				ImageView imageView = (ImageView) tabIndicate.findViewById(R.id.tab_icon);
				int[] selectedDrawableIds = (int[]) tabIcons.get(title);
				if (selectedDrawableIds != null) {
					imageView.setEnabled(true);
					StateListDrawable bg = new StateListDrawable();
					// StateListDrawable uses the first matching state, so the selected and focused
					// icons are added first and the empty default set must come last.
					bg.addState(new int[] { android.R.attr.state_selected }, this.getResources().getDrawable(selectedDrawableIds[1]));
				    bg.addState(new int[] { android.R.attr.state_focused }, this.getResources().getDrawable(selectedDrawableIds[1]));
					   bg.addState(new int[] {}, this.getResources()
			                    .getDrawable(selectedDrawableIds[0]));
					
					 imageView.setBackgroundDrawable(bg);  
				}
				TextView tabTitle = (TextView) tabIndicate
						.findViewById(R.id.tab_title);
				tabTitle.setText(title);
				tabHost.addTab(tabSpec.setIndicator(tabIndicate), fragmentClass, mBundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		CMyTextView appNameTextView = (CMyTextView) this.findViewById(R.id.header_title);
		String value = null;
		try {
			// A failed lookup leaves the value null, so the header falls back to the string
			// resource below.
			value = ServerConfigLoader.lookup(this.getApplicationContext(), "appname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (StringUtils.isEmpty(value)) {
			value = this.getResources().getString(R.string.app_name);
		}
		int maxChars = appNameTextView.getMaxChars();
		appNameTextView.setText(CMyTextView.fitText(value, maxChars));
		// 列表结构信息
		try {
			long begin = System.currentTimeMillis();
			ListTypeFactory.loadListTypeInfo(this);
			Log.d("WCMAppActivity",
					"ListTypeHelper.loadListTypeInfo time:"
							+ (System.currentTimeMillis() - begin) + "ms");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			long begin = System.currentTimeMillis();
			ChannelService channelService = new ChannelService(
					WCMAppActivity.this);
			channelService.loadChannelInfo();
			Log.d("WCMAppActivity",
					"channelService.loadChannelInfo time:"
							+ (System.currentTimeMillis() - begin) + "ms");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			long begin = System.currentTimeMillis();
			ServerConfigLoader.load(this);
			Log.d("WCMAppActivity",
					"ServerConfigInfoHelper.loadConfigInfo time:"
							+ (System.currentTimeMillis() - begin) + "ms");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			long begin = System.currentTimeMillis();
			DocumentCache dal = new DocumentCache(this);
			dal.loadCollections();
			Log.d("WCMAppActivity",
					"ServerConfigInfoHelper.loadConfigInfo time:"
							+ (System.currentTimeMillis() - begin) + "ms");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ChannelService channelService = new ChannelService(
				this.getApplicationContext());
		try {
			// 获取一级频道列表
			long begin = System.currentTimeMillis();
			// Tabs are built only after the channel list is fetched. If the fetch throws, initTabs
			// is skipped and the screen has no tabs.
			this.firstLevelChannels = channelService.getFirstlevelChannels();
			Log.d("WCMAppActivity",
					"channelService.getFirstlevelChannels time:"
							+ (System.currentTimeMillis() - begin) + "ms");
			Log.d("WCMAppActivity", "mFirstChannels:"
					+ this.firstLevelChannels);
			this.initTabs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The update check runs after the tabs are built and runs on every creation of this
		// screen.
		UpdateManager m = new UpdateManager(this);
		m.checkForUpdate();
		ActivityManager.getInstance().addActivity(this);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logger.debug("WCMAppActivity", " Menu item Id:" + item.getItemId()); 
		// Each handled item returns true, and unknown ids go to the superclass.
		switch (item.getItemId()) {
		case R.id.search:
			AppUtils.startSearchActivity(this);
			break;
		case R.id.cleal_cache:
			AppUtils.showClearCacheDialog(this);
			break;
		case R.id.collect:
			Intent urlAction = new Intent();
			urlAction.setClass(this, CollectionsListActivity.class);
			startActivity(urlAction);
			break;
		case R.id.about:
			AppUtils.startAboutActivity(this);
			break;
		case R.id.exit:
			AppUtils.showExitDialog(this);
			break;
		case R.id.sendmsg:
			AppUtils.sendAppBySms(this);
			break;
		case R.id.more:
			startActivity(new Intent(this, MoreActivity.class));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
