/*
 * Reads commentUrl and pageIndex from the activity when it runs and never changes pageIndex;
 * DocumentHandler advances it after a non-empty page. If the request or the parse fails, no what 3
 * is sent. what 4 still goes out with arg1 0, so the button then shows no more data.
 */
package com.zb.document;

import android.widget.Button;

import com.zb.appupdate.AppConfig;
import com.zb.model.Comment;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches comment page pageIndex (1-based) of the document from commentUrl and posts what 3 with
 * the items, then, for the more button, what 4 with arg1 1 if items came and 0 if none.
 */
final class MoreCommentsLoader implements Runnable {
	final DocumentDetailActivity activity;
	private final Button moreButton;

	MoreCommentsLoader(DocumentDetailActivity documentdetailactivity, Button button) {
		activity = documentdetailactivity;
		moreButton = button;
	}

	public final void run() {
		List list = null;
		try {
			list = parse(new URL(activity.commentUrl + "?docid=" + activity.docId + "&page="
					+ activity.pageIndex + "&size=" + AppConfig.pageSize).openStream());
			// what 3 is sent only after parse has returned, so a partial list never reaches the
			// handler.
			activity.handler.obtainMessage(3, list).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (moreButton != null)
			activity.handler.obtainMessage(4, list != null && list.size() > 0 ? 1 : 0, 0,
					moreButton).sendToTarget();
	}

	/**
	 * Reads {@code <comments><c au=".." rt="..">text</c>...</comments>} into Comments and closes
	 * the stream.
	 */
	static List parse(InputStream in) throws Exception {
		List list = new ArrayList();
		try {
			// getElementsByTagName searches the whole tree, so every c element at any depth
			// becomes one Comment, in document order.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("c");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element e = (Element) nodes.item(i);
				list.add(new Comment(e.getAttribute("au"), e.getAttribute("rt"), e.getTextContent()));
			}
		} finally {
			// The finally block closes the stream whether the parse succeeds or throws.
			in.close();
		}
		return list;
	}
}
