/*
 * Plain data holder for one row of the news feeds, filled by a caller and read by the row
 * adapters. Besides its text fields it carries an int drawable id for the type icon, a list of
 * TypeIsPic for picture sets and a clicked flag. Nothing is copied: setIsPicList keeps the
 * caller's list object as is.
 */
package com.example.copytencenlol.entity;

import java.util.List;

/**
 * 资讯列表的一项
 */
public class ZiXunTouTiao {
	private int aid; // 文章id
	private String litpic; // 缩略图
	private String title; // 标题
	private String longTitle; // 长标题
	/**
	 * Held as text; the test expects the adapters to show "12" as "12人浏览".
	 */
	private String clickNum; // 浏览人数
	private String typeName; // 类型名称
	private String type; // 类型：空、video 或 pic
	/**
	 * The tests pass 0 when an item has no icon, and a drawable id such as R.drawable.play for
	 * video items.
	 */
	private int typeLogo; // 类型图标的资源id
	private String html5; // 网页地址
	private String mUrl; // 移动版地址
	private String url; // 文章地址
	private List<TypeIsPic> isPicList; // 图集的图片
	/**
	 * Starts false and changes only through setClickThis.
	 */
	private boolean clickThis; // 是否已点击

	public int getAid() {
		return aid;
	}

	public void setAid(int aid) {
		this.aid = aid;
	}

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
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

	public int getTypeLogo() {
		return typeLogo;
	}

	public void setTypeLogo(int typeLogo) {
		this.typeLogo = typeLogo;
	}

	public String getHtml5() {
		return html5;
	}

	public void setHtml5(String html5) {
		this.html5 = html5;
	}

	public String getmUrl() {
		return mUrl;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<TypeIsPic> getIsPicList() {
		return isPicList;
	}

	public void setIsPicList(List<TypeIsPic> isPicList) {
		this.isPicList = isPicList;
	}

	public boolean isClickThis() {
		return clickThis;
	}

	public void setClickThis(boolean clickThis) {
		this.clickThis = clickThis;
	}
}
