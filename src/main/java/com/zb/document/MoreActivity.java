/*
 * Shows a list of extra options. Titles come from the list_more string array and icons from a
 * fixed array of five drawables, and both are filled before MoreMenuAdapter is created with this
 * activity. Item clicks go to MoreItemClickListener, and the activity registers itself with
 * ActivityManager.
 */
package com.zb.document;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 更多
 */
public class MoreActivity extends BaseActivity {
    int[] menuIcons; // 存储图标
    String[] menuTitles; // 存储文字标题

    private int position = 0;
    private AdapterView.OnItemClickListener itemClickListener = new MoreItemClickListener(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.list_more);

        Resources res = getResources();
        menuTitles = res.getStringArray(R.array.list_more);

        menuIcons = new int[] { R.drawable.setting_icon, R.drawable.clear_icon, R.drawable.about_icon,
                R.drawable.share_icon, R.drawable.exit_icon };
        // 设置自定义List适配器
        ListView listView = (ListView) this.findViewById(R.id.list);
        listView.setAdapter(new MoreMenuAdapter(this, this));
        listView.setOnItemClickListener(itemClickListener);

        ActivityManager.getInstance().addActivity(this);
    }

}
