/*
 * Holds one record with header values such as amt, pay_amt, ord_status and the date fields, all as
 * Strings except the int v_no, plus a detail list of IndentItem entries, each with its own ids,
 * name, count, price and sort_no as Strings. Everything is set and read through plain accessors
 * with no checks, and both classes are Serializable, so a record travels with its items. Only
 * refund_validity and detail get non-null starting values.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndentBean implements Serializable {
	/**
	 * Being a non-static inner class, each IndentItem keeps a reference to an IndentBean, must be
	 * created through one, and serializes it along with itself.
	 */
	public class IndentItem implements Serializable {
		private String  goods_logo_url;
		private String id;
		/**
		 * item_count and real_price are Strings, so a total such as count times price needs
		 * parsing by the caller; a null or non-numeric value fails there, not here.
		 */
		private String item_count;
		private String  ord_aid;
		private String  pro_aid;
		private String  prod_name;
		private String  real_price;
		private String  sort_no;
		public String getGoods_logo_url() {
			return goods_logo_url;
		}
		public void setGoods_logo_url(String goods_logo_url) {
			this.goods_logo_url = goods_logo_url;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getItem_count() {
			return item_count;
		}
		public void setItem_count(String item_count) {
			this.item_count = item_count;
		}
		public String getOrd_aid() {
			return ord_aid;
		}
		public void setOrd_aid(String ord_aid) {
			this.ord_aid = ord_aid;
		}
		public String getPro_aid() {
			return pro_aid;
		}
		public void setPro_aid(String pro_aid) {
			this.pro_aid = pro_aid;
		}
		public String getProd_name() {
			return prod_name;
		}
		public void setProd_name(String prod_name) {
			this.prod_name = prod_name;
		}
		public String getReal_price() {
			return real_price;
		}
		public void setReal_price(String real_price) {
			this.real_price = real_price;
		}
		public String getSort_no() {
			return sort_no;
		}
		public void setSort_no(String sort_no) {
			this.sort_no = sort_no;
		}
	}
	private String  amt;
	private String  freight_amt;
	private String  id;
	private String  merchant_name;
	private String  ord_num;
	private String  ord_status;
	private String  pay_amt;
	private String  uid;
	private String gift_points;
	private String integral;
	private String pay_no;
	private String order_create_date;
	private String promotion_name;
	private String order_payment_date;
	/**
	 * As an int, v_no reads 0 until set, so 0 cannot be told apart from a value that was never
	 * supplied.
	 */
	private int v_no;
	public int getV_no(){
		return v_no;
	}
	public  void setV_no(int v_no){
		this.v_no = v_no;
	}
	public String getOrder_payment_date() {
		return order_payment_date;
	}
	public void setOrder_payment_date(String order_payment_date) {
		this.order_payment_date = order_payment_date;
	}
	/**
	 * Starts as "0" rather than null, so getRefund_validity returns "0" for a record where it was
	 * never set.
	 */
	private String refund_validity = "0";
	public String getRefund_validity() {
		return refund_validity;
	}
	public void setRefund_validity(String refund_validity) {
		this.refund_validity = refund_validity;
	}
	public String getGift_points() {
		return gift_points;
	}
	public void setGift_points(String gift_points) {
		this.gift_points = gift_points;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getOrder_create_date() {
		return order_create_date;
	}
	public void setOrder_create_date(String order_create_date) {
		this.order_create_date = order_create_date;
	}
	public String getPromotion_name() {
		return promotion_name;
	}
	public void setPromotion_name(String promotion_name) {
		this.promotion_name = promotion_name;
	}

	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public String getFreight_amt() {
		return freight_amt;
	}
	public void setFreight_amt(String freight_amt) {
		this.freight_amt = freight_amt;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMerchant_name() {
		return merchant_name;
	}
	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}
	public String getOrd_num() {
		return ord_num;
	}
	public void setOrd_num(String ord_num) {
		this.ord_num = ord_num;
	}
	public String getOrd_status() {
		return ord_status;
	}
	public void setOrd_status(String ord_status) {
		this.ord_status = ord_status;
	}
	public String getPay_amt() {
		return pay_amt;
	}
	public void setPay_amt(String pay_amt) {
		this.pay_amt = pay_amt;
	}
	public String getPay_no() {
		return pay_no;
	}
	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * Although declared after the accessors, this initializer runs at construction like the
	 * others, so getDetail returns an empty list, not null, until setDetail replaces it; the list
	 * itself is returned, so callers can add items in place.
	 */
	private List<IndentItem> detail = new ArrayList<IndentBean.IndentItem>();

	public List<IndentItem> getDetail() {
		return detail;
	}
	public void setDetail(List<IndentItem> detail) {
		this.detail = detail;
	}

}
