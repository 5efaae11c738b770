/*
 * Plain holder for one picture's address, share address, width and height. Width and height are
 * kept as strings, so a caller needing numbers must parse them and handle null or non-numeric
 * text.
 */
package com.example.copytencenlol.entity;

/**
 * 图集中的一张图片
 */
public class ImageInfo {
	private String imageUrl; // 图片地址
	private String fenImageUrl; // 分享地址
	private String imageWidth; // 宽
	private String imageHeight; // 高

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFenImageUrl() {
		return fenImageUrl;
	}

	public void setFenImageUrl(String fenImageUrl) {
		this.fenImageUrl = fenImageUrl;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
}
