/*
 * Holds one access-control device record as mutable properties: a device type, key, MAC address,
 * serial number and a set of EQ_-prefixed fields, each read and written through its own getter and
 * setter with no checks, conversion or derived value. It implements Serializable so whole
 * instances can be passed or stored as serialized objects. It declares no serialVersionUID, so the
 * runtime derives one from the class shape, and adding, removing or retyping a field makes earlier
 * serialized copies unreadable.
 */
package com.prisadex.elife.apk.bean;

import java.io.Serializable;

public class AccessControl implements Serializable {
    private String equipment_Type;
    private String devkey;
    private String devtype;
    private String mac;
    private String sn;
    private String title;  //门禁机的名字
    private String ID;
    private String Name;
    private String EQ_AutoID;
    private String EQ_Name;
    private String EQ_CommunityID;
    private String EQ_CommunityName;
    /**
     * EQ_Type is the only primitive field, so an instance that was never given a type reports 0
     * rather than null, and callers cannot tell an unset type from a real 0.
     */
    private int EQ_Type;
    private String EQ_CSName;
    private String EQ_Num;
    private String EQ_TalkName;
    private String EQ_U9_OR_2k3k;

    public String getEQ_U9_OR_2k3k() {
        return EQ_U9_OR_2k3k;
    }

    public void setEQ_U9_OR_2k3k(String EQ_U9_OR_2k3k) {
        this.EQ_U9_OR_2k3k = EQ_U9_OR_2k3k;
    }

    public String getEquipment_Type() {
        return equipment_Type;
    }

    public void setEquipment_Type(String equipment_Type) {
        this.equipment_Type = equipment_Type;
    }

    public String getDevkey() {
        return devkey;
    }

    public void setDevkey(String devkey) {
        this.devkey = devkey;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    /**
     * The parameter is lower-case while the field is Name, so the bare assignment still writes the
     * field; renaming the parameter to Name would make it assign to itself and leave the field
     * unchanged.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getEQ_AutoID() {
        return EQ_AutoID;
    }

    public void setEQ_AutoID(String EQ_AutoID) {
        this.EQ_AutoID = EQ_AutoID;
    }

    public String getEQ_Name() {
        return EQ_Name;
    }

    public void setEQ_Name(String EQ_Name) {
        this.EQ_Name = EQ_Name;
    }

    public String getEQ_CommunityID() {
        return EQ_CommunityID;
    }

    public void setEQ_CommunityID(String EQ_CommunityID) {
        this.EQ_CommunityID = EQ_CommunityID;
    }

    public String getEQ_CommunityName() {
        return EQ_CommunityName;
    }

    public void setEQ_CommunityName(String EQ_CommunityName) {
        this.EQ_CommunityName = EQ_CommunityName;
    }

    public int getEQ_Type() {
        return EQ_Type;
    }

    public void setEQ_Type(int EQ_Type) {
        this.EQ_Type = EQ_Type;
    }

    public String getEQ_CSName() {
        return EQ_CSName;
    }

    public void setEQ_CSName(String EQ_CSName) {
        this.EQ_CSName = EQ_CSName;
    }

    public String getEQ_Num() {
        return EQ_Num;
    }

    public void setEQ_Num(String EQ_Num) {
        this.EQ_Num = EQ_Num;
    }

    public String getEQ_TalkName() {
        return EQ_TalkName;
    }

    public void setEQ_TalkName(String EQ_TalkName) {
        this.EQ_TalkName = EQ_TalkName;
    }
}
