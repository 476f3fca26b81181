package com.prisadex.elife.apk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A house (estate, building, room) with the family members living in it.
 */
public class FamliyInfo implements Serializable {

    private String fw;
    private String fw_id;
    private String gs;
    private String i;
    private String xq;
    private List<Member> qqh_list;

    public String getFw() {
        return fw;
    }

    public String getFw_id() {
        return fw_id;
    }

    public String getGs() {
        return gs;
    }

    public String getI() {
        return i;
    }

    public String getXq() {
        return xq;
    }

    public List<Member> getQqh_list() {
        return qqh_list;
    }

    /**
     * One family member.
     */
    public static class Member implements Serializable {

        private String id;
        private String name;
        private String tel;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }
    }
}
