/*
 * Inflates gift_rain_layout without a parent and looks up each of its named views once, so callers
 * read them as fields instead of calling findViewById themselves.
 */
package clean;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.miletix.filesgo.R;

/** The views of layout gift_rain_layout, as view binding gives them. */
public final class GiftRainLayoutBinding {
    private final View root;
    public final TextView leftTime;
    public final LottieAnimationView guideHand;
    public final RelativeLayout guidePaketView;
    public final RelativeLayout redPaketView;
    public final View reCallTitle;
    public final ImageView reCallTime;
    public final View guideView;

    /**
     * Each field is filled by findViewById on the inflated root, so an id that the layout lacks
     * leaves its field null instead of failing here.
     */
    private GiftRainLayoutBinding(View root) {
        this.root = root;
        leftTime = root.findViewById(R.id.leftTime);
        guideHand = root.findViewById(R.id.guideHand);
        guidePaketView = root.findViewById(R.id.guidePaketView);
        redPaketView = root.findViewById(R.id.redPaketView);
        reCallTitle = root.findViewById(R.id.reCallTitle);
        reCallTime = root.findViewById(R.id.reCallTime);
        guideView = root.findViewById(R.id.guideView);
    }

    public static GiftRainLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false means the root is attached nowhere, and the caller must
        // add getRoot() to its own view hierarchy.
        return new GiftRainLayoutBinding(inflater.inflate(R.layout.gift_rain_layout, null, false));
    }

    public View getRoot() {
        return root;
    }
}
