/*
 * Stand-in for the smart-entry vendor's SDK (not served by any registry): the presenter half of
 * its MVP screens, holding the view between attach and detach.
 */
package com.brirolor.global.base;

public class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null once the screen is gone. */
    protected V getView() {
        return view;
    }
}
