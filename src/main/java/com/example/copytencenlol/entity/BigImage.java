/*
 * Plain holder for a picture address and the address to open when it is tapped, each with a getter
 * and setter.
 */
package com.example.copytencenlol.entity;

/**
 * 引导页的大图
 */
public class BigImage {
	private String imageUrl; // 图片地址
	private String imageClickUrl; // 点击后打开的地址

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageClickUrl() {
		return imageClickUrl;
	}

	public void setImageClickUrl(String imageClickUrl) {
		this.imageClickUrl = imageClickUrl;
	}
}
