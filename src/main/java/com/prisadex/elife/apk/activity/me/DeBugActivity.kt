/*
 * Debug screen that shows the app version and, when one of three rows is tapped, writes diagnostic
 * text into one shared content view. onCreate sets the layout and then calls initView, which makes
 * this activity the click listener for the back row and the three rows. onClick picks an action by
 * view id, and each row replaces the shared text with its own output.
 */
package com.prisadex.elife.apk.activity.me

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirolor.mobileapi.utils.SessionCache
import com.prisadex.elife.apk.MyApplication
import com.prisadex.elife.apk.R
import com.prisadex.elife.apk.activity.BaseActivty
import com.prisadex.elife.apk.utils.BaseUrl
import com.prisadex.elife.apk.utils.JsonUtil
import com.prisadex.elife.apk.utils.Utils

/**
 * 调试页面
 */
class DeBugActivity : BaseActivty(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView runs, or the view lookups there find nothing.
        setContentView(R.layout.activity_de_bug)
        initView()
    }

    override fun initView() {
        val titleTex = findViewById<TextView>(R.id.title_tex)
        titleTex.text = "调试界面"

        findViewById<LinearLayout>(R.id.back_ll).setOnClickListener(this)

        val verNoText = findViewById<TextView>(R.id.verNoText)
        verNoText.text = Utils.getVersionName(this)

        findViewById<RelativeLayout>(R.id.zhiGou_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.brirolor_rl).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.request_ll).setOnClickListener(this)

    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_ll -> {
                finish()
            }
            R.id.zhiGou_rl -> {
                val conetText = findViewById<TextView>(R.id.conent_text)
                // The null default means an empty view when no value was stored under that key.
                conetText.text = MyApplication.sp.getString("user_door_key", null)
            }
            R.id.brirolor_rl -> {
                val conetText = findViewById<TextView>(R.id.conent_text)
                conetText.text = JsonUtil.toJson(SessionCache.get().u9Doors)
            }
            R.id.request_ll -> {
                val conetText = findViewById<TextView>(R.id.conent_text)
                val stringBuilder = StringBuilder()
                stringBuilder.append("图片请求地址:${BaseUrl.getPictureServer()}\n")
                        .append("接口请求地址:${BaseUrl.getRootPath()}\n")
                        .append("二手房请求地址:${BaseUrl.getSecondHouseHost()}")
                // Shows three lines: the picture server, the API root and the second-hand housing
                // host.
                conetText.text = stringBuilder
            }
        }
    }
}
