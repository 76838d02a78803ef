/*
 * Search screen. onCreate binds the input, result list, loading layout and buttons to their
 * listener classes and creates a SearchHandler on the UI thread. getSearchUrl reads the searchurl
 * entry through ServerConfigLoader into a static field and keeps the last value when the lookup
 * throws. openDocument routes a chosen result: HTML pages go to DocWebViewActivityBack, .xml
 * documents go to DocumentDetailActivity with the channel taken from the cid attribute, and other
 * URLs only get a toast.
 */
package com.zb.document;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zb.hb.config.ServerConfigLoader;
import com.zb.model.DocItem;
import com.zb.appupdate.StringUtils;

public class SearchActivity extends BaseActivity
{
    /**
     * Static, so one value is shared by all instances and survives a failed lookup; it stays null
     * until the first lookup succeeds.
     */
    static String searchUrl = null;
    static String searchResultFile = "searchresult.xml";

    EditText searchInput;
    InputMethodManager inputMethodManager;

    ListView searchList;

    Handler handler;

    protected RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        handler = new SearchHandler(this);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        searchList = (ListView) findViewById(R.id.searchList);
        searchInput = (EditText) findViewById(R.id.search_value);

        // The literal "input_method" is the Context.INPUT_METHOD_SERVICE name.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");

        searchButton = (ImageButton) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new SearchClickListener(this));

        searchList.setOnItemClickListener(new SearchItemClickListener(this));

        // set return button click listener.
        findViewById(R.id.return_button).setOnClickListener(new ReturnClickListener(this));
        
        ActivityManager.getInstance().addActivity(this);
    }

    private ImageButton searchButton;
    

    final String getSearchUrl()
    {
        try
        {
            searchUrl = ServerConfigLoader.lookup(getApplicationContext(), "searchurl");
        }
        catch (Exception exception)
        {
            // 读取失败时返回原有的地址
        }
        return searchUrl;
    }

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

        if (StringUtils.isEmpty(docUrl))
        {
            Toast.makeText(getApplicationContext(), "打开失败，文档链接为空。", Toast.LENGTH_SHORT).show();
            return;
        }
        // .html and .htm are checked before .xml; results with any other ending are not opened.
        if (docUrl.endsWith(".html") || docUrl.endsWith(".htm"))
        { // open news html page.
            detailIntent.setClass(this, DocWebViewActivityBack.class);
            bundle.putString("docurl", doc.getUrl());
            bundle.putBoolean("ispush", false);
        }
        else if (docUrl.endsWith(".xml"))
        {
            // cid must be a numeric string, or parseInt throws; for example, cid "12" gives
            // channel 12, which is stored on the document and sent as channelid.
            int channelid = Integer.parseInt((String) doc.getAttributes().get("cid"));
            detailIntent.setClass(this, DocumentDetailActivity.class);
            doc.setChannelId(String.valueOf(channelid));
            bundle.putSerializable("doc", doc);
            bundle.putInt("channelid", channelid);
            bundle.putInt("docid", doc.getId());
            bundle.putString("docurl", doc.getUrl());
            bundle.putBoolean("showotherinfo", true);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "打开失败，文档链接格式暂不支持。", Toast.LENGTH_SHORT).show();
            return;
        }
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }
}
