/*
 * A home card model of type TYPE_AUDIO, which is CardAdapter's view type.
 */
package com.ads.sdk;

public class AudioCardModel extends CardModel {
    public AudioCardModel() {
        super(TYPE_AUDIO);
    }
}
