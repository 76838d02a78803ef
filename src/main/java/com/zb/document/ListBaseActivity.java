/*
 * Base screen for a channel's document list. It shows a row of channel tabs, a pull-to-refresh
 * list with a top head and a "more" footer, and a grid and a web view that share the same area.
 * onCreate wires the views and reads the ChannelId extra; when that id is positive it starts
 * InitChannelTask on a worker thread. Data loads run on threads started by loadData and
 * listMoreBtnOnClick, while loadHandler and refreshHandler are created on the UI thread. Tab
 * clicks set channelId and channelType, which the loading, opening and web-page methods read
 * later. updateFooter counts headCount, so it is accurate only after showTopHead has run for the
 * current data.
 */
package com.zb.document;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zb.db.DocDbHelper;
import com.zb.hb.adapter.DocListAdapter;
import com.zb.listtype.ListType;
import com.zb.listtype.ListTypeFactory;
import com.zb.listtype.OfficialweiboList;
import com.zb.model.Channel;
import com.zb.model.DocItem;
import com.zb.cache.ChannelService;
import com.zb.appupdate.AppUtils;
import com.zb.appupdate.AppConfig;
import com.zb.appupdate.Logger;
import com.zb.appupdate.StringUtils;
import com.zb.widget.CMyListView;
import com.zb.widget.CMyRefreshListView;
import com.zb.widget.PullRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements PullRefreshListener and registers itself in onCreate, so the pull list calls
 * canRefresh, onRefresh and onPullStateChanged here; these three are final, so subclasses keep
 * this refresh flow.
 */
public class ListBaseActivity extends Activity implements PullRefreshListener
{

    /**
     * Id of the channel being shown. onTabClick, onCreate and onRestart set it from a tab's
     * chnl_id_tag, and the adapter, the top head and the detail screens receive it. It stays 0
     * until a tab is chosen.
     */
    protected int channelId = 0;

    /**
     * Channel type code held as a string. onTabClick opens a separate activity for types 9, 10 and
     * 12, and openChannel looks up type 0 as -1.
     */
    protected String channelType = "";
    /**
     * 当前频道列表的数据源,建议每次切换频道时重新构建该列表对象，不要清空，以保证数据的统一
     */
    protected List dataList = null;
    /**
     * 头视图
     */
    protected View headView = null;
    /**
     * 底部更多按钮
     */
    protected View bottomMoreView = null;

    /**
     * 列表对象，仅在切换频道或刷新界面时才需重新赋值
     */
    protected ListType listType = null;

    protected Adapter adapter;
    protected CMyRefreshListView refreshListView;
    protected ListView listView;
    protected GridView gridView;
    protected ProgressBar progressBar;
    protected RelativeLayout loadingLayout;
    protected ImageView refreshButton;
    protected RelativeLayout gridLoadingLayout;
    /**** load data ***/
    protected Handler loadHandler = null;// 数据更新的Handler
    /**
     * True while bottomMoreView is attached as the list footer; updateFooter checks it so the
     * footer is never added or removed twice.
     */
    protected boolean footerAdded;
    // Items of the current page shown in the top head (removed from dataList); they count toward a full page.
    int headCount;
    int counter = 0;
    /**
     * Set by showTopHead only when a head view was added, and reset by clearLoading.
     */
    boolean loading = false;
    /**
     * ChannelId extra of the starting intent; only a value above 0 starts the channel
     * initialisation thread in onCreate.
     */
    protected int startChannelId = 0;

    /**
     * Index of the highlighted point in gallery_point_linear; updateGalleryPoint uses it as the
     * old point, then stores the new index.
     */
    protected int selectedIndex = 0;

    /**
     * Tab text view currently selected. It is kept disabled so it ignores clicks, and its tags
     * restore channelId and channelType in onRestart.
     */
    View selectedTab;
    /**
     * Rebuilt by slideToTab on each tab change; onTabClick attaches a listener to it and then runs
     * it on slideBar.
     */
    private TranslateAnimation slideAnimation;// switch bottom of column of view SlideAnimation
    private Interpolator interpolator;
    private HorizontalScrollView columnScrollView;
    private ImageView slideBar;
    /**
     * Channel objects shown as tabs; initTabs builds one tab per entry, and an empty list hides
     * the tab row.
     */
    List tabs = new ArrayList();
    LinearLayout columnNavi;
    private View moreLayout;
    Button showMoreButton;
    LinearLayout titleLayout;
    /**
     * Screen width in pixels. It is 320 until initTabs or onCreate reads the display metrics, and
     * slideToTab uses it to estimate tab positions before layout.
     */
    public int screenWidth = 320;

