/*
 * Shows the child channels of the channel given by the "ChannelId" argument as tabs, each holding
 * a NewsListFragment. onCreateView inflates the tab layout, ties a TabPagerAdapter to the tab
 * host, pager and scroll view, and starts a ChannelLoader thread. ChannelTabHandler then adds one
 * tab per loaded channel and selects currentTab. currentTab is restored from saved state in
 * onCreate and saved from the tab host in onSaveInstanceState.
 */
package com.zb.hb.channel;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TabHost;

import com.zb.document.R;

import java.util.List;

public class ChannelTabFragment extends Fragment {
    TabHost tabHost;
    private ViewPager tabPager;
    TabPagerAdapter tabHelper;
    private HorizontalScrollView tabScrollView;
    
    List channels;
    
    /**
     * These match the what codes of ChannelLoader's messages, although the loader and handler use
     * the literals 1 and 2.
     */
    private final int loadTabsMsg = 1;
    private final int loadErrorMsg = 2;
    int currentTab = 0;

    Handler handler = new ChannelTabHandler(this);


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("current_tab_index");
        }
    }

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int channelId = getArguments().getInt("ChannelId");
		tabHost = (TabHost) inflater.inflate(R.layout.inner_tab, null);
		// setup() has to run before tabs are added, and it runs here before the loader thread
		// exists to trigger adding them.
		tabHost.setup();
		tabPager = (ViewPager) tabHost.findViewById(R.id.pager);
		tabScrollView = (HorizontalScrollView) tabHost.findViewById(R.id.channle_scrollView);
        tabHelper = new TabPagerAdapter(this, tabHost, tabPager, tabScrollView);
        // Cleared before the loader starts; the loader sets it again before it sends message 1.
        channels = null;
        new Thread(new ChannelLoader(this, channelId)).start();
        tabHost.findViewById(R.id.column_menu).setOnClickListener(new MenuClickListener(this));
		return tabHost;
	}

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_tab_index", tabHost.getCurrentTab());
    }
    
    @Override
    public final void onStop(){
    	super.onStop();
    }

}
