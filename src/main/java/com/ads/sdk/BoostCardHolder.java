/*
 * Binds the memory-boost model and sets a status line that says whether a boost is needed. In the
 * full layout bind picks a state: 2 (optimized) when the last boost was recent or a boost size
 * text exists while the screen is unlocked, otherwise 1 after reading available and total memory.
 * updateStatusText then shows the matching summary and size views. It also clears
 * NotificationBoostActivity.boostSizeText, the static text that bind reads, so state 1 resets it
 * for the next bind.
 */
package com.ads.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.miletix.filesgo.R;
import com.miletix.filesgo.taskmanager.TaskMemory;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;
import com.miletix.filesgo.ui.ui.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BoostCardHolder extends CardViewHolder implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private BoostCardModel card;

    /**
     * Filled only on the state-1 path; updateStatusText does not read these values.
     */
    private long availableMemory;
    private long totalMemory;
    /**
     * -1 means no state has been chosen yet; updateStatusText leaves the views unchanged for it.
     */
    private int state = -1;

    public BoostCardHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public void bind(CardModel model) {
        if (!PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 40741, new Class[]{CardModel.class}, Void.TYPE).isSupported) {
            super.bind(model);
            if (model != null && model instanceof BoostCardModel) {
                this.card = (BoostCardModel) model;
                if (this.isCompactMode()) {
                    this.setCompactContent(R.drawable.home_mid_boost, R.string.junk_memory);
                } else {
                    this.setListContent(R.string.boost_now, R.string.junk_memory, R.drawable.home_list_boost);
                    // The saved time of the last boost in milliseconds; it defaults to 0 when none
                    // has been saved.
                    long last = PrefsHelper.getLong(this.context.getApplicationContext(), "already_booster_time", 0L);
                    // True only with a context and a keyguard that is not locked.
                    boolean lockTimerStatus = this.context != null && !ScreenUtils.isKeyguardLocked(this.context);
                    boolean lockStatus = lockTimerStatus && !TextUtils.isEmpty(NotificationBoostActivity.boostSizeText);
                    // Boosted within the last 10 minutes counts as already optimized
                    if (System.currentTimeMillis() - last <= 600000L) {
                        // Example: a boost 5 minutes ago gives 300000, which is at most 600000, so
                        // state 2. With the default of 0 the difference is huge and the next check
                        // decides.
                        this.state = 2;
                    } else if (lockStatus) {
                        // A non-empty boost size text while unlocked also counts as optimized.
                        this.state = 2;
                    } else {
                        this.availableMemory = TaskMemory.getAvailableMemory();
                        this.totalMemory = TaskMemory.getTotalMemory();
                        // Neither recent nor flagged, so a boost is offered and the size view
                        // becomes visible.
                        this.state = 1;
                    }
                    this.updateStatusText();
                }
            }
        }
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40742, new Class[]{View.class}, Void.TYPE).isSupported && this.card != null && this.card.listener != null) {
            this.card.listener.onCardSelected(this.card);
        }
    }

    private void updateStatusText() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40743, new Class[0], Void.TYPE).isSupported) {
            switch(this.state) {
                case 1:
                    this.sizeView.setVisibility(View.VISIBLE);
                    // Clearing the shared text keeps the next bind from taking the lockStatus
                    // path, unless the text is set again.
                    NotificationBoostActivity.boostSizeText = "";
                    this.summaryView.setText(R.string.home_item_booster_size_un_used_tip);
                    break;
                case 2:
                    // The optimized state hides the size view and shows a fixed text in place of
                    // any size.
                    String tip = this.context.getString(R.string.string_optimized);
                    this.summaryView.setText(tip);
                    this.sizeView.setVisibility(View.GONE);
                default:
                    break;
            }

        }
    }
}
