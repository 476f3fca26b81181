/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): a u9 door the user may
 * open from the phone, filled by Gson from the reply's "data" list (keys are the field names).
 */
package com.brirolor.smartentry.entity;

public class Equipment_Mobile {

    private String EQ_AutoID;
    private String EQ_CommunityID;
    private String EQ_CommunityName;
    private String EQ_TalkName;
    private String EQ_CSName;
    private String EQ_Num;
    private int EQ_Type;
    private String EQ_Name;

    public String getEQ_AutoID() {
        return EQ_AutoID;
    }

    public void setEQ_AutoID(String EQ_AutoID) {
        this.EQ_AutoID = EQ_AutoID;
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

    public String getEQ_TalkName() {
        return EQ_TalkName;
    }

    public void setEQ_TalkName(String EQ_TalkName) {
        this.EQ_TalkName = EQ_TalkName;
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

    public int getEQ_Type() {
        return EQ_Type;
    }

    public void setEQ_Type(int EQ_Type) {
        this.EQ_Type = EQ_Type;
    }

    public String getEQ_Name() {
        return EQ_Name;
    }

    public void setEQ_Name(String EQ_Name) {
        this.EQ_Name = EQ_Name;
    }
}
