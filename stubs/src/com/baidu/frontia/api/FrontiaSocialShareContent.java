// Stand-in for the Baidu Frontia SDK (com.baidu.frontia), which can't be had.
package com.baidu.frontia.api;

import android.graphics.Bitmap;

/** What is shared: title, text, link and image. */
public class FrontiaSocialShareContent {
    private String title;
    private String content;
    private String linkUrl;
    private Bitmap imageData;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }
}
