/*
 * Shows the coins won, with a button that only closes the dialog; setDoubleTask adds a button that
 * plays a reward video and, once the reward is granted, asks CoinApi for the double task's coins.
 * ActionListener hears each stage as a number, and any close reports 5. setRewardVideoAd must come
 * before the double button is pressed, since the ad is found and shown by that unit id and source.
 */
package clean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import org.lorvaria.mediation.openapi.NativeAd;
import org.lorvaria.mediation.openapi.NativeAdLoader;
import org.lorvaria.mediation.openapi.RewardAd;
import org.lorvaria.mediation.openapi.RewardItem;

/** The lucky draw's coin dialog; with a double task its button plays a reward video that doubles the coins. */
public class LotteryRewardDialog extends AlertDialog {

    /** 1 double clicked, 2 video asked for, 3 video watched, 4 coins doubled, 5 dialog closed. */
    public interface ActionListener {
        void onAction(int action);
    }

    private NativeAd nativeAd;
    private String unitId, placementId, source;
    private int taskId;
    private CoinCallback<CoinResult> doubleCallback;
    private ActionListener actionListener;

    public LotteryRewardDialog(Activity activity, int rewardType, int reward, float multiple) {
        super(activity);
        setMessage("恭喜获得" + reward + "金币");
        // The handler itself does nothing: AlertDialog closes on a button press, which fires the
        // dismiss listener and so action 5.
        setButton(BUTTON_NEGATIVE, "收下", (d, w) -> { });
        setOnDismissListener(d -> action(5));
    }

    public static NativeAdLoader getNativeAdLoader(Context context) {
        return new NativeAdLoader(context, "lottery_native", null, null);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setRewardVideoAd(String unitId, String placementId, String source) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.source = source;
    }

    public void setDoubleTask(int taskId, int times, CoinCallback<CoinResult> callback) {
        this.taskId = taskId;
        this.doubleCallback = callback;
        // times only labels the button; the coins come from CoinApi for taskId and reach the
        // caller through callback.
        setButton(BUTTON_POSITIVE, "看视频翻" + times + "倍", (d, w) -> playDoubleVideo());
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void action(int action) {
        if (actionListener != null) actionListener.onAction(action);
    }

    private void playDoubleVideo() {
        action(1);
        RewardAd ad = AdManager.getRewardAd(unitId);
        // A missing, expired or destroyed ad ends the flow after action 1 with a toast and a new
        // preload, so actions 2 to 4 never follow.
        if (ad == null || ad.isExpired() || ad.isDestroyed()) {
            ShadowToast.show(Toast.makeText(getContext(), "视频广告加载失败，请重试", Toast.LENGTH_SHORT));
            AdManager.preload(getContext(), unitId, placementId);
            return;
        }
        action(2);
        ad.setAdListener(new AdInteractionListener() {
            @Override
            public void onAdImpressed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onRewarded(RewardItem item) {
                action(3);
                // Coins are requested only from onRewarded, so a video closed before its reward
                // pays nothing; a failure skips action 4 and goes straight to the caller's
                // callback.
                CoinApi.requestCoin(taskId, new CoinCallback<CoinResult>() {
                    @Override
                    public void onSuccess(CoinResult result) {
                        action(4);
                        if (doubleCallback != null) doubleCallback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (doubleCallback != null) doubleCallback.onFailure(code, msg);
                    }
                });
            }
        });
        ad.show(source);
        // The ad is reported to AdManager as shown right after show, whatever the user then does.
        AdManager.onAdShown(unitId, ad);
    }
}
