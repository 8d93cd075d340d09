package com.ads.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ComponentHelper {

    /** Starts the activity anew, on top of its task with the old instance cleared. */
    public static void restartComponent(Context context, ComponentName component, Bundle extras) {
        Intent intent = new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
    }
}
