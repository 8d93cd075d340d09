/*
 * Shows a swipeable banner with a page indicator on the home list. The constructor reads two flags
 * from l_z_e_config.prop and builds bannerImages from up to two drawable ids, long-zhou first and
 * auto-clean second. bind gives that list to a new BannerPagerAdapter, replaces the page listener
 * and shows the indicator only when there is more than one page. Each page's tap is routed by its
 * drawable id: the long-zhou image opens LongZhouActivity, and any other image reports an event
 * and opens the pay screen.
 */
package com.ads.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miletix.filesgo.R;
import com.miletix.filesgo.ui.longzhou.LongZhouActivity;
import com.miletix.filesgo.ui.ui.IndicatorView;
import com.miletix.filesgo.vip.pay.UserPayHostActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.wxapi.RemoveAdManager;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends BaseViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;
    private IndicatorView indicator;
    private final View rootView;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Filled only in the constructor, and its order is the page order. It stays empty when both
     * flags are off, which gives a pager with zero pages.
     */
    private List<Integer> bannerImages = new ArrayList(2);
    private BannerCardModel bannerCard;
    private final boolean autoCleanEnabled;
    private final boolean longZhouEnabled;
    private final boolean defaultFlag = false;

    public BannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView.findViewById(com.kwad.sdk.R.id.root);
        this.viewPager = (ViewPager) itemView.findViewById(R.id.center_vp);
        // Auto clean needs a_c_enable equal to 1 and ads not removed. A missing key falls back to
        // 0, which disables it.
        this.autoCleanEnabled = ConfigReader.getInt("l_z_e_config.prop", "a_c_enable", 0) == 1 && !RemoveAdManager.getInstance().isAdRemoved();
        this.longZhouEnabled = ConfigReader.getInt("l_z_e_config.prop", "l_zh_enable", 0) == 1;
        // Reported on every construction, whichever banners end up shown.
        SecurityReporter.reportLockerSource("IAP_Banner", (String) null, "HOME");
        // Example: with both flags on the list is [home_long_zhou_bg, home_auto_clean_bg], so page
        // 0 is long-zhou and page 1 is auto clean.
        if (this.longZhouEnabled) {
            this.bannerImages.add(R.drawable.home_long_zhou_bg);
        }
        if (this.autoCleanEnabled) {
            this.bannerImages.add(R.drawable.home_auto_clean_bg);
        }
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40840, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            if (model != null) {
                this.bannerCard = (BannerCardModel) model;
                this.rootView.setOnClickListener(this);
                // A fresh adapter is created on every bind and is given this holder's bannerImages
                // list.
                this.viewPager.setAdapter(new BannerHolder.BannerPagerAdapter(this.bannerImages));
                this.indicator = (IndicatorView) this.itemView.findViewById(R.id.center_vp_indicator);
                // Removing the listener from an earlier bind keeps a rebound holder from piling up
                // listeners that would each update the indicator.
                if (this.pageChangeListener != null) {
                    this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
                }
                this.pageChangeListener = new ViewPager.OnPageChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onPageSelected(int position) {
                        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 40821, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            if (BannerHolder.this.indicator != null) {
                                // Moves the indicator's highlighted position to the page the user
                                // swiped to.
                                BannerHolder.this.indicator.setCurrentIndex(position);
                            }

                        }
                    }

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                };
                this.viewPager.addOnPageChangeListener(this.pageChangeListener);
                // With zero or one page the indicator is hidden. With two pages it is shown and
                // set to the pager's current item, so it matches before any swipe.
                if (this.bannerImages != null && this.bannerImages.size() > 1) {
                    this.indicator.setVisibility(View.VISIBLE);
                    int currentIndex = this.viewPager.getCurrentItem();
                    this.indicator.setCurrentIndex(currentIndex);
                } else {
                    this.indicator.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Taps on the root do nothing; page taps are handled by the listeners set in instantiateItem.
     */
    public void onClick(View v) {
    }

    /**
     * Inflates one image page per drawable id in images and removes it again when the pager
     * releases it.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        private List<Integer> images;

        public BannerPagerAdapter(List<Integer> images) {
            this.images = images;
        }

        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40849, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            } else {
                // A null list counts as zero pages.
                return this.images != null ? this.images.size() : 0;
            }
        }

        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so an identity
            // comparison is enough.
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 40847, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            } else {
                // The page is inflated without a parent; it is attached to container only when
                // both container and images are present.
                View view = View.inflate(BannerHolder.this.context, R.layout.main_center_vp_item, (ViewGroup) null);
                ImageView bannerItem = (ImageView) view.findViewById(R.id.center_iv);
                if (container != null && this.images != null) {
                    // resId is captured by the click listener below, so each page keeps track of
                    // which banner it shows.
                    int resId = (Integer) this.images.get(position);
                    bannerItem.setImageResource(resId);
                    container.addView(view);
                    bannerItem.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(View v) {
                            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 40737, new Class[]{View.class}, Void.TYPE).isSupported) {
                                // The drawable id decides the destination. The long-zhou image
                                // opens its own activity; any other id (here only auto clean)
                                // reports IAP_Banner and opens the pay screen.
                                if (resId == R.drawable.home_long_zhou_bg) {
                                    BannerHolder.this.context.startActivity(new Intent(BannerHolder.this.context, LongZhouActivity.class));
                                } else {
                                    SecurityReporter.reportSourceEvent("HOME", "IAP_Banner", (String) null);
                                    UserPayHostActivity.launch(BannerHolder.this.context, "wechat");
                                }

                            }
                        }
                    });
                    return view;
                } else {
                    // With a null container or list, no view is created for this position.
                    return null;
                }
            }
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 40848, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                // Removes the view that instantiateItem returned; a null container skips the
                // removal.
                if (container != null) {
                    container.removeView((View) object);
                }

            }
        }
    }
}
