/*
 * Holds the address of one picture belonging to a picture-set item.
 */
package com.example.copytencenlol.entity;

/**
 * 图集条目中的一张图片
 */
public class TypeIsPic {
	private String pic; // 图片地址

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
