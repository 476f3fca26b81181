package com.prisadex.elife.apk.widget.addresspicker.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the address pickers: holds the listener told about cancel and confirm.
 */
public abstract class AddressDialog extends Dialog {

    protected OnAddressChangedListener mOnAddressChangedListener;

    public AddressDialog(Context context) {
        super(context);
    }

    public void setOnAddressChangedListener(OnAddressChangedListener listener) {
        this.mOnAddressChangedListener = listener;
    }

    public interface OnAddressChangedListener {
        void onCanceled();

        void onConfirmed(String province, String city, String district, String zipCode);
    }
}
