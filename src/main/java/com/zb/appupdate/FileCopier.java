/*
 * Copies an http(s) URL or a local file to dest through a .tmp file that is renamed into place
 * only after the whole stream has been written. It returns false for a non-200 answer or a failed
 * rename, and throws on I/O errors after removing the temp file.
 */
package com.zb.appupdate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 把网络文件(http地址)或本地文件复制到本地路径
 */
public final class FileCopier {
	/**
	 * 先写到临时文件,成功后改名,不留下不完整的文件
	 * @return HTTP状态不是200时返回false
	 */
	public static boolean copy(String src, String dest) throws Exception {
		InputStream in;
		// Only these two prefixes go through URLConnection; any other string is opened as a local
		// path.
		if (src.startsWith("http://") || src.startsWith("https://")) {
			URLConnection conn = new URL(src).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// getResponseCode sends the request, so a non-200 answer returns false before any file
			// is touched.
			if (conn instanceof HttpURLConnection
					&& ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_OK) {
				((HttpURLConnection) conn).disconnect();
				return false;
			}
			in = conn.getInputStream();
		} else {
			in = new FileInputStream(src);
		}
		File target = new File(dest);
		// A bare file name has no parent, so no directory is created.
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		File tmp = new File(dest + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				FileUtil.copy(in, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// The partial temp file is removed and the error rethrown; the outer finally closes
			// the input in every case.
			tmp.delete();
			throw e;
		} finally {
			in.close();
		}
		// The old target is removed first because renameTo can fail when the destination exists.
		target.delete();
		// If the rename fails, the old file is already gone, so false means dest is absent.
		if (!tmp.renameTo(target)) {
			tmp.delete();
			return false;
		}
		return true;
	}
}
