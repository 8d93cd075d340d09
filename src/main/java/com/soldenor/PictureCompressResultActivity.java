/*
 * Lets the user pick one photo, compresses it into a camera folder, deletes the picked original
 * and shows the saved space, the compressed image and a native ad. onCreate registers the picker
 * launcher and either launches it or restores a saved result. Each non-null pick goes through
 * showResult, which sets up the layout once and starts compressPhoto; its callback
 * onPhotoCompressed records and displays the result. resultShown tells whether the layout exists
 * and is kept across recreation with the photo path and title. loadInterstitialAd may store a
 * full-screen ad that finish hands a view binder.
 */
package com.soldenor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import clean.CompressDialogTask;
import clean.PhotoItem;
import clean.ImageFilter;
import clean.CompressBuilder;
import clean.CompressListener;
import clean.FileRenamer;
import clean.ActivityLauncher;
import clean.AdTypes;
import clean.AdError;
import clean.InterstitialAdListener;
import clean.InterstitialActionListener;
import clean.AdLoadListener;
import clean.AdRequestInfo;
import clean.AppContext;
import clean.AdVisibilityHelper;
import clean.ConfigReader;
import clean.PrefStore;
import clean.Analytics;

import com.AdViewFactory;
import com.baselib.ui.activity.BaseActivity;
import com.baselib.utils.ToastHelper;
import com.bumptech.glide.Glide;
import com.cleanapp.av.R;
import clean.SizeFormatter;
import com.miletix.filesgo.db.compress.CompressDbManager;
import com.miletix.filesgo.db.compress.CompressRecord;
import com.miletix.filesgo.utils.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lorvaria.mediation.core.base.d;
import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.h;
import org.lorvaria.mediation.openapi.i;
import org.lorvaria.mediation.openapi.k;
import org.lorvaria.mediation.openapi.l;
import org.lorvaria.mediation.openapi.n;
import org.lorvaria.mediation.openapi.o_2;
import org.lorvaria.mediation.openapi.p;

