package clean;

import android.app.AlertDialog;
import android.content.Context;

import com.miletix.filesgo.R;
import com.soldenor.PictureCompressResultActivity;

/** The first-time dialog of the photo compress: what it does, and a button that starts it. */
public class CompressDialogTask extends AlertDialog {
    public CompressDialogTask(Context context) {
        super(context);
        setTitle(R.string.compress_dialog_title);
        setMessage(context.getString(R.string.compress_dialog_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.compress_dialog_start), (dialog, which) -> PictureCompressResultActivity.launch2(context));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.compress_dialog_cancel), (dialog, which) -> dismiss());
    }
}
