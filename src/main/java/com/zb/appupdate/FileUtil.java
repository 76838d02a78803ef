/*
 * Small file helpers: null-tolerant exists and delete, recursive directory deletion, whole-file
 * reads, UTF-8 writes that create parent directories, string splitting of paths and URLs, and the
 * buffered stream copy that FileCopier also uses. copy never closes the streams; its callers close
 * them.
 */
package com.zb.appupdate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public final class FileUtil {
	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static void delete(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	/** 删除目录及其内容 */
	public static void deleteDir(File dir) {
		// listFiles returns null when dir is not a directory or cannot be read, and then only the
		// final delete is tried.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					// Subdirectories are emptied first because File.delete fails on a non-empty
					// directory.
					deleteDir(f);
				} else {
					f.delete();
				}
			}
		}
		dir.delete();
	}

	public static String readFile(String path, String charset) throws Exception {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// Bytes are decoded only after the whole file is read, so a multibyte character split
			// across buffer reads still decodes correctly.
			return out.toString(charset);
		} finally {
			in.close();
		}
	}

	/** 以UTF-8写入文本,自动创建上级目录 */
	public static void writeText(String path, String text) throws Exception {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			// A null text produces an empty file.
			out.write((text == null ? "" : text).getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}

	/** 扩展名(不含"."),没有时返回"" */
	public static String getExtension(String name) {
		// Only the part after the last slash is searched, so "a.b/c" has no extension and gives
		// "".
		String last = getLastSegment(name, "/");
		int i = last.lastIndexOf('.');
		return i < 0 ? "" : last.substring(i + 1);
	}

	/** "http://h/a/list.xml" -> "http://h/a" */
	public static String getParentDir(String url) {
		int i = url.lastIndexOf('/');
		// A string with no slash gives "", and a trailing slash is dropped: "a/b/" becomes "a/b".
		return i < 0 ? "" : url.substring(0, i);
	}

	/** "http://h/a/list.xml" -> "list.xml" */
	public static String getLastSegment(String url, String sep) {
		// When sep is absent, the index is 0 and the whole string comes back.
		return url.substring(url.lastIndexOf(sep) + 1);
	}

	static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
