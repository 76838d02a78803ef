package com.zb.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 文档列表中的一项,属性来自列表XML(id、n、url、ab、au、rt、ic,检索结果还有cid)
 */
public class DocItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private HashMap attributes = new HashMap();
	private String channelId;

	public Map getAttributes() {
		return attributes;
	}

	public void setProperties(Map properties) {
		attributes = new HashMap(properties);
	}

	public int getId() {
		return Integer.parseInt(get("id").trim());
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getTitle() {
		return get("n");
	}

	/** 收藏名称,即标题 */
	public String getCategoryName() {
		return get("n");
	}

	public String getUrl() {
		return get("url");
	}

	public String getIcon() {
		return get("ic");
	}

	public String getAbstract() {
		return get("ab");
	}

	public String getAuthor() {
		return get("au");
	}

	public String getReleaseTime() {
		return get("rt");
	}

	private String get(String key) {
		return (String) attributes.get(key);
	}
}
