package com.zb.appupdate;

/**
 * 应用配置
 */
public final class AppConfig {
	/** 文档列表和评论的每页条数 */
	public static int pageSize = 20;
	/** 底部最多显示的标签数 */
	public static int maxTabCount = 4;
}
