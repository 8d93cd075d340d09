/*
 * Builds the interaction ad container, picking at random between a "full" layout with a blurred
 * copy of the ad image as backdrop and a "pop" layout stretched to fill its parent. Both paths
 * hand the card and its NativeMediaView to bindBigCard, which ties the image height to the card
 * width. Each path then records the chosen layout label in typeLabels under the interaction type.
 * The blurred backdrop arrives later through a Glide bitmap target, after the container has
 * already been returned.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.sdk.AdRatioProvider;
import com.ads.sdk.BitmapTarget;
import com.ads.sdk.BlurUtil;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fennevel.master.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.lorvaria.mediation.openapi.NativeMediaView;

public class InteractionAdViewFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each interaction type to the label of the layout last built for it; a later call with
     * the same type overwrites the entry.
     */
    private static final Map<Integer, String> typeLabels = new HashMap<>();

    /**
     * Each constant's label is the string stored in typeLabels for that layout.
     */
    public enum AdLayoutType {
        TYPE_FULL("full"),
        TYPE_POP("pop");

        public static ChangeQuickRedirect changeQuickRedirect;
        public String label;

        AdLayoutType(String label) {
            this.label = label;
        }
    }

    public static ViewGroup createAdView(int interactionType, org.lorvaria.mediation.openapi.h mHulkAdData,
            Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(interactionType), mHulkAdData, context}, null, changeQuickRedirect, true, 33018, new Class[]{Integer.TYPE, org.lorvaria.mediation.openapi.h.class, Context.class}, ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        // nextFloat is in [0,1), so ratio is the chance of the full layout: 0.3 picks it on about
        // 30% of calls, 0 or less never, 1 or more always.
        float ratio = AdRatioProvider.getRatio();
        if (new Random().nextFloat() < ratio) {
            ViewGroup adContainner = (ViewGroup) View.inflate(context, R.layout.layout_interaction_ad_new_1, null);
            WidthObservableFrameLayout heightLayout = adContainner.findViewById(R.id.layout_big_card);
            NativeMediaView imageView = adContainner.findViewById(R.id.big_ads_img);
            ImageView mediaBack = adContainner.findViewById(R.id.media_back);
            try {
                // Decodes what mHulkAdData.e() returns as an ARGB_8888 bitmap; Glide loads it
                // asynchronously, so createAdView returns before the backdrop is set.
                com.bumptech.glide.RequestBuilder bitmapRequestBuilder = com.bumptech.glide.Glide.with(context).asBitmap().load(mHulkAdData.e()).format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
                // Only onResourceReady does work; every other callback is left empty.
                bitmapRequestBuilder.into(new BitmapTarget() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }

                    @Override
                    public void onDestroy() {

                    }

                    @Override
                    public void setRequest(Request request) {

                    }

                    @Override
                    public Request getRequest() {
                        return null;
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Object source, Transition glideAnimation) {
                        if (PatchProxy.proxy(new Object[]{source, glideAnimation}, this, changeQuickRedirect, false, 32661, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Glide passes the resource as Object here, so it is cast to the Bitmap
                        // this request decodes.
                        setBlurredBackground((Bitmap) source, glideAnimation);
                    }

                    public void setBlurredBackground(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 32660, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The blurred copy, not the original, is set on media_back as a background
                        // drawable.
                        mediaBack.setBackground(new BitmapDrawable(BlurUtil.blur(context, 0.5f, resource, 25)));
                    }
                });

            } catch (Exception e) {
            }

            bindBigCard(heightLayout, imageView);
            typeLabels.put(interactionType, AdLayoutType.TYPE_FULL.label);
            return adContainner;
        } else {
            ViewGroup adView = (ViewGroup) View.inflate(context, R.layout.layout_interaction_ad_new_2, null);
            // Inflating with a null root drops the layout's own root params, so MATCH_PARENT on
            // both axes is set here; the full layout is returned without any.
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WidthObservableFrameLayout heightLayout = adView.findViewById(R.id.layout_big_card);
            NativeMediaView imageView = adView.findViewById(R.id.big_ads_img);
            bindBigCard(heightLayout, imageView);
            typeLabels.put(interactionType, AdLayoutType.TYPE_POP.label);
            return adView;
        }

    }

    /**
     * Registers a width listener on the card that resizes the ad image to keep a 178:100
     * width-to-height ratio.
     */
    private static void bindBigCard(WidthObservableFrameLayout heightLayout, NativeMediaView imageView) {
        if (PatchProxy.proxy(new Object[]{heightLayout, imageView}, null, changeQuickRedirect, true, 33019, new Class[]{WidthObservableFrameLayout.class, NativeMediaView.class}, Void.TYPE).isSupported) {
            return;
        }
        heightLayout.addWidthListener(new WidthObservableFrameLayout.OnWidthChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onWidthChanged(int width) {
                if (PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 32612, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast truncates: a 1080 px wide card gives 1080*100/178 = 606.74, so the
                // image height becomes 606 px.
                imageView.getLayoutParams().height = (int) (width * 100.0 / 178.0);

                // This runs inside the card's onMeasure, so requestLayout is posted to run after
                // the current pass rather than called mid-measure.
                imageView.post(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32892, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        imageView.requestLayout();
                    }
                });
            }
        });
    }


}
