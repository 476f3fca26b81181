/*
 * Carries one record as a flat set of String fields, read and written only through plain getters
 * and setters with no checks or conversions. It implements Serializable, so default Java
 * serialization writes every field and the whole record can be handed on as one object. Values are
 * kept exactly as set, including null, which is the value of every field until its setter runs.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class FixInfo implements Serializable{

	/**
	 * Fields are declared in alphabetical order while the accessors below follow another order, so
	 * find an accessor by its name rather than by its position.
	 */
	private String add_tel;
	/**
	 * add_time, kefu_time, wx_time and pin_date are plain text: nothing here parses or checks a
	 * date, so callers must handle the format and a possible null.
	 */
	private String add_time;
	private String add_user;
	private String ceng;
	/**
	 * cho_wx_id and wx_id are separate fields; setting one leaves the other unchanged.
	 */
	private String cho_wx_id;
	private String content;
	private String dy;
	private String fen;
	private String fw;
	private String kefu_id;
	private String kefu_memo;
	private String kefu_time;
	private String ld;
	private String lx;
	/**
	 * pic, pic_1 and pic_2 are three independent fields rather than a list, so each may be null on
	 * its own and code reading them must check each one.
	 */
	private String pic;
	private String pic_1;
	private String pic_2;
	private String pin_date;
	private String pin_memo;
	private String title;
	private String wx_id;
	/**
	 * wx_jiage is kept as a String, so any arithmetic on it needs parsing by the caller, which
	 * fails on null or non-numeric text.
	 */
	private String wx_jiage;
	private String wx_memo;
	private String wx_time;
	private String xq;
	private String yz;
	private String yz_tel;
	private String  zt;
	public String getPic_2() {
		return pic_2;
	}

	public void setPic_2(String pic_2) {
		this.pic_2 = pic_2;
	}

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getLx() {
		return lx;
	}
	public void setLx(String lx) {
		this.lx = lx;
	}
	public String getPin_date() {
		return pin_date;
	}
	public void setPin_date(String pin_date) {
		this.pin_date = pin_date;
	}
	public String getPin_memo() {
		return pin_memo;
	}
	public void setPin_memo(String pin_memo) {
		this.pin_memo = pin_memo;
	}
	public String getWx_id() {
		return wx_id;
	}
	public void setWx_id(String wx_id) {
		this.wx_id = wx_id;
	}
	public String getWx_time() {
		return wx_time;
	}
	public void setWx_time(String wx_time) {
		this.wx_time = wx_time;
	}
	public String getWx_jiage() {
		return wx_jiage;
	}
	public void setWx_jiage(String wx_jiage) {
		this.wx_jiage = wx_jiage;
	}
	public String getWx_memo() {
		return wx_memo;
	}
	public void setWx_memo(String wx_memo) {
		this.wx_memo = wx_memo;
	}

	public String getCho_wx_id() {
		return cho_wx_id;
	}
	public void setCho_wx_id(String cho_wx_id) {
		this.cho_wx_id = cho_wx_id;
	}
	public String getKefu_id() {
		return kefu_id;
	}
	public void setKefu_id(String kefu_id) {
		this.kefu_id = kefu_id;
	}
	public String getKefu_memo() {
		return kefu_memo;
	}
	public void setKefu_memo(String kefu_memo) {
		this.kefu_memo = kefu_memo;
	}
	public String getKefu_time() {
		return kefu_time;
	}
	public void setKefu_time(String kefu_time) {
		this.kefu_time = kefu_time;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAdd_tel() {
		return add_tel;
	}
	public void setAdd_tel(String add_tel) {
		this.add_tel = add_tel;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getAdd_user() {
		return add_user;
	}
	public void setAdd_user(String add_user) {
		this.add_user = add_user;
	}
	public String getCeng() {
		return ceng;
	}
	public void setCeng(String ceng) {
		this.ceng = ceng;
	}
	public String getDy() {
		return dy;
	}
	public void setDy(String dy) {
		this.dy = dy;
	}
	public String getFen() {
		return fen;
	}
	public void setFen(String fen) {
		this.fen = fen;
	}
	public String getFw() {
		return fw;
	}
	public void setFw(String fw) {
		this.fw = fw;
	}


	public String getLd() {
		return ld;
	}
	public void setLd(String ld) {
		this.ld = ld;
	}
	public String getPic_1() {
		return pic_1;
	}
	public void setPic_1(String pic_1) {
		this.pic_1 = pic_1;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getXq() {
		return xq;
	}
	public void setXq(String xq) {
		this.xq = xq;
	}
	public String getYz() {
		return yz;
	}
	public void setYz(String yz) {
		this.yz = yz;
	}
	public String getYz_tel() {
		return yz_tel;
	}
	public void setYz_tel(String yz_tel) {
		this.yz_tel = yz_tel;
	}
	public String getZt() {
		return zt;
	}
	public void setZt(String zt) {
		this.zt = zt;
	}

}
