/*
 * Shows a full-screen reward-ad dialog that gates one of two features, chosen by the from_source
 * argument: 1 for smart clean, 2 for virus scan. Each source has its own pair of preference keys,
 * a watched-ad counter and a wall-clock unlock stamp. The static checks in Companion compare those
 * keys with configured limits to decide whether the dialog should appear at all. The dialog
 * preloads an ad on resume and shows it on a button tap or when a short countdown ends; the ad
 * listener then raises the counter and stamps the time. On a later resume, a counter at or above
 * the configured count makes the dialog toast, post a RewardUnlockEvent on EventBus and dismiss.
 */
package com.miletix.filesgo.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baselib.ui.dialog.BaseDialogFragment;
import com.baselib.utils.ToastUtils;
import com.ads.sdk.AdErrorCode;
import com.ads.sdk.AdErrorDetail;
import com.ads.sdk.AdStatsReporter;
import com.ads.sdk.ConfigReader;
import com.ads.sdk.AppEnv;
import com.ads.sdk.PrefsHelper;
import com.ads.sdk.RewardAdListener;
import com.ads.sdk.RewardAdLoadListener;
import com.ads.sdk.RewardAdManager;
import com.ads.sdk.RewardUnlockEvent;
import com.ads.sdk.SecurityReporter;
import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.lorvaria.mediation.openapi.RewardAd;
import org.lorvaria.mediation.openapi.RewardItem;

/**
 * 首页入口解锁
 */
public final class SmartCleanRewardUnlockDialog extends BaseDialogFragment {
    /**
     * Constant returned by isDebug; while it is false, every Log call guarded by
     * Companion.isDebugEnabled is skipped unless a patch returns otherwise.
     */
    private static final boolean DEBUG = false;

    /**
     * Holder for the static visibility checks; its constructor is private, so this field is the
     * only instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * View references are looked up in onViewCreated and are null before then, which is why each
     * later use checks for null first.
     */
    private TextView videoNumTv;
    private TextView videoDescTv;
    private TextView unlockTimeTv;
    private ImageView videoIconIv;
    private ImageView loadingIconIv;
    private TextView priceTv;
    private TextView countDownTv;
    /**
     * Colors characters 1 and 2 of the description; it is created in onViewCreated just before the
     * first updateRewardText call, which applies it.
     */
    private ForegroundColorSpan unlockColorSpan;
    /**
     * Stops loadRewardAd from starting overlapping loads; it is set before loadAd and cleared in
     * each of the three load callbacks.
     */
    private boolean adLoading;

    /**
     * Stops showRewardAd from showing twice; it is set before a show, cleared when no ready ad is
     * found, and reset by updateRewardText on view creation and on every resume.
     */
    private boolean adShowing;
    /**
     * Configured number of ads needed to unlock, read once in onViewCreated with a default of 1;
     * updateRewardText subtracts the stored counter from it.
     */
    private int adNum;
    /**
     * Timer started in onResume and kept so that onPause can cancel it; each resume replaces it
     * with a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Monotonic elapsedRealtime stamp from onViewCreated; onStop reports the time since it, so
     * wall-clock changes do not affect the duration.
     */
    private long startTime;
    /**
     * 1 selects the smart clean keys and 2 the virus scan keys; any other value, including the
     * default 0 when no arguments are set, matches neither branch in the listener or in onResume.
     */
    private int fromSource;
    /**
     * Localized feature name used in the description and the unlock toast; it stays null when
     * fromSource is neither 1 nor 2 or when no context is attached.
     */
    private String featureName;
    private HashMap viewCache;
    /**
     * Listener attached to each ad that showRewardAd shows; only onRewarded does any work.
     */
    private final RewardAdListener adListener = new RewardAdListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAdShown() {
        }

