/*
 * Keeps six fixed request addresses as final constants and hands each out through its own getter,
 * so a caller creates an instance and passes one of these strings to a fetch task. Nothing here
 * ever changes, so every instance returns the same values.
 */
package com.example.copytencenlol.entity;

/**
 * 为解析json数据提供url对象
 *
 */
public class JsonUrl {

	/**
	 * The first five addresses share the same appid and dtid values and differ only in their
	 * remaining parameters; firstImage drops dtid and uses a class parameter instead.
	 */
	private final String touTiao = "http://cache.tuwan.com/app/?appid=9&dtid=31540&flag=k&classmore=indexpic&modules=match,toplist&appver=2.1&android=1";
	private final String video = "http://cache.tuwan.com/app/?appid=9&dtid=31540&type=video&flag=f&appver=2.1";
	private final String gongLue = "http://cache.tuwan.com/app/?appid=9&dtid=31540&appword=攻略&appver=2.1&android=1";
	private final String match = "http://cache.tuwan.com/app/?appid=9&dtid=31540&appword=赛事&appver=2.1&android=1";
	private final String talk = "http://cache.tuwan.com/app/?appid=9&dtid=31540&appword=闲谈&appver=2.1&android=1";
	private final String firstImage = "http://cache.tuwan.com/app/?class=wallpaper&appid=9&appver=2.1&android=1";

	public String getFirstImage() {
		return firstImage;
	}

	public String getTouTiao() {
		return touTiao;
	}

	public String getVideo() {
		return video;
	}

	public String getGongLue() {
		return gongLue;
	}

	public String getMatch() {
		return match;
	}

	public String getTalk() {
		return talk;
	}

}
