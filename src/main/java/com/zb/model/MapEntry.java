package com.zb.model;

/**
 * map.xml中的一个地点:n(名称,也作标签)、p("纬度,经度")、t(类型)
 */
public class MapEntry {
	private String name;
	private String location;
	private String type;

	public void setName(String name) {
		this.name = name;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getId() {
		return name;
	}

	public String getTitle() {
		return name;
	}

	/** "lat,lng" */
	public String getLocation() {
		return location;
	}
}