        @Override
        public void onRewarded(RewardItem reward) {
            if (PatchProxy.proxy(new Object[]{reward}, this, changeQuickRedirect, false, 43359, new Class[]{RewardItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // Raises this source's counter by one (0 becomes 1) and stamps the current wall-clock
            // time. The Companion checks measure their hide window from this stamp, and onResume
            // compares the counter with the configured count.
            if (fromSource == 1) {
                int adRemainNum = PrefsHelper
                        .getInt(getContext(), "sp_key_smart_clean_reward_remain_ad_num", 0);
                adRemainNum++;
                PrefsHelper.putInt(getContext(), "sp_key_smart_clean_reward_remain_ad_num",
                        adRemainNum);
                // Stamped on every reward, so each watched ad restarts the hide window.
                PrefsHelper.putLong(getContext(), "sp_key_smart_clean_reward_video_unlock_time",
                        System.currentTimeMillis());

            } else if (fromSource == 2) {
                int adRemainNum = PrefsHelper
                        .getInt(getContext(), "sp_key_virus_scan_reward_remain_ad_num", 0);
                adRemainNum++;
                PrefsHelper.putInt(getContext(), "sp_key_virus_scan_reward_remain_ad_num",
                        adRemainNum);
                PrefsHelper.putLong(getContext(), "sp_key_virus_scan_reward_video_unlock_time",
                        System.currentTimeMillis());

            }
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

    };

    /**
     * Static entry point for deciding whether to open the dialog for smart clean; it returns
     * Companion.shouldShowSmartClean unless the patch proxy supplies the result.
     */
    public static final boolean isSmartCleanRewardShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43355, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return Companion.shouldShowSmartClean();
    }

    /**
     * Same as isSmartCleanRewardShown, but for virus scan; it returns
     * Companion.shouldShowVirusScan unless patched.
     */
    public static final boolean isVirusRewardShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 43356, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return Companion.shouldShowVirusScan();
    }

    /**
     * Inflates the unlock layout and turns off cancel on outside touch. A patched result replaces
     * the whole body, including the super call.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 43343, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }


        super.onCreateView(layoutInflater, viewGroup, bundle);
        setOutsideCancelable(false);
        setWindowSize(-1, -1);
        return inflateView(R.layout.dialog_home_reward_unlock, layoutInflater, viewGroup);
    }

    /**
     * Binds views and click handlers, then reads config and arguments. fromSource and featureName
     * must be set before updateRewardText, because it reads both.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 43344, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, bundle);
        videoNumTv = view.findViewById(R.id.home_reward_unlock_video_num_tv);
        videoDescTv = view.findViewById(R.id.home_reward_unlock_video_desc_tv);
        unlockTimeTv = view.findViewById(R.id.home_reward_unlock_time);
        videoIconIv = view.findViewById(R.id.home_reward_unlock_video_icon_iv);
        loadingIconIv = view.findViewById(R.id.home_reward_unlock_video_loading_icon_iv);
        priceTv = view.findViewById(R.id.home_reward_unlock_video_price_tv);
        countDownTv = view.findViewById(R.id.time_count_down);
        // The close icon only dismisses; it records no counter and no stamp.
        view.findViewById(R.id.home_reward_unlock_close_iv).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public final void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43372, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                dismiss();
            }
        });
        view.findViewById(R.id.home_reward_unlock_video_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public final void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43377, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Taps inside the fast-click window are dropped, so a double tap cannot reach
                // showRewardAd twice; adShowing also blocks a second show.
                if (com.baselib.utils.ClickUtils.isFastClick()) {
                    return;
                }
                // Passing false means that if no ad is ready, only a failure toast and a reload
                // follow, with no direct unlock.
                loadAdFor(SmartCleanRewardUnlockDialog.this, false);
                if (fromSource == 1) {
                    SecurityReporter.reportSourceEvent("Intelligence_Clear", "Ad_Button","");
                } else if (fromSource == 2) {
                    SecurityReporter.reportSourceEvent("Virus", "Ad_Button","");
                }
            }
        });
        unlockColorSpan = new ForegroundColorSpan(ContextCompat
                .getColor(mContext, R.color.main_button_normal));
        // Same config key and default that onResume reads again as rewardNum.
        adNum = ConfigReader
                .getInt("home_reward_unlock.prop", "smart_clean_reward_unlock_ad_num", 1);
        Bundle arguments = getArguments();
        // Missing arguments fall back to source 0. This leaves featureName null and makes
        // updateRewardText read the smart clean counter.
        fromSource = arguments != null ? arguments.getInt("from_source", 0) : 0;
        if (fromSource == 1) {
            Context context = getContext();
            featureName = context != null ? context.getString(R.string.string_clean_smart) : null;
        } else if (fromSource == 2) {
            Context context = getContext();
            featureName = context != null ? context.getString(R.string.string_antivirus_virus_scan) : null;
        }
        updateRewardText();
        if (priceTv != null) {
            TextPaint textPaint = priceTv.getPaint();
            if (textPaint != null) {
                // strike-through plus anti-alias for the original price
                textPaint.setFlags(17);
            }
        }

        SecurityReporter.reportLockerSource("Ad_Window","" ,"Intelligence_Clear");
        // Set last, so the reported window time starts once the view is fully set up.
        startTime = android.os.SystemClock.elapsedRealtime();
    }

    /**
     * Recomputes how many ads remain and refreshes the number, the description and the countdown
     * label. It also clears adShowing, so a new show can start after each resume.
     */
    private final void updateRewardText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        adShowing = false;
        int adRemainNum = PrefsHelper
                .getInt(getContext(), "sp_key_smart_clean_reward_remain_ad_num", 0);
        if (fromSource == 2) {
            adRemainNum = PrefsHelper
                    .getInt(getContext(), "sp_key_virus_scan_reward_remain_ad_num", 0);
        }

        // Resets the label to 3, the first value the countdown shows after it starts.
        TextView countTime = countDownTv;
        if (countTime != null) {
            Locale locale = Locale.US;
            String string = getString(R.string.string_time_count_down);
            Object[] objArr = new Object[1];
            objArr[0] = "3";
            String format = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
            countTime.setText(format);
        }
        // Example: adNum 2 with counter 1 shows 1, and counter 2 shows 0. A counter of 3 gives -1,
        // which is replaced by 1.
        int showAdNum = adNum - adRemainNum;
        if (showAdNum < 0) {
            showAdNum = 1;
        }

        if (videoNumTv != null) {
            videoNumTv.setText(String.valueOf(showAdNum));
        }

        Context context = mContext;
        // The format arguments are the remaining count and featureName. A null mContext leaves the
        // string null.
        String string = context != null ? context.getString(R.string.smart_clean_reward_unlock_ad_num, Integer.valueOf(showAdNum), featureName) : null;
        SpannableString spannableString = new SpannableString((CharSequence)string);
        // Indices 1 to 3 color the characters at positions 1
        // and 2, so the formatted text must be at least three characters long or setSpan throws.
        spannableString.setSpan(unlockColorSpan, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (videoDescTv != null) {
            videoDescTv.setText(spannableString);
        }
    }

    /**
     * Runs on first show and again each time the dialog returns to the foreground, so the stored
     * counter is rechecked on every return.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43346, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Restores the idle video icon and hides the loading icon before the recheck.
        if (videoIconIv != null) {
            videoIconIv.setVisibility(View.VISIBLE);
        }
        if (loadingIconIv != null) {
            loadingIconIv.setVisibility(View.GONE);
        }
        updateRewardText();
        // Read fresh from config instead of reusing adNum, but from the same key with the same
        // default.
        int rewardNum = ConfigReader.getInt("home_reward_unlock.prop", "smart_clean_reward_unlock_ad_num", 1);
        if (fromSource == 1) {
            // A counter at or above the target means enough ads were watched: show a toast, post
            // the event with the source, then close.
            if (PrefsHelper.getInt(getContext(), "sp_key_smart_clean_reward_remain_ad_num", 0) >= rewardNum) {
                StringBuilder sb = new StringBuilder();
                sb.append(featureName);
                sb.append("解锁成功");

                ToastUtils.show(AppEnv.getContext(), sb.toString(), 1);
                org.greenrobot.eventbus.EventBus.getDefault().post(new RewardUnlockEvent(fromSource));
                dismiss();
            } else {
                SecurityReporter.reportLockerSource("Ad_Success", "", "Intelligence_Clear");

                // Not unlocked yet, so start preloading; this way an ad can be ready for the
                // button or for the end of the countdown.
                loadRewardAd();
            }
        } else if (fromSource == 2) {
            // Virus scan mirror of the branch above, reading the virus scan counter and reporting
            // under its own label.
            if (PrefsHelper.getInt(getContext(), "sp_key_virus_scan_reward_remain_ad_num", 0) >= rewardNum) {
                StringBuilder sb = new StringBuilder();
                sb.append(featureName);
                sb.append("解锁成功");

                ToastUtils.show(AppEnv.getContext(), sb.toString(), 1);
                org.greenrobot.eventbus.EventBus.getDefault().post(new RewardUnlockEvent(fromSource));
                dismiss();
            } else {
                SecurityReporter.reportLockerSource("Ad_Success", "", "Virus");

                loadRewardAd();
            }
        }
        // Runs for 4500 ms with 1 s ticks. It is created and started after either branch above,
        // including the one that has just called dismiss.
        CountDownTimer _countDownTimer=new CountDownTimer(8*1000-3500, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 43335, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // A detached fragment cannot resolve the format string, so the tick is skipped.
                if (getContext() == null) {
                    return;
                }
                // Example: about 4500 ms left gives 4 seconds and label 3, then 2, 1 and 0; the
                // last tick, near 500 ms, gives -1 and is skipped. The modulo keeps the value
                // under 60.
                long seconds = millisUntilFinished / 1000;
                long secondsPerMinute = 60;
                long remaining = (seconds % secondsPerMinute) - 1;
                if (remaining >= 0) {
                    String valueOf = String.valueOf(remaining);
                    TextView textCount = getCountDownTv(SmartCleanRewardUnlockDialog.this);
                    if (textCount != null) {
                        Locale locale = Locale.US;
                        String string = getString(R.string.string_time_count_down);
                        Object[] objArr = new Object[1];
                        objArr[0] = valueOf;
                        String format = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
                        textCount.setText(format);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43336, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // If the countdown ends while attached, the ad is shown with unlockIfUnavailable
                // set to true, so a missing ad still unlocks the feature.
                if (SmartCleanRewardUnlockDialog.this.getContext() != null) {
                    loadAdFor(SmartCleanRewardUnlockDialog.this, true);
                    return;
                }
                // no longer attached: unlock directly and close
                if (fromSource == 1) {
                    PrefsHelper.putLong(getContext(), "sp_key_smart_clean_reward_video_unlock_time", System.currentTimeMillis());
                } else if (fromSource == 2) {
                    PrefsHelper.putLong(getContext(), "sp_key_virus_scan_reward_video_unlock_time", System.currentTimeMillis());
                }
                // Posts the same event that a counter-based unlock posts, carrying fromSource.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RewardUnlockEvent(fromSource));
                dismiss();
            }
        };

        countDownTimer = _countDownTimer;
        _countDownTimer.start();

    }

    /**
     * Cancels the countdown so it cannot fire while the dialog is hidden. onResume then starts a
     * new full-length timer, so the count starts again from 3.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43347, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        if (loadingIconIv != null) loadingIconIv.clearAnimation();
        if (videoIconIv != null) videoIconIv.setVisibility(View.VISIBLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the ready ad for this source's type (2 for smart clean, 3 for virus scan) or handles
     * its absence. The shown callers pass false from the button and true from the countdown's
     * onFinish.
     */
    private final void showRewardAd(boolean unlockIfUnavailable) {
        if (PatchProxy.proxy(new Object[]{new Byte(unlockIfUnavailable ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 43348, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // adShowing blocks repeat calls until updateRewardText or the not-ready branch below
        // clears it.
        if (adShowing) {
            return;
        }
        adShowing = true;
        String adPos = ConfigReader
                .getString("main_ads_config.prop", "smart_clean_reward_ad_pos", "");
        int adType = 2;
        if (fromSource == 2) {
            adPos = ConfigReader
                    .getString("main_ads_config.prop", "virus_scan_reward_ad_pos", "");
            adType = 3;
        }
        // Takes the ad the manager holds for this type; loadRewardAd requests that ad but does not
        // keep it.
        RewardAd rewardAd = RewardAdManager.Companion.getInstance().getAd(adType);

        if (rewardAd != null && rewardAd.isReady()) {
            // Attaching adListener here is what lets onRewarded update this source's counter.
            rewardAd.setEventListener(adListener);
            rewardAd.show();
            AdStatsReporter.logAdEvent("RewardVideo", "SmartCleanReward", "AD_Show", "SmartCleanReward", adPos);
        } else {
            // Cleared so that the next tap or countdown can try again.
            adShowing = false;
            // With unlockIfUnavailable set, the stamp is written and the event posted before
            // dismissing; the counter is left unchanged. The failure toast and a new load below
            // run in both cases.
            if (unlockIfUnavailable) {
                if (fromSource == 1) {
                    PrefsHelper.putLong(getContext(), "sp_key_smart_clean_reward_video_unlock_time", System.currentTimeMillis());
                } else if (fromSource == 2) {
                    PrefsHelper.putLong(getContext(), "sp_key_virus_scan_reward_video_unlock_time", System.currentTimeMillis());
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new RewardUnlockEvent(fromSource));
                dismiss();
            }
            Toast.makeText(AppEnv.getContext(), (CharSequence)"广告加载失败,请重试！", Toast.LENGTH_SHORT).show();
            loadRewardAd();
        }
    }

    /**
     * Asks the manager to load an ad for this source's type. The callbacks only reset adLoading
     * and report; showRewardAd later fetches the ad from the manager by type.
     */
    private final void loadRewardAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43349, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only one load runs at a time; each callback below clears this flag.
        if (adLoading) {
            return;
        }
        adLoading = true;
        int adType = 2;
        String adPos = ConfigReader
                .getString("main_ads_config.prop", "smart_clean_reward_ad_pos", "");
        if (fromSource == 2) {
            adPos = ConfigReader
                    .getString("main_ads_config.prop", "virus_scan_reward_ad_pos", "");
            adType = 3;
        }
        // A page-view event is logged for every load request that gets past the guard.
        AdStatsReporter.logAdEvent("RewardVideo", "SmartCleanReward", "AD_PV", "SmartCleanReward", adPos);
        RewardAdManager.Companion.getInstance().loadAd(adType, null, new RewardAdLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private static final String TAG = "SmartCleanRewardUnlockDialog";

            @Override
            public void onLoadFailed(AdErrorCode errorCode, AdErrorDetail detail) {
                if (PatchProxy.proxy(new Object[]{errorCode, detail}, this, changeQuickRedirect, false, 43337, new Class[]{AdErrorCode.class, AdErrorDetail.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (Companion.isDebugEnabled()) {
                    Log.i(TAG, "onLoadFailed: " + errorCode);
                }
                // Cleared in the failure, success and error callbacks alike, so the next resume
                // can request again.
                adLoading = false;
            }

            @Override
            public void onLoadSuccess(RewardAd ad, boolean cached) {
                if (PatchProxy.proxy(new Object[]{ad, new Byte(cached ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 43338, new Class[]{RewardAd.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (Companion.isDebugEnabled()) {
                    Log.i(TAG, "onLoadSuccess: ");
                }
                adLoading = false;
                SecurityReporter.reportFromSourceName("IntelligenceClear","Ad_Fill_Window");
            }

            @Override
            public void onFailed(AdErrorCode errorCode) {
                if (PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 43339, new Class[]{AdErrorCode.class}, Void.TYPE).isSupported) {
                    return;
                }

                adLoading = false;
                SecurityReporter.reportFromSourceName("Virus","Ad_Fail_Virus_Home");
            }
        });
    }

    /**
     * Reports how long the window stayed open, measured from onViewCreated.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43350, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
        SecurityReporter.reportDuration("Window_Time", null, "IntelligenceClear", android.os.SystemClock.elapsedRealtime() - startTime);
    }

    public void clearViewCache() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43353, new Class[0], Void.TYPE).isSupported) {
            if (this.viewCache != null) {
                this.viewCache.clear();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43354, new Class[0], Void.TYPE).isSupported) {
            super.onDestroyView();
            clearViewCache();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Returns DEBUG through isDebug unless a patch supplies the value; every log line in this
         * class is gated by it.
         */
        public final boolean isDebugEnabled() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43340, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            return SmartCleanRewardUnlockDialog.isDebug();
        }

        /**
         * Checks in order: a config switch of 0 hides; total control off hides; active ad removal
         * hides; a stamp inside the window hides; an expired stamp resets the counter; a counter
         * at the target hides. If none of these applies, the dialog shows.
         */
        public final boolean shouldShowSmartClean() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43341, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            int cloudControl = ConfigReader.getInt("home_reward_unlock.prop", "smart_clean_reward_unlock", 1);
            if (cloudControl == 0) {
                if (isDebugEnabled()) {
                    Log.d("SmartCleanRewardUnlockDialog", "isShowReward -> 云控关闭");
                }
                return false;
            }
            if (com.miletix.filesgo.SwitchConfig.isTotalControlEnabled()) {
                com.fennevel.master.wxapi.RemoveAdManager payViewModel = com.fennevel.master.wxapi.RemoveAdManager.getInstance();
                if (payViewModel.isAdRemoved()) {
                    if (isDebugEnabled()) {
                        Log.d("SmartCleanRewardUnlockDialog", "isShowReward -> VIP 免广告");
                    }
                    return false;
                }
                long rewardUnlockTime = PrefsHelper
                        .getLong(AppEnv.getContext(), "sp_key_smart_clean_reward_video_unlock_time", 0L);
                int showRange = ConfigReader
                        .getInt("home_reward_unlock.prop", "smart_clean_reward_unlock_ad_range_time", 24);

                // Example window: the default 24 hours is 24 × 3600 × 1000 = 86,400,000 ms. A
                // stamp 2 hours old (7,200,000 ms) hides the dialog; one 25 hours old does not.
                long currentTimeMillis = System.currentTimeMillis() - rewardUnlockTime;
                if (rewardUnlockTime > 0) {
                    // A non-positive elapsed time, as when the clock is set back before the stamp,
                    // fails this test and falls through to the reset.
                    if (currentTimeMillis > 0 && currentTimeMillis < (((long)(showRange * 3600L)) * 1000)) {
                        return false;
                    }


                    // The window has passed, so the old counter is dropped and the full count must
                    // be watched again.
                    PrefsHelper
                            .putInt(AppEnv.getContext(), "sp_key_smart_clean_reward_remain_ad_num", 0);
                }
                int rewardUnlockAdNum = ConfigReader
                    .getInt("home_reward_unlock.prop", "smart_clean_reward_unlock_ad_num", 1);
                // Reached with no stamp or after the reset; with the default target of 1, a
                // counter of 1 or more hides the dialog.
                if (PrefsHelper.getInt(AppEnv.getContext(), "sp_key_smart_clean_reward_remain_ad_num", 0) >= rewardUnlockAdNum) {
                    if (isDebugEnabled()) {
                        Log.d("SmartCleanRewardUnlockDialog", "isShowReward -> 已解锁");
                    }
                    return false;
                }
                return true;
            } else {
                return false;
            }

        }

        /**
         * Same order of checks as shouldShowSmartClean, using the virus scan switch, stamp and
         * counter keys. The window length and the required count are read from the smart_clean_
         * config keys.
         */
        public final boolean shouldShowVirusScan() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43342, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            int cloudControl = ConfigReader.getInt("home_reward_unlock.prop", "virus_scan_reward_unlock", 1);
            if (cloudControl == 0) {
                if (isDebugEnabled()) {
                    Log.d("SmartCleanRewardUnlockDialog", "isShowVirusReward -> 云控关闭");
                }
                return false;
            }
            if (com.miletix.filesgo.SwitchConfig.isTotalControlEnabled()) {
                com.fennevel.master.wxapi.RemoveAdManager payViewModel = com.fennevel.master.wxapi.RemoveAdManager.getInstance();
                if (payViewModel.isAdRemoved()) {
                    if (isDebugEnabled()) {
                        Log.d("SmartCleanRewardUnlockDialog", "isShowVirusReward -> VIP 免广告");
                    }
                    return false;
                }
                long rewardUnlockTime = PrefsHelper
                        .getLong(AppEnv.getContext(), "sp_key_virus_scan_reward_video_unlock_time", 0L);
                int showRange = ConfigReader
                        .getInt("home_reward_unlock.prop", "smart_clean_reward_unlock_ad_range_time", 24);

                // Same window arithmetic as the smart clean check, measured from the virus scan
                // stamp.
                long currentTimeMillis = System.currentTimeMillis() - rewardUnlockTime;
                if (rewardUnlockTime > 0) {
                    if (currentTimeMillis > 0 && currentTimeMillis < (((long)(showRange * 3600L)) * 1000)) {
                        return false;
                    }


                    PrefsHelper
                            .putInt(AppEnv.getContext(), "sp_key_virus_scan_reward_remain_ad_num", 0);
                }
                int rewardUnlockAdNum = ConfigReader
                    .getInt("home_reward_unlock.prop", "smart_clean_reward_unlock_ad_num", 1);
                if (PrefsHelper.getInt(AppEnv.getContext(), "sp_key_virus_scan_reward_remain_ad_num", 0) >= rewardUnlockAdNum) {
                    if (isDebugEnabled()) {
                        Log.d("SmartCleanRewardUnlockDialog", "isShowVirusReward -> 已解锁");
                    }
                    return false;
                }
                return true;
            } else {
                return false;
            }

        }
    }

    /**
     * Static accessor that the countdown tick uses to reach countDownTv.
     */
    public static final TextView getCountDownTv(SmartCleanRewardUnlockDialog smartCleanRewardUnlockDialog) {
        return smartCleanRewardUnlockDialog.countDownTv;
    }

    public static final int getFromSource(SmartCleanRewardUnlockDialog smartCleanRewardUnlockDialog) {
        return smartCleanRewardUnlockDialog.fromSource;
    }

    /**
     * Forwards to showRewardAd with the same flag unless patched; the button and the countdown's
     * onFinish call it.
     */
    public static final void loadAdFor(SmartCleanRewardUnlockDialog smartCleanRewardUnlockDialog, boolean unlockIfUnavailable) {
        if (PatchProxy.proxy(new Object[]{smartCleanRewardUnlockDialog, new Byte(unlockIfUnavailable ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 43351, new Class[]{SmartCleanRewardUnlockDialog.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        smartCleanRewardUnlockDialog.showRewardAd(unlockIfUnavailable);
    }

    public static final void setAdLoading(SmartCleanRewardUnlockDialog smartCleanRewardUnlockDialog, boolean loading) {
        smartCleanRewardUnlockDialog.adLoading = loading;
    }

    /**
     * Returns the DEBUG constant; Companion.isDebugEnabled reads it.
     */
    public static final boolean isDebug() {
        return SmartCleanRewardUnlockDialog.DEBUG;
    }
}
