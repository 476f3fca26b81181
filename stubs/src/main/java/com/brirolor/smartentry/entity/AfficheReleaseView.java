/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): one bulletin of the
 * message centre, filled by Gson from the reply's "data" list.
 */
package com.brirolor.smartentry.entity;

public class AfficheReleaseView {

    private String AR_Title;
    private String AR_Content;
    private String AR_ReleaseTime;

    public String getAR_Title() {
        return AR_Title;
    }

    public String getAR_Content() {
        return AR_Content;
    }

    public String getAR_ReleaseTime() {
        return AR_ReleaseTime;
    }
}
