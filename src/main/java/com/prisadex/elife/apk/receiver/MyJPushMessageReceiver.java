/*
 * Subclasses the JPush message receiver without overriding anything, so all inherited behaviour
 * applies unchanged.
 */
package com.prisadex.elife.apk.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

}