public class PictureCompressResultActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in loadInterstitialAd; the dismissal listener set in finish calls its m().
     */
    private i interstitialAd;
    /**
     * Set only when the load listener reports a non-null ad; finish checks it.
     */
    private i fullScreenResultAd;
    private ActivityResultLauncher<Integer> resultLauncher;
    /**
     * Path of the compressed copy, saved and restored with the instance state.
     */
    private String savedPhotoPath;
    /**
     * True once the result layout has been set up. Later picks reuse the layout, and a cancelled
     * pick then leaves the activity open.
     */
    private boolean resultShown;

    /**
     * The first call ever only stores the show_compress_dialog flag and runs CompressDialogTask.
     * Every later call starts this activity, adding FLAG_ACTIVITY_NEW_TASK when the context is not
     * an Activity, as Android requires for starts from outside an activity.
     */
    public static void launch2(Context context) {
        if (!PrefStore.getBoolean(context, "show_compress_dialog", false)) {
            PrefStore.putBoolean(context, "show_compress_dialog", true);
            TaskExecutor.execute(new CompressDialogTask(context));
        } else {
            Intent intent = new Intent(context, PictureCompressResultActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.startActivity(context, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before the activity starts, as the result API requires. Each
        // result, possibly null, goes to showResult.
        resultLauncher = registerForActivityResult(new PhotoPickerContract(), path -> {
            showResult(path);
        });
        // Launched at once on first creation; a recreated activity restores its shown result
        // instead. No layout exists until a non-null result arrives.
        if (savedInstanceState == null) {
            resultLauncher.launch(1);
        } else {
            restoreResult(savedInstanceState);
        }
        // Runs on every creation, including recreation.
        loadInterstitialAd();
    }

    private void showResult(File path) {
        // A null pick closes the activity only before any result is shown; after that it is
        // ignored.
        if (path == null) {
            if (!resultShown) {
                finish();
            }
            return;
        }

        if (!resultShown) {
            resultShown = true;
            setThemeColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_5C2CF8));

            setContentView(com.miletix.filesgo.R.layout.ac_picture_compress_result);
            bindClickListeners();

        }
        // Resets the title and hides the ad for every new pick before compressing it.
        initResultViews();
        compressPhoto(path);
    }

    private void compressPhoto(File path) {
        Analytics.logResultEvent("Infinite_Photograph_Result", null, "Home");
        PhotoItem photoItem = new PhotoItem();
        photoItem.path = path.getPath();
        List<PhotoItem> list = new ArrayList<>();
        list.add(photoItem);
        // Compresses the single picked photo into the directory from resolveSavePath, with the
        // library's own delete of the original turned off; onPhotoCompressed deletes it instead.
        CompressBuilder.with(PictureCompressResultActivity.this)
                .files(list)
                .setOutputDir(resolveSavePath(PictureCompressResultActivity.this))
                .setDeleteOriginal(false)
                .setFilter(new ImageFilter() {
                    @Override
                    public boolean accept(String path) {
                        // Rejects empty paths and GIFs regardless of case, so "A.GIF" is skipped.
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                })
                .setRenamer(new FileRenamer() {
                    @Override
                    public String rename(String path) {
                        if (path == null) {
                            return null;
                        }
                        try {
                            // The suffix runs from the last dot and includes it. A path with no
                            // dot makes substring throw, and the renamer returns null.
                            String suffix = path.substring(path.lastIndexOf("."));
                            // The name is the current milliseconds plus a random 0 to 999; for
                            // 1000 ms, 250 and "/x/a.png" it is "1250.png".
                            return (System.currentTimeMillis() + (int) (Math.random() * 1000)) + (TextUtils.isEmpty(suffix) ? ".jpg" : suffix);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .setListener(new CompressListener() {
                    @Override
                    public void onCompressed(PhotoItem item) {
                        onPhotoCompressed(item);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures only show a toast, and the title keeps its "--" placeholder.
                        ToastHelper.show(Toast.makeText(PictureCompressResultActivity.this, "Compression failed, please pick the photo again", Toast.LENGTH_LONG));
                    }
                })
                .start();
    }

    public String resolveSavePath(Context context) {
        // A stored path wins. The key is spelled camear_save_path and must match the write below.
        String savePath = PrefStore.getString(PictureCompressResultActivity.this, "camear_save_path", "");
        if (!TextUtils.isEmpty(savePath)) {
            return savePath;
        }
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = null;
        // Below Android Q, DCIM's subfolders are searched for "Camera" first, then "Picture",
        // ignoring case; the first match is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            for (String templatePath : cameraFolderNames) {
                File[] subPaths = directory.listFiles();
                // If DCIM cannot be listed, the search stops and the fallback below applies.
                if (subPaths == null) {
                    break;
                }
                for (File subPath : subPaths) {
                    if (subPath.isDirectory() && templatePath.equalsIgnoreCase(subPath.getName())) {
                        path = subPath.getPath();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(path)) {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(path)) {
            // The fallback is DCIM/Camera, created if absent; the path is returned and stored
            // whether or not mkdirs succeeds.
            File directory1 = new File(directory, "/Camera/");
            directory1.mkdirs();
            path = directory1.getPath();
        }
        // Caching the result means later calls skip the folder search, even if the folders change
        // afterwards.
        PrefStore.putString(PictureCompressResultActivity.this, "camear_save_path", path);
        return path;
    }

    /**
     * Order sets priority: Camera is matched before Picture.
     */
    private static final String[] cameraFolderNames = new String[]{"Camera", "Picture"};

    private void bindClickListeners() {
        findViewById(cn.wind.speed.booster.cleaner.R.id.img_scan_back).setOnClickListener(this);
        findViewById(com.miletix.filesgo.R.id.tv_picture).setOnClickListener(this);
        findViewById(com.miletix.filesgo.R.id.tv_to_album).setOnClickListener(this);
    }

    /**
     * The title shows "--" in the save_space string until a compression reports the real saving.
     */
    private void initResultViews() {
        View adsLayout = findViewById(com.miletix.filesgo.R.id.rl_ad_layout);
        adsLayout.setVisibility(View.GONE);
        ((TextView) findViewById(com.syvidor.al.R.id.tv_title)).setText(getString(com.miletix.filesgo.R.string.save_space, "--"));
    }

    private void onPhotoCompressed(PhotoItem photoItem) {
        File oldFile = new File(photoItem.path);
        try {
            // The picked original is removed here. File.delete reports failure by returning false,
            // which is ignored, so the catch only handles thrown errors such as a security
            // exception.
            oldFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        savedPhotoPath = photoItem.compressedPath;
        // App's weekly purge reads these: the saved photo's record and the time of the last save.
        CompressDbManager.getInstance().insert(new CompressRecord(photoItem.compressedPath, photoItem.originalSize, photoItem.compressedSize));
        PrefStore.putLong(this, "sp_last_photo_compress", System.currentTimeMillis());
        // Scanning the new file makes it visible to media queries such as those a gallery runs.
        MediaScannerConnection.scanFile(AppContext.getContext(), new String[]{photoItem.compressedPath}, null, null);

        ((TextView) findViewById(com.syvidor.al.R.id.tv_title)).setText(getString(com.miletix.filesgo.R.string.save_space, SizeFormatter.format(photoItem.originalSize - photoItem.compressedSize)));
        Glide.with(this).load(savedPhotoPath).into((ImageView) findViewById(com.miletix.filesgo.R.id.iv_photo));

        // The placement id and stay value come from juhe_result_ads_config.prop and default to
        // empty strings.
        String nativeAdPosid = ConfigReader.getString("juhe_result_ads_config.prop", "compress_picture_native_ad_posid", "");
        String nativeAdStay = ConfigReader.getString("juhe_result_ads_config.prop", "compress_picture_native_ad_stay", "");

        n nativeAd;

        nativeAd = new n(AppContext.getContext(),
                nativeAdPosid,
                nativeAdStay,
                new o_2.a(AdTypes.NATIVE_TYPE_156_100).a(1).d(16).a());

        // A new native ad object and listener are built for each compressed photo, so picking
        // again repeats this set-up.
        nativeAd.a(new AdLoadListener() {
            @Override
            public void onAdLoaded(d baseAd, boolean isPreload) {
                onNativeAdLoaded((l) baseAd, isPreload);
            }

            @Override
            public void onAdFail(AdError error, AdRequestInfo info) {

            }

            @Override
            public void onRealRequest(AdRequestInfo info) {

            }

            public void onNativeAdLoaded(l ad, boolean isPreload) {

                ViewGroup adsLayout = findViewById(com.miletix.filesgo.R.id.rl_ad_layout);
                // A null ad hides the ad area. Otherwise ad.s() chooses between two targets: the
                // native container, bound to the title, summary, icon, image, action, choice and
                // dislike views, or the emptied banner container.
                if (ad != null) {
                    adsLayout.setVisibility(View.VISIBLE);
                    NativeAdContainer adContainer = adsLayout.findViewById(com.syvidor.al.R.id.native_ad_container);
                    FrameLayout bannerContainer = adsLayout.findViewById(com.syvidor.al.R.id.banner_container);
                    View dislikeView = adsLayout.findViewById(com.miletix.filesgo.R.id.img_juhe_native_dislike);
                    dislikeView.setVisibility(AdVisibilityHelper.getDislikeVisibility());
                    p viewBinder;
                    if (ad.s()) {
                        adContainer.setVisibility(View.VISIBLE);
                        bannerContainer.setVisibility(View.GONE);
                        viewBinder = new p.a(adContainer)
                                .a(com.miletix.filesgo.R.id.ads_titile)
                                .b(com.miletix.filesgo.R.id.ads_summary)
                                .d(com.miletix.filesgo.R.id.ads_icon)
                                .g(com.miletix.filesgo.R.id.ads_image)
                                .c(com.syvidor.al.R.id.call_to_action)
                                .f(com.syvidor.al.R.id.ads_choice)
                                .e(com.miletix.filesgo.R.id.img_juhe_native_dislike)
                                .a();
                    } else {
                        adContainer.setVisibility(View.GONE);
                        bannerContainer.setVisibility(View.VISIBLE);
                        bannerContainer.removeAllViews();
                        viewBinder = new p.a(bannerContainer)
                                .f(com.syvidor.al.R.id.banner_container)
                                .a();
                    }
                    ad.a(viewBinder);
                } else {
                    adsLayout.setVisibility(View.GONE);
                }
            }
        });
        nativeAd.a();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title text and photo path are saved so a recreated activity can show the result
        // without compressing again.
        outState.putBoolean("result_shown", resultShown);
        if (resultShown) {
            outState.putString("saved_photo_path", savedPhotoPath);
            outState.putCharSequence("result_title", ((TextView) findViewById(com.syvidor.al.R.id.tv_title)).getText());
        }
    }

    private void restoreResult(Bundle state) {
        // Without a shown result, this returns at once and leaves the activity without content.
        if (!state.getBoolean("result_shown", false)) {
            return;
        }
        resultShown = true;
        setThemeColor(ContextCompat.getColor(AppContext.getContext(), R.color.color_5C2CF8));
        setContentView(com.miletix.filesgo.R.layout.ac_picture_compress_result);
        bindClickListeners();
        // Rebuilds the views, then overwrites the "--" title with the saved one. The ad area stays
        // hidden because no native ad is set up here.
        initResultViews();
        savedPhotoPath = state.getString("saved_photo_path");
        CharSequence title = state.getCharSequence("result_title");
        if (title != null) {
            ((TextView) findViewById(com.syvidor.al.R.id.tv_title)).setText(title);
        }
        if (savedPhotoPath != null) {
            Glide.with(this).load(savedPhotoPath).into((ImageView) findViewById(com.miletix.filesgo.R.id.iv_photo));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (resultLauncher != null) {
            resultLauncher.unregister();
            resultLauncher = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == cn.wind.speed.booster.cleaner.R.id.img_scan_back) {
            finish();
        } else if (id == com.miletix.filesgo.R.id.tv_picture) {
            Analytics.logActionEvent("Home", "Infinite_Photograph_Again", null);
            // Re-launches the picker; showResult then reuses the existing layout because
            // resultShown is already true.
            resultLauncher.launch(1);
        } else if (id == com.miletix.filesgo.R.id.tv_to_album) {
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            // Tries a video directory view first, then an image directory view if starting throws,
            // and shows a toast if both fail.
            intent1.setType("vnd.android.cursor.dir/video");
            try {
                ActivityLauncher.startActivity(this, intent1);
            } catch (Exception e) {
                intent1.setType("vnd.android.cursor.dir/image");
                try {
                    ActivityLauncher.startActivity(this, intent1);
                } catch (Exception ex) {
                    ToastHelper.show(Toast.makeText(this, com.miletix.filesgo.R.string.no_photo_app, Toast.LENGTH_LONG));
                }

            }
        }
    }

    public void loadInterstitialAd() {
        // Only a config value of exactly 1 enables the full-screen ad; the default 0 leaves both
        // ad fields null.
        if (ConfigReader.getInt("ba_in_ad.prop", "n_ba_ho_in_e", 0) != 1) {
            return;
        }
        String nativeAdPosid = ConfigReader.getString("ba_in_ad.prop", "compress_picture_ad_full_posid", "");
        String nativeAdStay = ConfigReader.getString("ba_in_ad.prop", "compress_picture_ad_full_stay", "");
        k params = new k.a(AdTypes.INTERSTITIAL_TYPE_2_3)
                .a(true)
                .a();
        interstitialAd = new i(AppContext.getContext(),
                nativeAdPosid, nativeAdStay, params);
        interstitialAd.a(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(d baseAd, boolean isPreload) {
                onInterstitialLoaded((i) baseAd, isPreload);
            }

            @Override
            public void onAdFail(AdError error, AdRequestInfo info) {

            }

            @Override
            public void onRealRequest(AdRequestInfo info) {

            }

            // Keeps the ad for finish; a null ad leaves fullScreenResultAd unchanged.
            public void onInterstitialLoaded(i ad, boolean isPreload) {
                if (ad != null) {
                    fullScreenResultAd = ad;
                }
            }
        });
        interstitialAd.j();
    }

    @Override
    public void finish() {
        // Runs on every finish call, including the back icon and a cancelled first pick. With a
        // stored ad, it first builds a layout from AdViewFactory and passes the ad a view binder
        // and an action listener.
        if (fullScreenResultAd != null) {
            ViewGroup adsLayout = AdViewFactory.create(704, fullScreenResultAd.q(), getApplicationContext());
            h bigImgViewBinder = new h.a(adsLayout)
                    .a(com.syvidor.al.R.id.big_ads_app_name)
                    .b(com.syvidor.al.R.id.big_ads_desc)
                    .d(com.syvidor.al.R.id.big_ads_icon)
                    .f(com.syvidor.al.R.id.big_ads_img)
                    .c(com.syvidor.al.R.id.big_ads_btn)
                    .e(com.syvidor.al.R.id.resule_ads_source)
                    .g(com.syvidor.al.R.id.result_ads_close)
                    .a();
            fullScreenResultAd.a(bigImgViewBinder);
            fullScreenResultAd.a(new InterstitialActionListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdDismissed() {
                    // On dismissal, the m() of the object built in loadInterstitialAd is called,
                    // if that object exists.
                    if (interstitialAd != null)
                        interstitialAd.m();
                }

                @Override
                public void onAdImpressed() {

                }
            });
        }
        // The activity finishes whether or not an ad was present.
        super.finish();
    }
}
