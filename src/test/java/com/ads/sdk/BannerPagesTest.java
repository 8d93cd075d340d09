/*
 * Binds a BannerHolder to a fresh BannerCardModel under three deliveries of the banner config and
 * reads the resulting ViewPager and indicator. Each bind builds a new host activity and holder, so
 * a delivery is seen only by holders bound after it. Clicks go through page(), which instantiates
 * a pager item and returns its image view. Started activities are read from the application's
 * shadow queue in launch order.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.longzhou.LongZhouActivity;
import com.miletix.filesgo.vip.pay.UserPayHostActivity;

import org.cloud.library.CloudConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home banner's pages follow l_z_e_config.prop; the indicator shows from two pages on. */
@RunWith(RobolectricTestRunner.class)
public class BannerPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pagesFollowTheConfig() throws Exception {
        CloudConfig.deliverFile(app, "l_z_e_config.prop", "l_zh_enable=1\na_c_enable=1\n");
        // The pay icon file is delivered as well; the second page's click is expected to open the
        // pay host with pay_from_source set to wechat.
        CloudConfig.deliverFile(app, "wx_pay_icon_show.prop", "main_top_crown=1\n");
        BannerHolder both = bound();
        // Draining the started-activity queue drops whatever was launched during set-up, so the
        // next read belongs to the page clicks.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up's screens
        }
        ViewPager pager = both.itemView.findViewById(R.id.center_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, both.itemView.findViewById(R.id.center_vp_indicator).getVisibility());
        page(pager, 0).performClick();
        assertEquals(LongZhouActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        page(pager, 1).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(UserPayHostActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("wechat", pay.getStringExtra("pay_from_source"));

        // With only the auto-clean flag on, the pager holds one page and the indicator is GONE,
        // because it needs two pages to show.
        CloudConfig.deliverFile(app, "l_z_e_config.prop", "l_zh_enable=0\na_c_enable=1\n");
        BannerHolder autoClean = bound();
        assertEquals(1, ((ViewPager) autoClean.itemView.findViewById(R.id.center_vp)).getAdapter().getCount());
        assertEquals(View.GONE, autoClean.itemView.findViewById(R.id.center_vp_indicator).getVisibility());

        // An empty file enables no page, so the count is zero.
        CloudConfig.deliverFile(app, "l_z_e_config.prop", "");
        assertEquals(0, ((ViewPager) bound().itemView.findViewById(R.id.center_vp)).getAdapter().getCount());
    }

    /**
     * Inflates main_center_vp without attaching it and binds at once, so the holder reflects the
     * config as of this call.
     */
    private BannerHolder bound() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BannerHolder holder = new BannerHolder(home, LayoutInflater.from(home).inflate(R.layout.main_center_vp, new FrameLayout(home), false));
        holder.bind(new BannerCardModel());
        return holder;
    }

    /**
     * The click target is the page's center_iv child rather than the page view that
     * instantiateItem returns.
     */
    private View page(ViewPager pager, int position) {
        View page = (View) pager.getAdapter().instantiateItem(pager, position);
        return page.findViewById(R.id.center_iv);
    }
}
