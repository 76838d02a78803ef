package com.zb.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 文档附件:url、t(类型,20图片,10链接)、n(名称)
 */
public class Attachment {
	private Map properties = new HashMap();

	public void setProperties(Map properties) {
		this.properties = properties;
	}

	public String getUrl() {
		return (String) properties.get("url");
	}

	public String getType() {
		return (String) properties.get("t");
	}

	public String getName() {
		return (String) properties.get("n");
	}
}
