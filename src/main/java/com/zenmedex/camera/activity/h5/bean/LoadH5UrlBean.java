/*
 * Serializable holder for a title, a URL to load and an int image value. The constructor sets only
 * title and URL, so defaultImage stays 0 until setDefaultImage is called.
 */
package com.zenmedex.camera.activity.h5.bean;

import java.io.Serializable;

/**
 * 加载方式
 */
public class LoadH5UrlBean implements Serializable{
	private static final long serialVersionUID = 6599389510901077511L;
	private String title;
	private String loadUrl;
	private int defaultImage;
	public LoadH5UrlBean(String title, String loadUrl) {
		this.title = title;
		this.loadUrl = loadUrl;
	}
	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}
	public String getLoadUrl() {
		return loadUrl;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setDefaultImage(int defaultImage){
		this.defaultImage = defaultImage;
	}
	public int getDefaultImage(){
		return this.defaultImage;
	}
}
