/*
 * Tells the user the draw missed, with one button that hands control back to the caller to draw
 * again.
 */
package clean;

import android.app.Activity;
import android.app.AlertDialog;

import org.lorvaria.mediation.openapi.NativeAd;

/** The lucky draw's "no prize this time" dialog; its button draws again. */
public class LuckyMissDialog extends AlertDialog {

    public interface ContinueListener {
        void onContinue();
    }

    private NativeAd nativeAd;
    private ContinueListener continueListener;

    public LuckyMissDialog(Activity activity) {
        super(activity);
        setMessage("很遗憾，这次没有抽中");
        // The listener is read when the button is pressed, so it may be set after construction;
        // with none set the button just closes the dialog.
        setButton(BUTTON_POSITIVE, "继续抽奖", (d, w) -> {
            if (continueListener != null) continueListener.onContinue();
        });
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setContinueListener(ContinueListener continueListener) {
        this.continueListener = continueListener;
    }
}
