package com.prisadex.elife.apk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义平台九宫格对象
 */
public class CustomerLogo {
    /** 图标资源 */
    public Bitmap logo;
    /** 标签文字 */
    public String label;
    /** 自定义平台按钮点击监听器 */
    public View.OnClickListener listener;
}
