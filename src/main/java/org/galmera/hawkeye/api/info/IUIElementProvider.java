/*
 * Supplies content for three page regions: a top area described by a Quadruple of two strings, a
 * flag and a click listener; three resident entries, each a string and listener pair; and a
 * ready-built bottom ViewGroup.
 */
package org.galmera.hawkeye.api.info;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import org.galmera.hawkeye.api.Quadruple;

public interface IUIElementProvider {

    Quadruple<String, String, Boolean, View.OnClickListener> getTopAreaViewResource(Context context);

    Pair<String, View.OnClickListener> getResidentAreaFirstViewResource(Context context);

    Pair<String, View.OnClickListener> getResidentAreaSecondViewResource(Context context);

    Pair<String, View.OnClickListener> getResidentAreaThirdViewResource(Context context);

    ViewGroup getBottomAreaView(Context context);

}
