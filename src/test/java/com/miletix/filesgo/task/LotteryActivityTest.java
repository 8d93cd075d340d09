/*
 * Takes the lucky-wheel LotteryActivity through a full daily cycle. It confirms a draw is allowed,
 * starts the activity and checks the loaded page. It then calls the WebView's WebClient JavaScript
 * bridge by reflection, the way the wheel page would, idling the main looper after each call so
 * that posted work runs before the next assertion. It quits through QuitDialog to QuizActivity,
 * spends the day's draw and confirms a fresh activity closes itself. Finally, moving the stored
 * lot_last_t time back a day makes the draw available again.
 */
package com.miletix.filesgo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ads.sdk.PrivacyAgreement;
import com.miletix.filesgo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import clean.AppContext;
import clean.LotteryRewardDialog;
import clean.LuckyMissDialog;
import clean.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /** Calls a WebClient bridge method as the wheel page would. */
    private static Object call(Object bridge, String name, Object... args) throws Exception {
        // Methods are matched only by name and argument count, so the first public method with
        // that name and arity is used. Argument types are left to invoke's own checks, and the
        // boxed values passed must fit the parameters.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                Object result = m.invoke(bridge, args);
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        // An unmatched name or arity fails the test, so a renamed or reshaped bridge method is
        // caught here.
        throw new NoSuchMethodException(name);
    }

    @Test
    public void wheelPageBridgeDialogsQuitToQuizAndTheDailyLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreement.accept(app);
        assertTrue(LotteryActivity.canDrawLottery(app));
        LotteryActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        WebView web = lottery.findViewById(R.id.webview);
        assertEquals("https://lottery.example/activity/luck-draw-earn-new/index.html", shadowOf(web).getLastLoadedUrl());

        Object bridge = shadowOf(web).getJavascriptInterface("WebClient");
        // getParam must return JSON whose client_id equals AppContext's, while getMoneyParam only
        // needs a non-empty p value.
        assertEquals(AppContext.getClientId(), new JSONObject((String) call(bridge, "getParam")).getString("client_id"));
        assertFalse(new JSONObject((String) call(bridge, "getMoneyParam")).getString("p").isEmpty());

        // The arguments are passed as the page would send them. The only result checked is that a
        // LotteryRewardDialog opens and is showing.
        call(bridge, "onGetCoinByLottery", 1, 100, "2", 3, 0, 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LotteryRewardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        call(bridge, "onGetAnotherChanceByLottery", 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyMissDialog);
        ShadowDialog.getLatestDialog().dismiss();
        call(bridge, "playRewardVideo", 1);
        // No video ad can load in the test, so playRewardVideo ends with the app's load-failure
        // toast.
        assertEquals("视频广告加载失败，请重试", ShadowToast.getTextOfLatestToast());

        lottery.onBackPressed();
        QuitDialog quit = (QuitDialog) ShadowDialog.getLatestDialog();
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The quit dialog's positive button must both start QuizActivity and finish the lottery
        // screen.
        assertEquals(QuizActivity.class.getName(), shadowOf(lottery).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lottery.isFinishing());

        // Reporting the reward video through the bridge uses up the day's draw, after which
        // canDrawLottery returns false and a new activity finishes at once.
        call(bridge, "onGetRewardVideoByLottery", 0);
        assertFalse(LotteryActivity.canDrawLottery(app));
        LotteryActivity spent = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        assertTrue(spent.isFinishing());
        assertEquals("次数用完了，明天再来吧", ShadowToast.getTextOfLatestToast());
        // Moving lot_last_t back exactly 24 hours (86,400,000 ms) is enough for canDrawLottery to
        // allow a draw again, so the daily limit is tied to that stored time.
        PrefStore.putLong(app, "lot_last_t", System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertTrue(LotteryActivity.canDrawLottery(app));
    }
}