    public int page = 1;

    /**
     * True when the clicked tab is labelled 更多. For tabs that open another activity, it is instead
     * taken from the tab that was selected before.
     */
    protected boolean isMoreTab = false;

    /**
     * Replaces the list when loadWebPage finds a non-list channel URL; onKeyDown walks its history
     * on back.
     */
    private WebView webView;

    /*************** 刷新界面处理器 ***************/
    Handler refreshHandler = new RefreshHandler(this);

    /*******************************频道事件响应处理开始*******************************/
    /**
     * TAB页签的点击响应事件
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * TAB页签的点击响应处理<br>
     */
    void onTabClick(View v)
    {
        // Views without a channel id tag are ignored; initTabs passes null when there are no tabs,
        // which returns here.
        if (v == null || v.getTag(R.string.chnl_id_tag) == null || v.getTag(R.string.chnl_id_tag).toString().equals("")) return;

        channelId = Integer.parseInt(v.getTag(R.string.chnl_id_tag).toString());
        channelType = v.getTag(R.string.chnl_type_tag).toString();

        // selectedTab still holds the outgoing tab at this point, because slideToTab replaces it
        // further down; when initTabs calls this method, selectedTab and v are the same view.
        int sId = Integer.parseInt(selectedTab.getTag(R.string.chnl_id_tag).toString());
        View selectedChannelView = columnScrollView.findViewWithTag(R.id.TAG_INDEX + "_" + sId);
        View currentChannelView = columnScrollView.findViewWithTag(R.id.TAG_INDEX + "_" + channelId);

        String channelName = ((TextView) v).getText().toString();

        if ("更多".equals(channelName))
        {
            isMoreTab = true;
        }
        else
        {
            isMoreTab = false;
        }

        boolean isOpenNewActivity = false;
        String _channelType = channelType;
        // 这些频道类型调用新的Activity。
        if ("9".equals(_channelType) || "10".equals(_channelType) || "12".equals(_channelType))
        {
            isOpenNewActivity = true;
        }

        if (isOpenNewActivity)
        {
            // Taken from the outgoing tab before slideToTab swaps selectedTab, because this
            // channel will be shown in another activity.
            String selectedTabName = ((TextView) selectedTab).getText().toString();
            if ("更多".equals(selectedTabName))
            {
                isMoreTab = true;
            }
            else
            {
                isMoreTab = false;
            }
            // The tab bar selection moves to v, but on this path the slide animation is only
            // built, never started.
            slideToTab(v);
            Class c = null;
            try
            {
                // If the lookup throws, the error is printed and nothing opens, but v is already
                // marked as the selected tab.
                c = ListTypeFactory.getActivityClass(getApplicationContext(), channelType);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The new activity gets only the channel id, under the same ChannelId key that
            // onCreate reads.
            bundle.putInt("ChannelId", channelId);
            intent.setClass(this, c);
            intent.putExtras(bundle);
            this.startActivity(intent);
        }
        else
        {
            slideToTab(v);
            // A TabSlideListener holding v is attached before the animation starts, so its
            // callbacks can reach the clicked tab.
            slideAnimation.setAnimationListener(new TabSlideListener(this, v));
            slideBar.startAnimation(slideAnimation);
        }
    }

    /**
     * 为列表视图创建适配器
     */
    void initAdapter(AbsListView view)
    {
        // Builds a new adapter from the current dataList, channelType and channelId on each call,
        // so dataList must be set before this runs.
        adapter = new DocListAdapter(this, dataList, channelType, channelId);
        // The list and the grid both get the adapter.
        view.setAdapter((BaseAdapter) adapter);
    }

    /**
     * 打开频道对应的Activity
     */
    void openChannel(Channel column)
    {
        Class c = null;
        try
        {
            String type = column.getType();
            // Type 0 is looked up as -1 and every other type as itself; for example, type 0
            // becomes -1 and type 5 stays 5.
            String activityType = type.equals("0") ? "-1" : type;
            c = ListTypeFactory.getActivityClass(getApplicationContext(), activityType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("ChannelId", column.getId());
        intent.setClass(this, c);
        intent.putExtras(bundle);
        // Started with request code 1, whereas onTabClick uses plain startActivity.
        startActivityForResult(intent, 1);
    }

    /**
     * 用网页打开文档
     */
    void openWebDocument(String docUrl)
    {
        // Passes the channel as lower-case channelid, unlike the ChannelId key used when opening
        // channel activities.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(this, DocWebViewActivityBack.class);
        bundle.putInt("channelid", channelId);
        bundle.putString("docurl", docUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 改变tab页签内容时的动画效果
    private void slideToTab(View v)
    {
        // The x offsets of slideBar come from the left edges of the outgoing and incoming tabs.
        int sMarginLeft = 0;
        int eMarginLeft = 0;
        int selectedIndex = 0;
        int currentIndex = 0;
        // With no earlier tab, the bar starts from offset 0.
        if (selectedTab == null)
        {
            sMarginLeft = 0;
            selectedIndex = 0; // 默认第一个
        }
        else
        {
            // The outgoing tab is enabled again so it can be clicked; the incoming tab is disabled
            // below.
            selectedTab.setEnabled(true);
            selectedTab.setSelected(false);
            // initTabs sets each tab's view id to its position in the row, so getId gives an index
            // here.
            selectedIndex = selectedTab.getId();
            sMarginLeft = selectedTab.getLeft();
        }
        selectedTab = v;

        selectedTab.setEnabled(false);

        currentIndex = v.getId();

        eMarginLeft = selectedTab.getLeft();
        // Before layout the width is 0 and getLeft is not yet meaningful, so positions are
        // estimated as index times a quarter of the usable width. For example, screenWidth 480
        // with no padding gives 120, so tab 1 to tab 3 slides from 120 to 360.
        if (selectedTab.getWidth() == 0)
        {
            int columnWidth = (screenWidth - columnScrollView.getPaddingLeft() - columnScrollView.getPaddingRight()) / 4;
            sMarginLeft = selectedIndex * columnWidth;
            eMarginLeft = currentIndex * columnWidth;
        }
        // The bar moves only horizontally, from sMarginLeft to eMarginLeft.
        slideAnimation = new TranslateAnimation(sMarginLeft, eMarginLeft, 0f, 0f);

        slideAnimation.setDuration(60); // 设置动画的过渡时间，单位毫秒
        slideAnimation.setInterpolator(interpolator);
        // Keeps slideBar at the end offset after the animation, so it does not jump back.
        slideAnimation.setFillAfter(true);
    }

    /**
     * Resets the flag that showTopHead sets when it shows a head.
     */
    void clearLoading()
    {
        loading = false;
    }

    /**
     * 显示列表顶部的头部内容，并从数据源中移除已显示在头部的条目
     */
    void showTopHead()
    {
        // The full dataList is passed in here, before any head items are removed below.
        Object[] result = listType.createTopHead(dataList, this, channelId, null);
        LinearLayout topHead = (LinearLayout) headView.findViewById(R.id.top_head);
        // The head is cleared, hidden and headCount reset first, so a result with no items leaves
        // nothing from the previous channel.
        topHead.removeAllViewsInLayout();
        headView.setVisibility(View.GONE);
        headCount = 0;
        if (result != null && result.length == 2 && ((Integer) result[0]).intValue() > 0)
        {
            headView.setVisibility(View.VISIBLE);
            topHead.addView((View) result[1]);
            // createTopHead must return {Integer count, View}; any other shape leaves the head
            // hidden. Items shown in the head are dropped from the front of dataList. With 5 items
            // and a count of 3, 2 remain; with 3 items and a count of 3, none are removed.
            int headCount = (Integer) result[0];
            if (dataList.size() > headCount)
            {
                for (int i = 0; i < headCount; i++)
                {
                    dataList.remove(0);
                }
                this.headCount = headCount;
            }
            loading = true;
        }
    }

    /**
     * 根据数据条数添加或移除底部更多按钮
     */
    void updateFooter()
    {
        // The footer appears only for list types that show more and only once a full pageSize of
        // items (head items included) is present. footerAdded prevents a second add or remove.
        if (listType.supportsLoadMore())
        {
            // For example, if pageSize were 20: 17 list items plus 3 head items make 20, so the
            // footer shows; 16 plus 3 make 19, so it is removed or stays absent.
            int size = dataList.size() + headCount;
            if (size >= AppConfig.pageSize)
            {
                if (!footerAdded)
                {
                    Logger.debug("lb", "add bottom more");
                    ((CMyListView) listView).addFooterView(bottomMoreView);
                    footerAdded = true;
                }
                // Returning here skips the removal below while the footer should stay.
                return;
            }
        }
        // Reached when the list type has no load-more support or the page is short; the footer is
        // removed only if it was added.
        if (footerAdded)
        {
            Logger.debug("lb", "remove bottom more");
            ((CMyListView) listView).removeFooterView(bottomMoreView);
            footerAdded = false;
        }
    }

    /**
     * 根据频道列表创建顶部的TAB页签
     */
    void initTabs()
    {
        // Clears the old tabs and selection, so the first tab becomes the selected one.
        titleLayout.removeAllViews();
        selectedTab = null;
        if (tabs.size() == 0)
        {
            titleLayout.setVisibility(View.GONE);
        }
        else
        {
            titleLayout.setVisibility(View.VISIBLE);
        }
        // Read here so the pre-layout estimate in slideToTab uses the real screen width.
        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int size = tabs.size();
        for (int i = 0; i < size; i++)
        {
            // Inflated with titleLayout as parent but not attached, so the layout params match the
            // row; addView below attaches it.
            View tabItem = LayoutInflater.from(this).inflate(R.layout.chnl_tab_item, titleLayout, false);
            TextView tabText = (TextView) tabItem.findViewById(R.id.chnl_tab_item_id);
            ImageView tabLine = (ImageView) tabItem.findViewById(R.id.chnl_tab_item_line);
            tabLine.setVisibility(View.INVISIBLE);
            Channel column = (Channel) tabs.get(i);
            tabText.setText(column.getName());
            // The Integer id tag and the type tag are what onTabClick reads. The underline gets a
            // string tag made of TAG_INDEX, "_" and the id, the same key onTabClick passes to
            // findViewWithTag.
            tabText.setTag(R.string.chnl_id_tag, Integer.valueOf(column.getId()));
            tabText.setTag(R.string.chnl_type_tag, column.getType());
            tabLine.setTag(R.id.TAG_INDEX + "_" + column.getId());
            tabText.setOnClickListener(tabClickListener);
            // Position in tabs, which slideToTab uses as the tab index.
            tabText.setId(i);
            titleLayout.addView(tabItem);
            // With selectedTab reset to null, index 0 is chosen first. After that, only a later
            // tab with the same channel id as the chosen one replaces it, so with duplicate ids
            // the last one wins.
            if (selectedTab == null && i == 0 || selectedTab != null
                    && tabText.getTag(R.string.chnl_id_tag).equals(selectedTab.getTag(R.string.chnl_id_tag)))
            {
                selectedTab = tabText;
            }
        }
        if (selectedTab != null)
        {
            // Disabled so the selected tab does not react to further clicks.
            selectedTab.setEnabled(false);
            selectedTab.setSelected(true);
        }
        // Clicks the chosen tab in code, which sets channelId and channelType and builds the
        // slide. If its type is 9, 10 or 12, this opens that channel's activity instead; with no
        // tabs it passes null and returns at once.
        onTabClick(selectedTab);
    }

    /**
     * 将选中的频道滚动至可见区域
     */
    void scrollToSelectedTab()
    {
        // Centres the selected tab's container in the scroll view, clamped at both ends of the
        // content.
        if (selectedTab != null)
        {
            ViewParent parent = selectedTab.getParent();
            if (parent instanceof View)
            {
                View tabItem = (View) parent;
                int width = tabItem.getWidth();
                int left = tabItem.getLeft();
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.column_scrollview);
                // Right edge of the scroll content, taken from its last child.
                int right = scrollView.getChildAt(scrollView.getChildCount() - 1).getRight();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int widthPixels = metrics.widthPixels;
                // If the tab centre lies in the left half of the screen, scroll to the start. For
                // example, width 100 and left 150 on a 720-pixel screen give centre 200 ≤ 360, so
                // scrollX is 0.
                if (width / 2 + left <= widthPixels / 2)
                {
                    scrollView.scrollTo(0, 0);
                }
                else if (right - (width / 2 + left) + widthPixels - scrollView.getMeasuredWidth() <= widthPixels / 2)
                {
                    // Reached when the tab centre, plus the screen part outside the scroll view,
                    // lies within half a screen of the content end. The widthPixels terms cancel,
                    // so this scrolls to the content width minus the scroll view width, the last
                    // position.
                    scrollView.scrollTo(right - widthPixels + widthPixels - scrollView.getMeasuredWidth(), 0);
                }
                else
                {
                    // Otherwise the tab centre is put at the screen centre; for example, width 100
                    // and left 600 on a 720 screen give scrollX 650 − 360 = 290.
                    scrollView.scrollTo(width / 2 + left - widthPixels / 2, 0);
                }
            }
        }
    }

    /*******************************频道事件响应处理结束*******************************/
    protected final void createLoadHandler()
    {
        // Created in onCreate on the UI thread, before InitChannelTask or any load thread is
        // started.
        loadHandler = new LoadHandler(this);
    }

    /*********************************** 数据的初始化与加载开始 ***********************************/
    protected final void loadData(int type)
    {
        // 初始化下拉控件
        refreshListView.reset();
        // 恢复初始状态
        refreshListView.prepareRefresh();

        // Type 1 is a full load that hides the list behind loadingLayout; type 2, from onRefresh,
        // keeps the list visible.
        if (type == 1)
        {
            loadingLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // While loading, the refresh button is hidden and the progress bar shown; both belong to
        // the host TabActivity when there is one.
        refreshButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // open thread.
        new Thread(new LoadDataTask(this, type)).start();
    }

    /**
     * Lets subclasses run Activity.onCreate directly without this class's onCreate setup.
     */
    protected final void callSuperOnCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /*********************************** 数据的初始化与加载结束 ***********************************/

    /*********************************** 列表刷新处理开始 ***********************************/
    @Override
    public final void onPullStateChanged(View refreshHeaderView, int lastState, int currentState)
    {
        // Each call first resets the header: arrow visible, spinner hidden, text enabled, no
        // animation. The cases below then apply state 0, or states 1 to 3, which the case comments
        // name as pull, release and refreshing.
        TextView tv = (TextView) refreshHeaderView.findViewById(R.id.pull_to_refresh_text);
        View image = refreshHeaderView.findViewById(R.id.pull_to_refresh_image);
        View progress = refreshHeaderView.findViewById(R.id.pull_to_refresh_progress);
        image.setVisibility(View.VISIBLE);
        progress.setVisibility(View.INVISIBLE);
        tv.setEnabled(true);
        image.clearAnimation();

        switch (currentState)
        {
        case 0:
            ((ImageView) image).setImageResource(R.drawable.goicon);
            tv.setText("下拉可以刷新");
            break;

        // The arrow plays the reverse flip only when coming back from state 2; from any other
        // state it stays as reset above.
        case 1:
            // 变成下拉刷新
            if (lastState == 2)
            {
                // 箭头向下
                image.startAnimation(refreshListView.reverseFlipAnimation);
            }

            tv.setText(R.string.pull_to_refresh_pull_label);
            tv.setEnabled(true);
            break;

        case 2:
            // 变成释放刷新
            image.setVisibility(View.VISIBLE);
            progress.setVisibility(View.INVISIBLE);
            // Disabled text marks the release state; states 0 and 1 leave it enabled.
            tv.setEnabled(false);

            // 箭头翻转，顶部提示信息修改为“松开刷新”
            image.startAnimation(refreshListView.flipAnimation);
            tv.setText(R.string.pull_to_refresh_release_label);
            break;

        case 3:
            // 变成正在刷新
            image.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
            tv.setText(R.string.pull_to_refresh_refreshing_label);
            break;

        default:
            break;
        }

    }

    /*********************************** 列表刷新处理结束 ***********************************/


    /*********************************** 列表点击事件响应设置开始 ***********************************/
    protected final void bindItemClick(AbsListView listView)
    {
        // onCreate calls this for both the list and the grid, so item clicks in either go through
        // the same listener type.
        listView.setOnItemClickListener(new ItemClickListener(this));// 设置点击监听器

    }

    /*********************************** 列表点击事件响应设置结束 ***********************************/

    /**
     * 打开文档详细或链接处理
     * 
     * @param doc
     */
    public final void openDocument(DocItem doc)
    {
        Intent detailIntent = new Intent();
        Bundle bundle = new Bundle();
        String docUrl = doc.getUrl();
        // An empty URL stops here, before the document is recorded as read.
        if (StringUtils.isEmpty(docUrl))
        {
            Toast.makeText(getApplicationContext(), "打开失败，文档链接为空。", Toast.LENGTH_SHORT).show();
            return;
        }
        // A document counts as read when findDoc returns a map with a docId entry. Only unread
        // documents are saved, with today's date as yyyy-MM-dd, so opening it again keeps the
        // first date.
        boolean isAlreadyRead = DocDbHelper.findDoc(this, String.valueOf(doc.getId())).get("docId") != null;
        if (!isAlreadyRead)
        {
            Map cMap = new HashMap();
            cMap.put("docId", doc.getId());
            cMap.put("docTitle", doc.getTitle());
            cMap.put("saveDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(Calendar
                    .getInstance().getTime()));
            DocDbHelper.saveDoc(ListBaseActivity.this, cMap);
        }

        // URLs ending in .xml go to the native detail screen, http and https URLs to
        // DocWebViewActivity, and any other URL to the system through a VIEW intent.
        if (docUrl.endsWith(".xml"))
        {
            detailIntent.setClass(this, DocumentDetailActivity.class);
            doc.setChannelId(String.valueOf(channelId));
            bundle.putSerializable("doc", doc);
            bundle.putInt("docid", doc.getId());
            bundle.putBoolean("showotherinfo", true);
        }
        else if (docUrl.startsWith("http://") || docUrl.startsWith("https://"))
        { // link to a web page.
            detailIntent.setClass(this, DocWebViewActivity.class);
            doc.setChannelId(String.valueOf(channelId));
            bundle.putSerializable("doc", doc);
            bundle.putInt("docid", doc.getId());
        }
        else
        {
            // This intent has no extras; it is started and the method returns before the shared
            // extras below.
            detailIntent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(docUrl);
            detailIntent.setData(uri);
            startActivity(detailIntent);
            return;
        }
        // Added for the xml and web branches only: both get channelid and docurl on top of doc and
        // docid.
        bundle.putInt("channelid", channelId);
        bundle.putString("docurl", docUrl);
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }

    @Override
    public final boolean canRefresh()
    {
        // A pull refresh goes ahead only with a network connection; without one a toast is shown
        // and false is returned.
        boolean isConnected = AppUtils.isNetworkConnected(this);
        if (!isConnected)
        {
            Toast.makeText(this, "网络连接错误", Toast.LENGTH_SHORT).show();
        }
        return isConnected;
    }


    protected final void initBottomMore()
    {

        // Inflated without a parent, so the AbsListView params set below give its width and height
        // as a list footer.
        bottomMoreView = getLayoutInflater().inflate(R.layout.bottom_more_layout, null);
        moreLayout = getLayoutInflater().inflate(R.layout.more_layout, null);
        showMoreButton = (Button) moreLayout.findViewById(R.id.show_more_button);
        // The more button's clicks go to ShowMoreListener; listMoreBtnOnClick recognises this
        // button by its show_more_button id.
        showMoreButton.setOnClickListener(new ShowMoreListener(this));

        LinearLayout layout = (LinearLayout) bottomMoreView.findViewById(R.id.bottom_more);
        layout.addView(moreLayout);
        bottomMoreView.setVisibility(View.VISIBLE);
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
        bottomMoreView.setLayoutParams(p);
    }

    /**
     * show the popup point on the gallery.
     * 
     * @param index
     */
    public final void updateGalleryPoint(int index)
    {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.gallery_point_linear);
        View oldView = linearLayout.getChildAt(selectedIndex);
        View newView = linearLayout.getChildAt(index);
        // If either index has no child, both points and selectedIndex stay unchanged.
        if (oldView == null || newView == null) return;
        ImageView imageView = (ImageView) oldView;
        ImageView newImg = (ImageView) newView;
        // The old point gets the plain background and the new one the current-point background;
        // for example, moving from 0 to 2 resets child 0 and marks child 2.
        imageView.setBackgroundResource(R.drawable.feature_point);
        newImg.setBackgroundResource(R.drawable.feature_point_cur);
        selectedIndex = index;
    }

    @Override
    public final void onRefresh()
    {
        // 下拉刷新时进来这里
        loadData(2);
    }
    
    /**
     * 接在更多按钮点击响应的方法
     */
    public void listMoreBtnOnClick(View v)
    {
        Button moreButton = null;
        // The footer's more button shows a loading label. Any other view shows gridLoadingLayout
        // instead, and LoadMoreTask receives a null button.
        if (v.getId() == R.id.show_more_button)
        {
             moreButton = (Button) v;
             moreButton.setText(R.string.loading);
        }
        else
        {
           gridLoadingLayout.setVisibility(View.VISIBLE);
        }
        new Thread(new LoadMoreTask(this, moreButton, v)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_content_4_channel);
        refreshListView = (CMyRefreshListView) findViewById(R.id.pulllistview);
        // The header and footer go onto this inner list, not onto the pull-refresh wrapper.
        listView = refreshListView.getListView();

        refreshListView.init();
        // Added below as a header with no data that is not selectable, so it stays above the items
        // and is not treated as an item.
        headView = getLayoutInflater().inflate(R.layout.top_head_layout, null);
        ((CMyListView)listView).addHeaderView(headView,null,false);
        initBottomMore();

        // Registers this activity as the refresh listener under the name NEWSLIST.
        refreshListView.setOnRefreshListener("NEWSLIST", this);

        gridView = (GridView) findViewById(R.id.gridview);

        bindItemClick(listView);
        bindItemClick(gridView);
        /***************初始化顶部频道列表控件*********************/

        columnNavi = (LinearLayout) findViewById(R.id.column_navi);
        columnScrollView = (HorizontalScrollView) findViewById(R.id.column_scrollview);
        slideBar = (ImageView) findViewById(R.id.column_slide_bar);
        titleLayout = (LinearLayout) findViewById(R.id.column_title_layout);
        interpolator = AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator);// 减速插值器

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        gridLoadingLayout = (RelativeLayout) findViewById(R.id.gridview_loading);

        // The refresh button and progress bar are in the hosting TabActivity's layout, or in this
        // layout when the activity was started on its own.
        Activity tabActivity = getParent() instanceof TabActivity ? getParent() : this;
        if (tabActivity != null)
        {
            // Both views are looked up in the host activity when there is one, so that layout must
            // contain refresh and top_progressbar.
            refreshButton = (ImageView) tabActivity.findViewById(R.id.refresh);
            refreshButton.setVisibility(View.VISIBLE);
            progressBar = (ProgressBar) tabActivity.findViewById(R.id.top_progressbar);

            // 设置刷新事件
            refreshButton.setOnClickListener(new RefreshClickListener(this));

            /*** 绑定菜单事件 **/
            final View menu = findViewById(R.id.column_menu);
            menu.setOnClickListener(new ColumnMenuListener(this));

            webView = (WebView) findViewById(R.id.webview_content);
        }

        /***************初始频道数据*********************/
        startChannelId = getIntent().getExtras().getInt("ChannelId");
        /***************初始频道数据*********************/

        // create loadDataHandler.
        createLoadHandler();
        /***************初始化频道开始*********************/
        if (startChannelId > 0)
        {
            new Thread(new InitChannelTask(this)).start();
        }
        /***************初始化频道结束*********************/

        /***************加载频道数据开始*******************/
        if (selectedTab != null)
        {
            // Loads at once only if a tab is already selected, taking the channel from that tab's
            // tags and the width from the display.
            channelId = Integer.parseInt(selectedTab.getTag(R.string.chnl_id_tag).toString());
            channelType = selectedTab.getTag(R.string.chnl_type_tag).toString();
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;

            loadData(1);
        }
        /***************加载频道数据结束*******************/
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // When the web view is showing and has history, back steps back in it. Otherwise the first
        // back press (repeat count 0) asks to confirm exit, and held-key repeats go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.getVisibility() == View.VISIBLE
                && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            AppUtils.showExitConfirmDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Logger.debug("ListBaseActivity", " Menu item Id:" + item.getItemId());
        switch (item.getItemId())
        {
        case R.id.search: {
            AppUtils.startSearchActivity(this);
            return true;
        }
        case R.id.cleal_cache: {
            AppUtils.showClearCacheDialog(this);
            return true;
        }
        case R.id.about: {
            AppUtils.startAboutActivity(this);
            return true;
        }
        case R.id.exit: {
            AppUtils.showExitDialog(this);
            return true;
        }
        default:
        	return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Hides the shared top controls, which may sit in the host TabActivity's layout, while
        // this screen is not in the foreground.
        progressBar.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        progressBar.setVisibility(View.GONE);

        if (listType != null)
        {
            // The refresh button is shown only for list types that report they can be refreshed.
            if (listType.isRefreshable())
            {
                refreshButton.setVisibility(View.VISIBLE);
            }
            else
            {
                refreshButton.setVisibility(View.GONE);
            }

            // 如果重新进入，更新当前频道
            /** 刷新选中频道 **/
            if (selectedTab != null)
            {
                channelId = Integer.parseInt(selectedTab.getTag(R.string.chnl_id_tag).toString());
                channelType = selectedTab.getTag(R.string.chnl_type_tag).toString();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (listType != null)
        {
            progressBar.setVisibility(View.GONE);
            if (listType.isRefreshable())
            {
                refreshButton.setVisibility(View.VISIBLE);
            }
            else
            {
                refreshButton.setVisibility(View.GONE);
            }

            // OfficialweiboList channels do a full reload on every resume; other list types keep
            // their data.
            if (listType instanceof OfficialweiboList)
            {
                Logger.debug("onResume","check OfficialweiboList type");
                loadData(1);
            }
        }
    }

    /**
     * 频道地址不是列表地址时用WebView加载网页
     * 
     * @return 是否加载了网页
     */
    final boolean loadWebPage()
    {
        boolean isLoad;
        try
        {
            isLoad = true;
            ChannelService channelService = new ChannelService(this);
            // Any exception in this block, such as a missing channel or URL, makes the method
            // return false, the same result as for a list URL.
            String dataUrl = channelService.getChannel(channelId).getUrl();

            // URLs ending in / or .xml count as list addresses and keep the list; anything else,
            // such as a path ending in page.html, loads in the web view.
            if (!dataUrl.endsWith("/") && !dataUrl.endsWith(".xml"))
            {
                // The web view takes the place of the grid, the pull wrapper and the list.
                webView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                refreshListView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);

                WebSettings webSettings = webView.getSettings();
                // 设置可以触摸或使用键盘触发链接点击或内容缩放
                webSettings.setLightTouchEnabled(true);
                webSettings.setJavaScriptEnabled(true);
                // 设置可以使用localStorage
                webSettings.setDomStorageEnabled(true);
                // 设置可以支持缩放
                webSettings.setSupportZoom(true);
                webSettings.setDatabaseEnabled(true);
                // 设定访问文件权限
                webSettings.setAllowFileAccess(true);
                // 结构图和标准格式
                webSettings.setLoadWithOverviewMode(true);

                // 滚动条覆盖在内容之上
                webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                // 调用系统自带的webviewcliect
                webView.setWebViewClient(new WebViewClient());
                webView.setWebChromeClient(new WebChromeClient());
                // 传值 内容
                webView.loadUrl(dataUrl);
            }
            else
            {// load news list.
                // Only the web view is hidden here; the visibility of the list views is left
                // unchanged.
                webView.setVisibility(View.GONE);
                isLoad = false;
            }
        }
        catch (Exception exception)
        {
            isLoad = false;
        }

        return isLoad;
    }
}
