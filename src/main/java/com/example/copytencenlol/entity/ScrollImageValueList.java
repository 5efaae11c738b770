/*
 * Pairs the carousel's image addresses, held in an array, with their titles, held in a list;
 * nothing checks that both have the same length.
 */
package com.example.copytencenlol.entity;

import java.util.ArrayList;

/**
 * 轮播图Item项中的Json数据生成list集合对象
 *
 */
public class ScrollImageValueList {
	private String[] scrollImage;
	private ArrayList<String> scrollTitle;

	public String[] getScrollImage() {
		return scrollImage;
	}

	public void setScrollImage(String[] scrollImage) {
		this.scrollImage = scrollImage;
	}

	public ArrayList<String> getScrollTitle() {
		return scrollTitle;
	}

	public void setScrollTitle(ArrayList<String> scrollTitle) {
		this.scrollTitle = scrollTitle;
	}

}
