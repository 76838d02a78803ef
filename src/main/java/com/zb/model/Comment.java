package com.zb.model;

/**
 * 文档评论
 */
public class Comment {
	private final String author;
	private final String time;
	private final String content;

	public Comment(String author, String time, String content) {
		this.author = author;
		this.time = time;
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
