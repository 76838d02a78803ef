/*
 * Runs on the thread of the Looper it was created on. DocumentLoadThread, MoreCommentsLoader and
 * GalleryImageLoadThread post here from worker threads, so this method touches
 * DocumentDetailActivity's views and the worker threads do not. It shares commentList, pageIndex
 * and commentsAdapter with the comment loaders, and pageIndex always names the next comment page
 * to fetch.
 */
package com.zb.document;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.zb.appupdate.AppConfig;
import com.zb.appupdate.StringUtils;
import com.zb.model.DocCache;

import java.util.List;

/**
 * Applies worker results on the UI thread. what 1 is the loaded DocCache, 2 a failed load, 3 a
 * page of comments (obj List), 4 the more-button state (obj Button, arg1 1 = more, 0 = none), 5
 * the comment list answered to a sent comment (obj null when sending failed), 6 the web page's
 * images are fetched, 7 the gallery images are cached (obj GalleryImageLoadThread).
 */
final class DocumentHandler extends Handler {
	final DocumentDetailActivity activity;

	DocumentHandler(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
		case 2:
			// Success and failure end the loading state the same way. Only the no-info text
			// differs, and it is shown only for a failure.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
			activity.refreshButton.setVisibility(View.VISIBLE);
			activity.noInfoText.setVisibility(message.what == 2 ? View.VISIBLE : View.GONE);
			if (message.what == 2)
				break;
			DocCache doc = (DocCache) message.obj;
			// 整页文档(wpage)在WebView中显示，否则显示标题、时间、来源和正文
			if (StringUtils.isEmpty((String) doc.getMetaMap().get("wpage"))) {
				activity.showDocument(doc);
			} else {
				activity.webView.setVisibility(View.VISIBLE);
				activity.showWebContent(doc);
			}
			break;
		case 3:
			List list = (List) message.obj;
			// pageIndex moves on only for a non-empty page, so an empty reply lets the same page
			// be asked for again.
			if (list.size() > 0)
				activity.pageIndex++;
			activity.commentList.addAll(list);
			activity.commentsAdapter.notifyDataSetChanged();
			activity.updateBottomMore();
			break;
		case 4:
			((Button) message.obj).setText(message.arg1 == 1 ? R.string.get_more : R.string.no_more_data);
			break;
		case 5:
			Toast.makeText(activity, message.obj == null ? "评论发送失败" : "评论发送成功", Toast.LENGTH_SHORT).show();
			// 评论页已打开时用返回的评论列表替换，下一页接在其后
			if (message.obj != null && activity.commentList != null) {
				activity.commentList.clear();
				activity.commentList.addAll((List) message.obj);
				// Rounds the comment count up to whole pages and points one past them. With
				// pageSize 10, 25 comments give (25+9)/10 = 3, so pageIndex becomes 4; an empty
				// list gives 0 + 1 = 1.
				activity.pageIndex = (activity.commentList.size() + AppConfig.pageSize - 1) / AppConfig.pageSize + 1;
				activity.commentsAdapter.notifyDataSetChanged();
				activity.updateBottomMore();
			}
			break;
		case 6:
			// Reloading makes the WebView render the page again once its images have been fetched.
			activity.webView.reload();
			break;
		case 7:
			((GalleryImageLoadThread) message.obj).showGallery();
			break;
		default:
			break;
		}
	}
}
