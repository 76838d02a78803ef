package com.zb.hb.image;

/**
 * 只把下载到的图片设置到 ImageView 上的回调（即 ImageLoadCallback 的默认行为）。
 */
public class SimpleImageCallback extends ImageLoadCallback {
}
