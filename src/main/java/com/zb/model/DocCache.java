package com.zb.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文档详情:property下的属性(doctitle、crtime、dochtmlcon等)和附件
 */
public class DocCache {
	private Map metaMap = new HashMap();
	private List attachments = new ArrayList();

	public Map getMetaMap() {
		return metaMap;
	}

	public void setMetaMap(Map metaMap) {
		this.metaMap = metaMap;
	}

	public void setProperties(Map properties) {
		setMetaMap(properties);
	}

	/** 附件列表,不为null */
	public List getAttachments() {
		return attachments;
	}

	public void setAttachments(List attachments) {
		this.attachments = attachments;
	}

	public String getTitle() {
		return (String) metaMap.get("doctitle");
	}

	public String getTime() {
		return (String) metaMap.get("crtime");
	}
}
