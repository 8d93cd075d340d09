package com.miletix.filesgo.ui.result;

import android.content.Context;

import com.ads.sdk.ResultGuideItem;

/** The one feature card of a result page that shows a single card: the first the guide list suggests. */
public class GuideItemProvider {
    private static final GuideItemProvider INSTANCE = new GuideItemProvider();

    public static GuideItemProvider getInstance() {
        return INSTANCE;
    }

    public ResultGuideItem getGuideItem(Context context, int resultType) {
        return GuideListManager.getInstance().getGuideItems(context, resultType).get(0);
    }
}
