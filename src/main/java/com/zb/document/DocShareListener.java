/*
 * Fills the activity's share content with the title, abstract, link and a bundled image. It then
 * opens the social share panel over the window's decor view and reports the outcome to a
 * ShareResultListener.
 */
package com.zb.document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.frontia.api.FrontiaSocialShare;

final class DocShareListener implements android.view.View.OnClickListener {
	final DocumentDetailActivity activity;

	DocShareListener(DocumentDetailActivity documentdetailactivity) {
		activity = documentdetailactivity;
	}

	public final void onClick(View view) {
		activity.shareContent.setTitle(activity.docTitle);
		String s = activity.docAbstract;
		// A null abstract becomes an empty string, so the length check and setContent never get
		// null.
		if (s == null)
			s = "";
		// shared text is limited to 140 characters
		if (s.length() > 140)
			s = s.substring(0, 140);
		activity.shareContent.setContent(s);
		activity.shareContent.setLinkUrl(activity.docUrl);
		// The image is decoded from resources on every click.
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.social);
		activity.shareContent.setImageData(bitmap);
		activity.socialShare.show(activity.getWindow().getDecorView(),
				activity.shareContent,
				FrontiaSocialShare.FrontiaTheme.LIGHT,
				new ShareResultListener(activity));
	}
}
