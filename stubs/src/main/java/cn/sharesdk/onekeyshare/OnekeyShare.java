package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for ShareSDK's one-key share panel (not served by any registry): show() hands the
 * title, text and link to the system share chooser (Intent.ACTION_SEND, text/plain) instead of the
 * ShareSDK platform grid. Hidden platforms that map to a known app screen (QZone, WechatMoments)
 * are left out of the chooser on API 24+. SSO does not apply to the system chooser.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String comment;
    private boolean ssoDisabled;
    private final Set<String> hiddenPlatforms = new LinkedHashSet<>();

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TITLE, title);
        }
        // The comment is what a user would add on a platform; it stands in when there is no text.
        String body = !TextUtils.isEmpty(text) ? text : comment;
        // The link goes after the text, as the system chooser carries only one text.
        if (!TextUtils.isEmpty(url) && (body == null || !body.contains(url))) {
            body = TextUtils.isEmpty(body) ? url : body + " " + url;
        }
        send.putExtra(Intent.EXTRA_TEXT, body == null ? "" : body);

        Intent chooser = Intent.createChooser(send, title);
        if (Build.VERSION.SDK_INT >= 24) {
            List<ComponentName> excluded = new ArrayList<>();
            for (String platform : hiddenPlatforms) {
                ComponentName component = componentOf(platform);
                if (component != null) {
                    excluded.add(component);
                }
            }
            if (!excluded.isEmpty()) {
                chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toArray(new Parcelable[0]));
            }
        }
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    private static ComponentName componentOf(String platform) {
        if ("WechatMoments".equals(platform)) {
            return new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        if ("QZone".equals(platform)) {
            return new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
        }
        return null;
    }
}
