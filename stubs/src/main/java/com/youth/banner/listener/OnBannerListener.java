// Stand-in for the youth Banner library (not served by any registry): told which page (0-based
// index into the images given to setImages) the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
