package com.prisadex.elife.apk.widget.addresspicker.callback;

/**
 * Implemented by screens that open AddressSelectorDialog; the dialog passes the confirmed address
 * to the four-part form.
 */
public interface SelectAddressInterface {

    void setAreaString(String area);

    void setAreaString(String province, String city);

    void setAreaString(String province, String city, String district, String zipCode);
}
