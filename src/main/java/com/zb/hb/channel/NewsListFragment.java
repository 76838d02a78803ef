/*
 * Shows the documents of one channel, taken from the "ChannelId" and "ChannelType" arguments, as a
 * pull-to-refresh list, a grid or a web page. onCreateView builds the list with a top-head header
 * and a load-more footer view, wires the listeners and calls loadPage(1). loadPage and loadMore
 * start ListDataLoader and LoadMoreTask threads, and ListDataHandler applies their results through
 * dataHandler. Those helpers read and write the package fields directly: docs, adapter, listType,
 * pageIndex, headCount and footerAdded. openDoc records each opened doc and picks an activity by
 * its URL.
 */
package com.zb.hb.channel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;
import com.zb.db.DocDbHelper;
import com.zb.document.DocWebViewActivity;
import com.zb.document.DocumentDetailActivity;
import com.zb.document.R;
import com.zb.listtype.ListType;
import com.zb.model.DocItem;
import com.zb.widget.CMyListView;
import com.zb.widget.CMyRefreshListView;
import com.zb.widget.PullRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewsListFragment extends Fragment implements PullRefreshListener
{
    protected CMyRefreshListView refreshListView;
    protected GridView gridView;
    protected ListView listView;
    /**
     * Every assignment creates a DocListAdapter, and ListDataHandler and LoadMoreTask cast it
     * back.
     */
    protected Adapter adapter;
    protected int channelId = 0;
    protected String channelType = "";
    /**
     * Docs of the last full load, minus any that were moved into the top head.
     */
    protected List docs = null;
    protected View topHeadView = null;
    protected View bottomMoreView = null;
    private View rootView;
    protected RelativeLayout loadingLayout;
    protected ProgressBar topProgressBar;
    protected ImageView refreshButton;
    /**
     * Rebuilt from channelType by ListDataLoader on each full load and null until the first one.
     */
    protected ListType listType = null;
    protected Handler dataHandler = null;
    /**
     * True while bottomMoreView is attached as a footer of listView, so it is not added twice.
     */
    protected boolean footerAdded;
    /**
     * Last page loaded: a full load sets it to 0 and each non-empty load-more adds one.
     */
    int pageIndex = 0;
    /** Leading docs of page 0 shown in the top head instead of the rows. */
    int headCount = 0;
    protected int currentPoint = 0;
    public int defaultWidth = 320;
    public int startPage = 1;
    /**
     * When true, ListDataLoader asks for page index 100000 instead of 0.
     */
    protected boolean loadAll = false;
    private WebView webView;
    Button showMoreButton;
    private View moreLayout;
    protected RelativeLayout gridLoadingLayout;
    Handler uiHandler = new ListUiHandler(this);
    
    /**
     * Returns true after loading the channel's URL into the web view when it ends in neither "/"
     * nor ".xml". A list or grid URL returns false with the web view hidden, and any exception
     * from the lookup or the views is swallowed and also returns false. ListDataHandler calls this
     * before each message.
     */
    final boolean showWebIfUrl()
    {
        try
        {
            String url = new ChannelService(getActivity()).getChannel(channelId).getUrl();
            if(!url.endsWith("/") && !url.endsWith(".xml"))
            {
                webView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                WebSettings webSettings = webView.getSettings();
                webSettings.setLightTouchEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setLoadWithOverviewMode(true);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // With a WebViewClient set, links load inside this web view instead of going to
                // another app.
                webView.setWebViewClient(new WebViewClient());
                webView.setWebChromeClient(new WebChromeClient());
                webView.loadUrl(url);
                return true;
            }else
            {
                // Only the web view is hidden here. A full load (message 0) shows the list or the
                // grid, whichever the list type uses, and hides the other.
                webView.setVisibility(View.GONE);
            }
        }catch(Exception exception)
        {
        }
        return false;
    }
    
    private void setItemClickListener(AbsListView view)
    {
        view.setOnItemClickListener(new ItemClickListener(this));
    }    

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.base_list_fragment, null);
        refreshListView = (CMyRefreshListView)rootView.findViewById(R.id.pulllistview);
        listView = refreshListView.getListView();
        refreshListView.init();
        
        topHeadView = getActivity().getLayoutInflater().inflate(R.layout.top_head_layout, null);
        ((CMyListView)listView).addHeaderView(topHeadView,null,false);
        bottomMoreView = getActivity().getLayoutInflater().inflate(R.layout.bottom_more_layout, null);
        moreLayout = getActivity().getLayoutInflater().inflate(R.layout.more_layout, null);
        showMoreButton = (Button)moreLayout.findViewById(R.id.show_more_button);
        // loadMore sees this button's id and changes its label instead of showing the grid loading
        // layout.
        showMoreButton.setOnClickListener(new MoreButtonClickListener(this));
        LinearLayout linearLayout = (LinearLayout)bottomMoreView.findViewById(R.id.bottom_more);
        linearLayout.addView(moreLayout);
        bottomMoreView.setVisibility(LinearLayout.VISIBLE);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        bottomMoreView.setLayoutParams(params);
        // This fragment receives canRefresh, onRefresh and onPullStateChanged from the refresh
        // list.
        refreshListView.setOnRefreshListener("NEWSLIST", this);
        gridView = (GridView)rootView.findViewById(R.id.gridview);
        setItemClickListener(listView);
        setItemClickListener(gridView);
        loadingLayout = (RelativeLayout)rootView.findViewById(R.id.loading_layout);
        gridLoadingLayout = (RelativeLayout)rootView.findViewById(R.id.gridview_loading);
        // The refresh button, progress bar and web view come from the activity, not from rootView,
        // so that activity has to contain them.
        refreshButton = (ImageView)getActivity().findViewById(R.id.refresh);
        refreshButton.setVisibility(View.VISIBLE);
        topProgressBar = (ProgressBar)getActivity().findViewById(R.id.top_progressbar);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        webView = (WebView)getActivity().findViewById(R.id.webview_content);
        
        Bundle bundle = getArguments();
        channelId = bundle.getInt("ChannelId");
        channelType = bundle.getString("ChannelType");
        // dataHandler has to exist before loadPage starts the loader thread that posts to it.
        dataHandler = new ListDataHandler(this);
        loadPage(1);
        return rootView;
    }
    
    /**
     * Starts a full load on a new thread. pullType 1, the first load, hides the list behind the
     * loading layout; 2 comes from pull-to-refresh or the refresh button. The type reaches
     * ListDataHandler as arg1 of message 0.
     */
    protected final void loadPage(int pullType)
    {
        refreshListView.reset();
        refreshListView.prepareRefresh();
        if(pullType == 1)
        {
            loadingLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        refreshButton.setVisibility(View.GONE);
        topProgressBar.setVisibility(View.VISIBLE);
        new Thread(new ListDataLoader(this, pullType)).start();
    }
    
    /**
     * A tap on show_more_button passes the button, so the task reports with message 2; any other
     * view passes a null button, shows the grid loading layout and gets message 3.
     */
    public final void loadMore(View view)
    {
        Button button = null;
        if(view.getId() == R.id.show_more_button)
        {
            button = (Button)view;
            button.setText(R.string.loading);
        }else
        {
            gridLoadingLayout.setVisibility(View.VISIBLE);
        }
        new Thread(new LoadMoreTask(this, button, view)).start();
    }

    /**
     * Each call first restores the arrow, hides the spinner and re-enables the text. State 0
     * resets the icon and hint, 1 shows the pull label and flips the arrow back when it comes from
     * 2, 2 flips the arrow and shows the release label, and 3 swaps the arrow for the spinner.
     */
    @Override
    public final void onPullStateChanged(View headerView, int oldPullType, int newPullType)//oldPullType 拉动的旧状态 newPullType拉动的新状态
    {
        TextView textView = (TextView)headerView.findViewById(R.id.pull_to_refresh_text);
        View pullicon = headerView.findViewById(R.id.pull_to_refresh_image);
        View pullprogress = headerView.findViewById(R.id.pull_to_refresh_progress);
        pullicon.setVisibility(View.VISIBLE);
        pullprogress.setVisibility(View.INVISIBLE);
        textView.setEnabled(true);
        pullicon.clearAnimation();
        switch(newPullType)
        {
        case 0: 
            ((ImageView)pullicon).setImageResource(R.drawable.goicon);
            textView.setText("下拉可以刷新");
            break;
        case 1: 
            if(oldPullType == 2)
                pullicon.startAnimation(refreshListView.reverseFlipAnimation);
            textView.setText(R.string.pull_to_refresh_pull_label);
            textView.setEnabled(true);
            break;
        case 2:
            pullicon.setVisibility(View.VISIBLE);
            pullprogress.setVisibility(View.INVISIBLE);
            textView.setEnabled(false);
            pullicon.startAnimation(refreshListView.flipAnimation);
            textView.setText(R.string.pull_to_refresh_release_label);
            break;
        case 3:
            pullicon.setVisibility(View.INVISIBLE);
            pullprogress.setVisibility(View.VISIBLE);
            textView.setText(R.string.pull_to_refresh_refreshing_label);
            break;
        }
    }

    /**
     * An empty URL only shows a toast. Otherwise the doc is saved to the local database with
     * today's date as yyyy-MM-dd unless it is already there, then opened: ".xml" in
     * DocumentDetailActivity, http or https in DocWebViewActivity, anything else through a view
     * intent on the parsed URI.
     */
    public final void openDoc(DocItem doc)
    {
        boolean alreadySaved = false;
        Intent intent;
        Bundle bundle;
        intent = new Intent();
        bundle = new Bundle();
        String url = doc.getUrl();
        if(StringUtils.isEmpty(url))
        {
            Toast.makeText(getActivity(), "打开失败，文档链接为空。", Toast.LENGTH_SHORT).show();
        }else{
	        Map savedDoc = DocDbHelper.findDoc(getActivity(), String.valueOf(doc.getId()));
	        // A "docId" entry marks a doc that was saved before, and it is not saved again.
	        if(savedDoc.get("docId") != null)
	        {
	            alreadySaved = true;
	        }
	        if(!alreadySaved)
	        {
	            Map saveMap = new HashMap();
	            saveMap.put("docId", Integer.valueOf(doc.getId()));
	            saveMap.put("docTitle", doc.getTitle());
	            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
	            saveMap.put("saveDate",sdf.format(Calendar.getInstance().getTime()));
	            DocDbHelper.saveDoc(getActivity(), saveMap);
	        }
	        if(url.endsWith(".xml"))
	        {
	            intent.setClass(getActivity(), DocumentDetailActivity.class);
	            doc.setChannelId(String.valueOf(channelId));
	            bundle.putSerializable("doc", doc);
	            bundle.putInt("docid", doc.getId());
	            bundle.putBoolean("showotherinfo", true);
	        } else
	        {
	            if(url.startsWith("http://") || url.startsWith("https://"))
	            {
	                intent.setClass(getActivity(), DocWebViewActivity.class);
	                doc.setChannelId(String.valueOf(channelId));
	                bundle.putSerializable("doc", doc);
	                bundle.putInt("docid", doc.getId());
	            } else
	            {
	                // URLs with other schemes go to any app that handles the view intent and skip
	                // the extras added below.
	                intent.setAction("android.intent.action.VIEW");
	                Uri uri = Uri.parse(url);
	                intent.setData(uri);
	                startActivity(intent);
	                return;
	            }
	        }
	        // Both activity branches also receive the list's channel id and the raw URL.
	        bundle.putInt("channelid", channelId);
	        bundle.putString("docurl", url);
	        intent.putExtras(bundle);
	        startActivity(intent);
        }
    }

    /**
     * Stops a pull refresh when there is no network, with a toast.
     */
    @Override
    public final boolean canRefresh()
    {
        if(!AppUtils.isNetworkConnected(getActivity()))
        {
            Toast.makeText(getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Moves the highlight in gallery_point_linear from currentPoint to index. If either child is
     * missing, nothing changes and currentPoint keeps its value. Example: currentPoint 0 and index
     * 2 with three dots reset dot 0 and highlight dot 2.
     */
    public final void selectGalleryPoint(int index)
    {
        LinearLayout linearLayout = (LinearLayout)rootView.findViewById(R.id.gallery_point_linear);
        View oldChild = linearLayout.getChildAt(currentPoint);
        View newChild = linearLayout.getChildAt(index);
        if(oldChild != null && newChild != null)
        {
            ImageView icon1 = (ImageView)oldChild;
            ImageView icon2 = (ImageView)newChild;
            icon1.setBackgroundResource(R.drawable.feature_point);
            icon2.setBackgroundResource(R.drawable.feature_point_cur);
            currentPoint = index;
        }
    }

    @Override
    public final void onRefresh()
    {
		// Pull type 2 leaves the list visible, and ListDataHandler ends the refresh when the data
		// arrives.
		loadPage(2);
    }
    
    @Override
    public final void onPause()
    {
        super.onPause();
        // The refresh button and progress bar belong to the activity, so they are hidden while
        // this fragment is paused.
        topProgressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }
}
