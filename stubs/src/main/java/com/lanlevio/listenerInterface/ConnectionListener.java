/*
 * Stand-in for the call vendor's SDK (not served by any registry): told when the connection to the
 * call cloud fails.
 */
package com.lanlevio.listenerInterface;

import com.yzxtcp.data.UcsReason;

public interface ConnectionListener {

    void onConnectionFailed(UcsReason reason);
}
