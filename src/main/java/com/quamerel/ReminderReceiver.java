/*
 * Filters reminder broadcasts before passing them to ReminderHandler. When the intent has an
 * "a_r_a_t" time, only the hour and minute are compared with now, and the date is ignored.
 * Reminders whose time of day has already passed are dropped.
 */
package com.quamerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

/**
 * 消息接收器
 */
public class ReminderReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 36670, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent.hasExtra("a_r_a_t")) {
            // 提醒时间（时分）早于当前时间则不处理
            Calendar now = Calendar.getInstance();
            int nhour = now.get(Calendar.HOUR_OF_DAY);
            int nminute = now.get(Calendar.MINUTE);

            // A missing extra defaults to -1, which is still read as a time of day in the local
            // zone.
            now.setTimeInMillis(intent.getLongExtra("a_r_a_t", -1));
            int hour2 = now.get(Calendar.HOUR_OF_DAY);
            int minute2 = now.get(Calendar.MINUTE);
            boolean ishow = false;
            // If it is 14:30 now, 13:59 and 14:29 are dropped, while 14:30 or any later time of
            // day is handled.
            if ((hour2 < nhour)) {
                ishow = true;
            } else if (hour2 == nhour && minute2 < nminute) {
                ishow = true;
            }
            if (ishow) {
                return;
            }
        }
        // Intents without the time extra always reach the handler.
        ReminderHandler.getInstance().handleReminder(context, intent);
    }
}
