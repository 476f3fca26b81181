/*
 * Subclasses the support library FileProvider without adding behaviour.
 */
package com.prisadex.elife.apk.service;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
