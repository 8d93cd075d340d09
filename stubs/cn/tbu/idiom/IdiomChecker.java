// Stand-in for the maker's idiom-quiz library (cn.tbu.idiom, not served): keeps the day's quiz chances in prefs.
package cn.tbu.idiom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

public class IdiomChecker {
    public static final int DAILY_CHANCES = 5;

    public static boolean hasRemainCount(Context context) {
        return getRemainCount(context) > 0;
    }

    public static int getRemainCount(Context context) {
        SharedPreferences prefs = prefs(context);
        return today().equals(prefs.getString("day", "")) ? DAILY_CHANCES - prefs.getInt("used", 0) : DAILY_CHANCES;
    }

    /** One quiz answered: one chance of today's is used. */
    public static void useChance(Context context) {
        int used = DAILY_CHANCES - getRemainCount(context) + 1;
        prefs(context).edit().putString("day", today()).putInt("used", used).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("idiom_quiz", Context.MODE_PRIVATE);
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }
}
