/*
 * Shows a full-screen dialog, anchored to the bottom, that offers two share targets for the
 * campaign invite link. The constructor inflates the layout, binds the click handlers and sizes
 * the window. Each of the two share buttons first checks by package name that the needed app is
 * installed. It then calls LongZhouActivity.shareInvite with channel 0 or 1 and dismisses the
 * dialog. The image preview and the save option are hidden, and tapping the content area or cancel
 * simply dismisses the dialog.
 */
package com.miletix.filesgo.ui.longzhou;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ads.sdk.AppEnv;
import com.miletix.filesgo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import clean.PackageUtils;

public class ShareDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Context context;

    private View rotateView;
    private ImageView shareImage;
    /**
     * Height of cl_rot_view, recorded by the runnable posted in the constructor; it stays 0 until
     * that runnable runs after layout.
     */
    private int viewHeight;
    /**
     * Recycled by the dismiss listener and then set to null, so a later dismissal skips it.
     */
    private Bitmap shareBitmap;

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;

        View view = View.inflate(getContext(), R.layout.dialog_share_report, null);

        // Views are bound before setContentView so rotateView exists when the height runnable is
        // posted below.
        bindViews(view);
        setContentView(view);
        setupWindow(context);

        // Posted rather than read directly because getHeight() returns 0 until the view has been
        // laid out.
        rotateView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40558, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                viewHeight = rotateView.getHeight();
            }
        });
    }

    private void bindViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 40555, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The content area spans the whole matched-parent window, so a tap anywhere outside the
        // buttons dismisses the dialog.
        rootView.findViewById(R.id.rl_content).setOnClickListener(this);
        shareImage = (ImageView) rootView.findViewById(R.id.iv_image);
        shareImage.setVisibility(View.GONE);

        rotateView = rootView.findViewById(R.id.cl_rot_view);

        rootView.findViewById(R.id.tv_share_wechat).setOnClickListener(this);

        rootView.findViewById(R.id.tv_share_wechat_circle).setOnClickListener(this);

        // The save option is hidden and no click handler is attached to it.
        rootView.findViewById(R.id.tv_share_save).setVisibility(View.GONE);

        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Runs on every dismissal, whether it comes from a button, the content area or the back
        // key; recycle errors are swallowed.
        setOnDismissListener(new OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 40559, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (shareBitmap != null) {
                    try {
                        shareBitmap.recycle();
                        shareBitmap = null;
                    } catch (Throwable throwable) {
                    }
                }
            }
        });
    }

    /**
     * 设置窗口大小
     */
    private void setupWindow(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 40556, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no window, the default size and position are left as they are; otherwise the window
        // slides in with the given style, anchored to the bottom and stretched to full width and
        // height.
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setWindowAnimations(R.style.BottomInAndOutStyle);

        WindowManager.LayoutParams window1 = window.getAttributes();
        window1.gravity = Gravity.BOTTOM;
        window1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(window1);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 40557, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_content:
                dismiss();
                break;

            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_share_wechat:
                if (!PackageUtils.isInstalled(getContext(), "com.tencent.mm")) {
                    Toast.makeText(getContext(), "您未安装微信应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    LongZhouActivity.shareInvite(R.drawable.long_zhou_wx_share, 0);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(AppEnv.getContext(), R.string.string_report_share_fail, Toast.LENGTH_SHORT).show();
                }
                dismiss();

                break;
            case R.id.tv_share_wechat_circle:
                if (!PackageUtils.isInstalled(getContext(), "com.tencent.mm")) {
                    Toast.makeText(getContext(), "您未安装微信应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    LongZhouActivity.shareInvite(R.drawable.long_zhou_wx_share, 1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(AppEnv.getContext(), R.string.string_report_share_fail, Toast.LENGTH_SHORT).show();
                }
                dismiss();
                break;

            default:
                break;
        }
    }
}
