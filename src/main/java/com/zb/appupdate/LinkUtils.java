package com.zb.appupdate;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.zb.model.Attachment;

import java.util.List;

/**
 * Builds one clickable text block from attachments. Each attachment becomes a line whose text is
 * its name, or its URL when the name is empty, and the line carries a URLSpan to the URL.
 */
public final class LinkUtils {
	/** 每个附件一行链接,文字为附件名称(没有时为地址) */
	public static Spanned buildAttachmentLinks(List<Attachment> attachments) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		for (Attachment attachment : attachments) {
			String name = attachment.getName();
			// The separator goes before every line except the first, so there is no trailing
			// newline.
			if (text.length() > 0) {
				text.append("\n");
			}
			int start = text.length();
			text.append(StringUtils.isEmpty(name) ? attachment.getUrl() : name);
			// An exclusive span keeps text inserted at either edge out of the link.
			text.setSpan(new URLSpan(attachment.getUrl()), start, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}
}
