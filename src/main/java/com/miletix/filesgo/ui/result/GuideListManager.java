package com.miletix.filesgo.ui.result;

import android.content.Context;

import com.ads.sdk.PrefsHelper;
import com.ads.sdk.ResultGuideItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature cards a result page suggests: every feature but the one just used, those used in the last day
 * last. Card types: 1 antivirus, 2 notification clean, 3 app lock, 4 junk clean, 5 boost, 6 CPU cooler,
 * 7 power saver. Used times are kept by usage id (1 antivirus, 2 junk clean).
 */
public class GuideListManager {
    private static final GuideListManager INSTANCE = new GuideListManager();
    private static final int[] ORDER = {1, 4, 5, 6, 2, 3, 7};

    public static GuideListManager getInstance() {
        return INSTANCE;
    }

    public void saveUsedTime(Context context, int usageId, long time) {
        PrefsHelper.putLong(context, "sp_guide_used_time_" + usageId, time);
    }

    public List<ResultGuideItem> getGuideItems(Context context, int resultType) {
        List<ResultGuideItem> fresh = new ArrayList<>();
        List<ResultGuideItem> used = new ArrayList<>();
        int own = cardTypeOf(resultType);
        for (int type : ORDER) {
            if (type == own) continue;
            int usageId = type == 1 ? 1 : type == 4 ? 2 : 0;
            long last = usageId == 0 ? 0 : PrefsHelper.getLong(context, "sp_guide_used_time_" + usageId, 0);
            (System.currentTimeMillis() - last < 24 * 60 * 60 * 1000L ? used : fresh).add(new ResultGuideItem(type));
        }
        fresh.addAll(used);
        return fresh;
    }

    /** The card of the feature a result type reports on. */
    static int cardTypeOf(int resultType) {
        switch (resultType) {
            case 305: case 315: return 1;
            case 308: return 2;
            case 303: case 333: case 519: case 507: case 509: case 516: return 4;
            case 307: return 5;
            case 302: return 6;
            case 304: return 7;
            default: return 0;
        }
    }
}
