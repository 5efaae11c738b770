/*
 * Holds one page of the auto-playing banner. AutoPlayingViewPager loads imageUrl into the page,
 * puts title in its caption strip and passes adLinks to its click listener.
 */
package com.example.copytencenlol.entity;

/**
 * 自动轮播的一页
 */
public class AutoPlayInfo {
	private String imageUrl; // 图片地址
	private String adLinks; // 点击链接
	private String title; // 标题

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAdLinks() {
		return adLinks;
	}

	public void setAdLinks(String adLinks) {
		this.adLinks = adLinks;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
