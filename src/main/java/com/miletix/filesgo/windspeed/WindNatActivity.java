/*
 * Subclasses InlandNatActivity unchanged, so all of its behavior comes from the superclass.
 */
package com.miletix.filesgo.windspeed;

import org.galmera.mediation.activity.InlandNatActivity;

public class WindNatActivity extends InlandNatActivity {
}
