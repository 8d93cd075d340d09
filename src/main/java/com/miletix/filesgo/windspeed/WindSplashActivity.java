/*
 * Subclasses InlandSplActivity unchanged, so all of its behavior comes from the superclass.
 */
package com.miletix.filesgo.windspeed;

import org.galmera.mediation.activity.InlandSplActivity;

public class WindSplashActivity extends InlandSplActivity {
}
