/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): the view of the message
 * centre screen.
 */
package com.brirolor.smartentry.viewinterface;

import com.brirolor.smartentry.entity.AfficheReleaseView;

import java.util.List;

public interface MsgCenterInterface {

    /** Shows the bulletins, replacing what was shown. */
    void setData(List<AfficheReleaseView> data);
}
