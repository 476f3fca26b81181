/*
 * Holds one refund record as a plain Serializable bean with eighteen private fields. Each field
 * has a getter and setter pair that returns or stores the value as is, with no checks or
 * conversion.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go wherever Java serialization is needed, such as a
 * Bundle or Intent extra. Every field is a String or a primitive, so no field stops serialization.
 */
public class RefundState implements Serializable {

    /**
     * Status codes are raw ints. On an instance that was never filled in, this field and every
     * other int or double field read 0, and the String fields read null.
     */
    private int check_status;
    private String create_date;
    private String deducted_desc;
    /**
     * All amounts except order_fee are kept as String, so callers must parse them before doing
     * arithmetic. A null or non-numeric value passes through the setter unchanged.
     */
    private String deducted_fee;
    private int id;
    private String member_id;
    private String ord_num;
    /**
     * order_fee is the only amount held as a number. As a double it can carry binary rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double order_fee;
    private int order_status;
    private String orderid;
    private String reason;
    private String refund_fee;
    /**
     * Integral counts are plain ints, and the setters accept any value, including negative ones,
     * because nothing here limits the range.
     */
    private int refund_get_integral;
    private int refund_give_integral;
    private String refund_num;
    private String refund_validity;
    private String refuse_reason;
    private String service_phone;

    public String getRefund_validity() {
        return refund_validity;
    }

    public void setRefund_validity(String refund_validity) {
        this.refund_validity = refund_validity;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getDeducted_desc() {
        return deducted_desc;
    }

    public void setDeducted_desc(String deducted_desc) {
        this.deducted_desc = deducted_desc;
    }

    public String getDeducted_fee() {
        return deducted_fee;
    }

    public void setDeducted_fee(String deducted_fee) {
        this.deducted_fee = deducted_fee;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrd_num() {
        return ord_num;
    }

    public void setOrd_num(String ord_num) {
        this.ord_num = ord_num;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getRefund_give_integral() {
        return refund_give_integral;
    }

    public void setRefund_give_integral(int refund_give_integral) {
        this.refund_give_integral = refund_give_integral;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getRefund_num() {
        return refund_num;
    }

    public void setRefund_num(String refund_num) {
        this.refund_num = refund_num;
    }

    public int getRefund_get_integral() {
        return refund_get_integral;
    }

    public void setRefund_get_integral(int refund_get_integral) {
        this.refund_get_integral = refund_get_integral;
    }

    public double getOrder_fee() {
        return order_fee;
    }

    public void setOrder_fee(double order_fee) {
        this.order_fee = order_fee;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
