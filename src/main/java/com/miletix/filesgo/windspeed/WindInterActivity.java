/*
 * Subclasses InlandInterActivity without adding or overriding anything, so all its behavior is
 * inherited.
 */
package com.miletix.filesgo.windspeed;

import org.galmera.mediation.activity.InlandInterActivity;

public class WindInterActivity extends InlandInterActivity {
}
