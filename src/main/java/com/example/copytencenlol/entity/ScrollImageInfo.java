/*
 * Plain data holder for one item of the scrolling banner. It has an int article id plus text
 * fields for titles, view count, description, picture, type, type name, sub-type and web address.
 * Nothing is checked, so every field stays 0 or null until its setter runs.
 */
package com.example.copytencenlol.entity;

/**
 * 轮播图的一项
 */
public class ScrollImageInfo {
	private int aid; // 文章id
	private String title; // 标题
	private String longTitle; // 长标题
	/**
	 * The view count is text, not a number, so any sorting or arithmetic on it needs parsing
	 * first.
	 */
	private String clickNum; // 浏览人数
	private String description; // 描述
	private String litPic; // 图片
	private String typeName; // 类型名称
	private String type; // 类型
	private String html5; // 网页地址
	private String typeChild; // 子类型

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLongTitle() {
		return longTitle;
	}

	public void setLongTitle(String longTitle) {
		this.longTitle = longTitle;
	}

	public String getClickNum() {
		return clickNum;
	}

	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLitPic() {
		return litPic;
	}

	public void setLitPic(String litPic) {
		this.litPic = litPic;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHtml5() {
		return html5;
	}

	public void setHtml5(String html5) {
		this.html5 = html5;
	}

	public void setTypeChild(String typeChild) {
		this.typeChild = typeChild;
	}
}
