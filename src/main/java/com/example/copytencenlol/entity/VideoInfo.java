/*
 * Plain holder for a video's address, title and summary text. All three are strings that stay null
 * until set.
 */
package com.example.copytencenlol.entity;

/**
 * 视频文章的内容
 */
public class VideoInfo {
	private String videoUrl; // 视频地址
	private String videoTitle; // 视频标题
	private String videoText; // 视频简介

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoText() {
		return videoText;
	}

	public void setVideoText(String videoText) {
		this.videoText = videoText;
	}
}
