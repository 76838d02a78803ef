/*
 * Lists the user's saved documents from DocumentCache.entryList and opens a tapped one in the
 * viewer that fits its URL. Each viewer is started for a result, so on return the list adapter is
 * refreshed to show any collection changes made while reading.
 */
package com.zb.document;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zb.cache.DocumentCache;
import com.zb.hb.adapter.CollectionsAdapter;
import com.zb.model.DocItem;
import com.zb.appupdate.StringUtils;

import java.util.List;

public class CollectionsListActivity extends BaseActivity {
	private final String tag = getClass().getName();
	private ImageView returnView;
	private ListView listView;
	List collections = null;
	private CollectionsAdapter adapter = null;

	public final void openDocument(DocItem doc) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		String docUrl = doc.getUrl();
		if (StringUtils.isEmpty(docUrl)) {
			Toast.makeText(getApplicationContext(), "打开失败，文档链接为空。", Toast.LENGTH_SHORT).show();
			return;
		}

		// Only http and https links get past this point; anything else shows a toast and nothing
		// opens.
		if (!docUrl.startsWith("http://") && !docUrl.startsWith("https://")) {
			Toast.makeText(getApplicationContext(), "打开失败，文档链接不是http或https开头的。", Toast.LENGTH_SHORT).show();
		} else {

			// 判断是否真实链接地址
			if (docUrl.endsWith(".xml") || docUrl.endsWith(".shtml")
					|| docUrl.endsWith(".shtm")) {
				intent.setClass(this, DocumentDetailActivity.class);
				bundle.putBoolean("showotherinfo", true);
			} else {

				// 如果docUrl不是一个有效的http链接，那么直接用浏览器打开它
				if ((docUrl.startsWith("http://") || docUrl
						.startsWith("https://"))) {
					if (docUrl.endsWith(".html") || docUrl.endsWith(".htm")) {
						intent.setClass(this, DocWebViewActivity.class);
					} else {
						// 判断是否为带后缀的文件
						boolean isFileDoc = false;
						if (!StringUtils.isEmpty(docUrl)) {
							int pos = docUrl.lastIndexOf("/");
							if (pos == -1) {
							} else {
								String tmp = docUrl.substring(pos);
								if (tmp.indexOf(".") >= 0) {
									isFileDoc = true;
								}
							}
						}
						if (isFileDoc) {
							intent.setClass(this, FileDocActivity.class);
						} else {
							intent.setClass(this, DocWebViewActivity.class);
						}
					}
				} else {
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(docUrl));
					startActivity(intent);
					return;
				}
			}
			bundle.putSerializable("doc", doc);
			bundle.putString("docurl", docUrl);
			// The channel id must be numeric text, because Integer.parseInt throws on anything
			// else.
			bundle.putInt("channelid", Integer.parseInt(doc.getChannelId()));
			intent.putExtras(bundle);
			startActivityForResult(intent, 0);// 关闭阅读界面时用来刷新收藏栏目列表的
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Runs for every request and result code, so any return from a viewer refreshes the list.
		// collections is the DocumentCache.entryList object itself, so the logged size is that
		// list's current size.
		adapter.notifyDataSetChanged();
		Log.d(tag, "刷新收藏列表---->" + collections.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collections_list_layout);
		collections = DocumentCache.entryList;
		returnView = (ImageView) findViewById(R.id.return_view);
		returnView.setOnClickListener(new CollectionsCloseListener(this));

		listView = (ListView) findViewById(R.id.collections_listview);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new CollectionsItemClickListener(this));
		adapter = new CollectionsAdapter(this, collections);
		listView.setAdapter(adapter);

	}
}
