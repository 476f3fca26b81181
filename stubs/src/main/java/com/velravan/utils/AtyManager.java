package com.velravan.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stand-in for the velravan utility library's activity stack (not served by any registry): only
 * the member the app calls. Nothing in the app pushes onto it, so popping finds it empty.
 */
public class AtyManager {

    private static final AtyManager INSTANCE = new AtyManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AtyManager getInstance() {
        return INSTANCE;
    }

    /** Finishes every activity on the stack. */
    public void popAllBottomAty() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }
}
