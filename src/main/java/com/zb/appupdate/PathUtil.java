/*
 * Builds paths under zbhb on external storage. Every getter passes through dir, which creates the
 * directory before returning its path without a trailing separator. Cache data lives in cache/data
 * with one folder per channel id, and image files are named by the last URL segment.
 */
package com.zb.appupdate;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地存储路径,都在外部存储的zbhb目录下;取路径时创建目录
 */
public final class PathUtil {
	public static String getBasePath() {
		return dir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zbhb");
	}

	public static String getCacheDir() {
		return dir(getBasePath() + "/cache");
	}

	/** 数据缓存根目录(清除缓存时删除其内容) */
	public static String getCacheRoot() {
		return dir(getBasePath() + "/cache/data");
	}

	public static String getTempPath() {
		return dir(getBasePath() + "/tmp");
	}

	/** 图片url对应的本地缓存文件 */
	public static String getCachePath(String url, int channelId, Context context) {
		// Two images in one channel with the same last segment share a single cache file.
		String dir = dir(getCacheRoot() + "/" + channelId + "/images");
		return dir + "/" + FileUtil.getLastSegment(url, "/");
	}

	private static String dir(String path) {
		// The mkdirs result is ignored, so an existing directory and a failure both return the
		// path.
		new File(path).mkdirs();
		return path;
	}
}
