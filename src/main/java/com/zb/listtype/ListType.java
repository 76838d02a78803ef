package com.zb.listtype;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zb.document.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道的列表类型: 数据来源和列表的显示方式
 */
public abstract class ListType {
    protected final Context context;

    protected ListType(Context context) {
        this.context = context;
    }

    /** 把已读条目的标题置灰 */
    public static void markViewed(View view) {
        TextView title = (TextView) view.findViewById(R.id.doc_title);
        if (title != null) {
            title.setTextColor(Color.GRAY);
        }
    }

    public boolean isItemClickable() {
        return true;
    }

    /** 101: 条目为Channel; 605: 条目为DocItem */
    public abstract int getTypeCode();

    /** true用ListView显示,false用GridView */
    public boolean isListView() {
        return true;
    }

    public boolean isRefreshable() {
        return true;
    }

    public void prepareView(Context ctx, AbsListView view) {
    }

    /**
     * 列表头部
     *
     * @param host NewsListFragment, null时ctx为ListBaseActivity
     * @return {Integer 头部显示的条数, View} 或 null
     */
    public Object[] createTopHead(List list, Context ctx, int channelId, Object host) {
        return null;
    }

    public boolean supportsLoadMore() {
        return false;
    }

    /**
     * 装载数据(工作线程),失败时返回空列表
     *
     * @param loadType 1 首次装载, 2 刷新
     */
    public final List loadData(int channelId, int pageIndex, int loadType) {
        try {
            return load(channelId, pageIndex, loadType);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    protected abstract List load(int channelId, int pageIndex, int loadType) throws Exception;
}
