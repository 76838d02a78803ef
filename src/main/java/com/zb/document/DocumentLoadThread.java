/*
 * needRefresh is read only when the thread runs, so markNeedRefresh must be called before start,
 * as RefreshClickListener does.
 */
package com.zb.document;

/**
 * Loads the document off the UI thread; loadDocument posts what 1 or 2. A refresh asked for by
 * markNeedRefresh downloads it again.
 */
final class DocumentLoadThread extends Thread {
	final DocumentDetailActivity activity;

	DocumentLoadThread(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void run() {
		activity.loadDocument(activity.needRefresh);
	}
}
