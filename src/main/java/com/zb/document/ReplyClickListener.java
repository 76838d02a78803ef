/*
 * The send button passes the activity's reply field and both layouts to the static send method,
 * which works only on the views it is given.
 */
package com.zb.document;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sends the reply of the original page.
 */
final class ReplyClickListener implements View.OnClickListener {
	final DocumentDetailActivity activity;

	ReplyClickListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		send(activity, activity.replyEditText, activity.bottomButtonLayout,
				activity.replyEditTextLayout);
	}

	/**
	 * Empty text only shows a toast. Otherwise the text is sent, cleared, and the reply box is
	 * closed again.
	 */
	static void send(DocumentDetailActivity activity, EditText editText, View buttonLayout,
			View editTextLayout) {
		// Trimming comes first, so input of only spaces counts as empty and is not sent, and only
		// the trimmed text is submitted.
		String text = editText.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(activity, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.submitComment(text);
		// After a send, the field is cleared, the keyboard is hidden and the bottom buttons come
		// back, which reverses ReplyImageClickListener.open.
		editText.setText("");
		activity.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		buttonLayout.setVisibility(View.VISIBLE);
		editTextLayout.setVisibility(View.GONE);
	}
}
