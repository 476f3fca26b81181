/*
 * Holds one coup_img String and a list of Flex entries, each with an int ad_type plus ids, titles
 * and a url as Strings; both classes are Serializable and hold values only through plain
 * accessors.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexProductList implements Serializable {
	/**
	 * As a non-static inner class, each Flex needs an enclosing IndexProductList to be created.
	 */
	public class Flex implements Serializable {
		/**
		 * ad_type is an int, so it reads 0 until set.
		 */
		private int ad_type;
		private String good_or_special_id;
		private String goods_id;
		private String main_title;
		private String url;
		private String vice_title;
		
		public int getAd_type() {
			return ad_type;
		}
		public void setAd_type(int ad_type) {
			this.ad_type = ad_type;
		}
		public String getGood_or_special_id() {
			return good_or_special_id;
		}
		public void setGood_or_special_id(String good_or_special_id) {
			this.good_or_special_id = good_or_special_id;
		}
		public String getGoods_id() {
			return goods_id;
		}
		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}
		public String getMain_title() {
			return main_title;
		}
		public void setMain_title(String main_title) {
			this.main_title = main_title;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public String getVice_title() {
			return vice_title;
		}
		public void setVice_title(String vice_title) {
			this.vice_title = vice_title;
		}
		
	}
	
	private String coup_img;
	
	public String getCoup_img() {
		return coup_img;
	}
	public void setCoup_img(String coup_img) {
		this.coup_img = coup_img;
	}

	/**
	 * Starts empty, so getImageList is non-null until setImageList stores null; the list is
	 * returned directly, not copied.
	 */
	private List<Flex> imageList = new ArrayList<IndexProductList.Flex>();
	public List<Flex> getImageList() {
		return imageList;
	}
	public void setImageList(List<Flex> imageList) {
		this.imageList = imageList;
	}
	
	
}
