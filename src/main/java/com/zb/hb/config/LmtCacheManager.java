package com.zb.hb.config;

import android.content.Context;

import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.appupdate.StringUtils;
import com.zb.cache.ChannelService;

import java.io.File;

/**
 * 频道缓存数据
 */
public final class LmtCacheManager {
	/**
	 * 获取站点缓存更新标示
	 * 
	 * @param context
	 *            上下文环境
	 * @return 站点缓存更新标示,若无,返回空
	 */
	public static String getLmt(Context context) {
		// File.separator is "/" on Android, so the joined remote path stays a valid URL path.
		String remoteRoot = StringUtils.ensureSuffix(WcmSettings.getAddress(context),File.separator);
		String lmtPath = remoteRoot + "lmt.txt";
		return cacheAndRead(lmtPath);
	}

	/**
	 * 获取频道缓存更新标示<br>
	 * 
	 * @param context
	 *            上下文环境
	 * @param channelId
	 *            频道Id
	 * @return 站点缓存更新标示,若无,返回空
	 */
	public static String getChannelLmt(Context context, int channelId) {
		// 频道更新标示
		ChannelService service = new ChannelService(context);
		String channelDir = "";
		try {
			// If the channel directory cannot be resolved, "" is returned and no download is
			// attempted.
			channelDir = service.getChannelDir(channelId);
		} catch (Exception e) {
			//没有缓存以及本地包,使用默认地址
			return "";
		}

		channelDir = StringUtils.ensureSuffix(channelDir, File.separator);
		String lmtPath = channelDir + "lmt.txt";
		return cacheAndRead(lmtPath);
	}

	/**
	 * 获取频道列表更新标示<br>
	 * 
	 * @param context
	 *            上下文环境
	 * @param channelId
	 *            频道Id
	 * @return 站点缓存更新标示,若无,返回空
	 */
	public static String getChannelClmt(Context context, int channelId) {
		// 频道更新标示
		ChannelService service = new ChannelService(context);
		String channelDir = "";
		try {
			channelDir = service.getChannelDir(channelId);
		} catch (Exception e) {
			//没有缓存以及本地包,使用默认地址
			return "";
		}

		channelDir = StringUtils.ensureSuffix(channelDir, File.separator);
		String lmtPath = channelDir + "clmt.txt";
		return cacheAndRead(lmtPath);
	}

	/**
	 * 获取网络资源更新标示<br>
	 * 
	 * @param url
	 *            网络资源地址
	 * @return 站点缓存更新标示,若无,返回空
	 */
	public static String getUrlLmt(String url) {
		String parent=StringUtils.ensureSuffix(FileUtil.getParentDir(url), "/");
		String fileName = FileUtil.getLastSegment(url, "/");
		String ext= FileUtil.getExtension(fileName);
		// For a file name "list.xml" with extension "xml", this keeps "list", and the flag path
		// becomes parent + "list_lmt.txt". A name without a dot is kept whole.
		int end = fileName.indexOf("."+ext);
		if (end >= 0)
			fileName = fileName.substring(0,end);
		String lmtPath = parent + fileName+"_lmt.txt";
		return cacheAndRead(lmtPath);
	}

	/**
	 * 判断两字符串是否不同
	 * @param oldLmt 旧值
	 * @param newLmt 要比较的新值
	 * @return 如果任一为空或两者不相等(忽略大小写),返回true,否则返回false
	 */
	public static boolean isDifferent(String oldLmt, String newLmt) {
		//若为空或者不同,返回true
		return StringUtils.isEmpty(oldLmt) || StringUtils.isEmpty(newLmt) ||(!oldLmt.equalsIgnoreCase(newLmt));
	}

	/**
	 * 复制更新标志文件,并且读取内容,文件不会保留
	 * @param url 文件地址
	 * @return 标志文件读取内容,若读取失败或者没有下载,返回空串
	 */
	private static String cacheAndRead(String url) {
		//下载更新文件
		String result="";
		// Every call reuses this temp path, and the finally block deletes it whether or not the
		// copy or read succeeded, so nothing stays on disk.
		final String TEMP_FILE_NAME = "lmt.txt";
        String tmpPath = PathUtil.getTempPath() + File.separator + TEMP_FILE_NAME;
		try{
			// Any copy or read failure is swallowed and yields "", which isDifferent treats as
			// changed.
			FileCopier.copy(url, tmpPath);
			if(FileUtil.exists(tmpPath)){
				result = FileUtil.readFile(tmpPath, "utf-8");
			} 
		}catch(Exception ex){
			
		} finally {
			//删除文件
			FileUtil.delete(tmpPath);
		}
		
		return result;
	}

	/**
	 * 读取文件内容
	 * @param path 文件路径
	 * @return 文件内容,若文件不存在,返回空.若读取失败,亦返回空
	 */
	public static String readText(String path) {
		String text;
		if(!FileUtil.exists(path)){
			text = "";
		}else{
			text = "";
			try{
				// A missing file and a failed read both return "", so callers cannot tell them
				// apart.
				text = FileUtil.readFile(path, "UTF-8");
			} catch(Exception ex){
			}
		}
		return text;
	}
}
