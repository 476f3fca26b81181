/*
 * One Robolectric test that starts its own server with StandIn.start and opens BuyCouponActivity
 * with a coupon whose icon URL is a bare path. It then checks that the server received a GET for
 * that path and that the image view's drawable changed from the one it held right after setup. The
 * finally block stops the server even when the wait or an assertion fails.
 */
package com.prisadex.elife.apk.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.prisadex.elife.apk.R;
import com.prisadex.elife.apk.StandIn;
import com.prisadex.elife.apk.activity.mall.BuyCouponActivity;
import com.prisadex.elife.apk.bean.CouponsBean;
import com.prisadex.elife.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotSame;

/** Pictures at a host the code names come from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PictureAddressTest {

    @Test
    public void couponIconFromItsLiteralHostIsServedByTheStandIn() {
        StandInServer server = StandIn.start();
        try {
            // Only two fields are given in the JSON, so every other coupon field keeps its Gson
            // default.
            CouponsBean coupon = new Gson().fromJson("{\"coupon_icon_url\":\"/pics/c1.png\",\"price\":\"5\"}", CouponsBean.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCouponActivity.class).putExtra("couponbean", coupon);
            BuyCouponActivity screen = Robolectric.buildActivity(BuyCouponActivity.class, intent).setup().visible().get();
            final ImageView picture = (ImageView) screen.findViewById(R.id.coupon_img);
            // The drawable held right after the screen becomes visible serves as the reference; a
            // different instance later means the loaded picture has replaced it.
            final android.graphics.drawable.Drawable placeholder = picture.getDrawable();
            final StandInServer s = server;
            StandIn.idleUntil(new StandIn.Condition() {
                @Override
                public boolean met() {
                    // Both parts are needed: the request must have reached the server, and the
                    // result must have been applied to the view.
                    return s.served().contains("GET /pics/c1.png") && picture.getDrawable() != placeholder;
                }
            });
            assertNotSame("the served picture replaces the placeholder", placeholder, picture.getDrawable());
            org.junit.Assert.assertTrue(server.served().toString(), server.served().contains("GET /pics/c1.png"));
        } finally {
            server.stop();
        }
    }
}
