/*
 * Shows a vertical list of apps the user can either install from a downloaded APK or open, each
 * with a coin or money reward on its button, and sends analytics events for what is shown and
 * tapped. Launcher puts the package list into the intent, and onCreate reads it into packages and
 * hands it to PackageAdapter along with callbacks bound to install and openApp. Each row's button
 * calls back through those callbacks into the activity. onResume sends one event per package plus
 * a page event, once per instance. Install results return through onActivityResult with request
 * code 1000, and the open reward is requested five seconds after the app is launched.
 */
package com.galmera.hulkadguidesdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import clean.AppContext;
import clean.AppInstallHelper;
import clean.AresConfig;
import clean.ActivityLauncher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import clean.EventTracker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.math.MathKt;
import clean.NoWhenBranchException;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;

import com.airbnb.lottie.LottieAnimationView;
import com.google.common.base.Optional;
import com.galmera.hulkadguidesdk.R;
import com.galmera.hulkadguidesdk.bean.CoinsReward;
import com.galmera.hulkadguidesdk.receiver.InstallSource;
import com.galmera.hulkadguidesdk.receiver.InstallTracker;
import com.galmera.hulkadguidesdk.receiver.NotInstalledPackage;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackage;
import com.galmera.hulkadguidesdk.receiver.NotOpenedPackageTracker;
import com.galmera.hulkadguidesdk.receiver.Package;
import com.galmera.hulkadguidesdk.util.AppLauncher;
import com.galmera.hulkadguidesdk.util.ClickListener;
import com.galmera.hulkadguidesdk.util.DensityUtils;
import com.galmera.hulkadguidesdk.util.HighlightTextSpan;
import com.galmera.hulkadguidesdk.util.ImageLoader;
import com.galmera.hulkadguidesdk.util.LayoutUtils;
import com.galmera.hulkadguidesdk.util.MainHandler;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.diversion.utility.ui.AnimationEffectButton;

public final class AdDownloadPackagesActivity extends AppCompatActivity {

    /**
     * Shared entry point, so callers use launcher.start(context, packages) instead of building the
     * intent and its "ARG_PACKAGES" extra themselves.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Filled from the intent in onCreate and shared with PackageAdapter as the same list instance.
     * It stays null when the intent has no extras, and then the checks in onCreate and onResume
     * throw.
     */
    public ArrayList<Package> packages;
    /**
     * Lets onResume send the display events only on the first resume of this instance. It is not
     * written to saved state, so a recreated activity reports the list again.
     */
    public boolean guidesReported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The key must match the one Launcher.start writes.
            ArrayList argPackages = extras.getParcelableArrayList("ARG_PACKAGES");
            // If extras are present but the list is absent, that counts as a caller error and
            // crashes at once instead of showing an empty screen.
            if (argPackages == null) {
                String message = "AdDownloadPackagesActivity requires args named ARG_PACKAGES".toString();
                throw new IllegalArgumentException(message);
            }

            this.packages = argPackages;
        }

        this.setContentView(R.layout.ares_activity_ad_download_packages);
        FrameLayout closeView = (FrameLayout) this.findViewById(R.id.fl_close);
        // The close button sends its own "close_button" event before finishing, which keeps it
        // apart from the back-press path.
        closeView.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View view) {
                AdDownloadPackagesActivity.this.onCloseClicked();
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        // Vertical orientation (1), not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager((Context) this, 1, false));
        DividerItemDecoration decoration = new DividerItemDecoration((Context) this, 1);
        // The divider is an invisible drawable 0 wide and 30dp high, so the decoration only adds
        // 30dp of blank space between rows.
        GradientDrawable divider = new GradientDrawable();
        divider.setSize(0, (int) DensityUtils.dpToPx(recyclerView.getContext(), 30.0F));
        decoration.setDrawable(divider);
        recyclerView.addItemDecoration(decoration);
        ArrayList packageList = this.packages;
        // Without this the adapter would get a null list; it throws instead when the intent
        // carried no extras.
        if (packageList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("packages");
        }

        // 对 install 方法的引用
        final class InstallCallback extends FunctionReference implements Function1 {
            @Override
            public Object invoke(Object p1) {
                invoke((NotInstalledPackage) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(NotInstalledPackage p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                ((AdDownloadPackagesActivity) receiver).install(p1);
            }

            public InstallCallback(AdDownloadPackagesActivity activity) {
                super(1, activity);
            }

            @Override
            public final String getName() {
                return "install";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(AdDownloadPackagesActivity.class);
            }

            @Override
            public final String getSignature() {
                return "install(Lcom/galmera/hulkadguidesdk/receiver/NotInstalledPackage;)V";
            }
        }

        // 对 openApp 方法的引用
        final class OpenCallback extends FunctionReference implements Function1 {
            @Override
            public Object invoke(Object p1) {
                invoke((NotOpenedPackage) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(NotOpenedPackage p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                ((AdDownloadPackagesActivity) receiver).openApp(p1);
            }

            public OpenCallback(AdDownloadPackagesActivity activity) {
                super(1, activity);
            }

            @Override
            public final String getName() {
                return "openApp";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(AdDownloadPackagesActivity.class);
            }

            @Override
            public final String getSignature() {
                return "openApp(Lcom/galmera/hulkadguidesdk/receiver/NotOpenedPackage;)V";
            }
        }

        // The adapter keeps the very list held in packages, and each click comes back through one
        // of the two wrappers above.
        AdDownloadPackagesActivity.PackageAdapter adapter = new AdDownloadPackagesActivity.PackageAdapter((Context) this, packageList, new InstallCallback(this), new OpenCallback(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before the loop, so an exception while reporting still stops a second
        // attempt on the next resume.
        if (!this.guidesReported) {
            this.guidesReported = true;
            Iterable packageList = (Iterable) this.packages;
            if (packageList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("packages");
            }

            Iterator iterator = packageList.iterator();

            // Builds the same four fields as reportPackageShown but sends them under the other
            // event id. For example, a NotInstalledPackage with an install reward of 50 coins
            // gives name_s "install_guide" and text_s "50". The NoWhenBranchException branches are
            // reached only by a Package that is neither subtype.
            while (iterator.hasNext()) {
                Object element = iterator.next();
                Package it = (Package) element;
                Bundle bundle = new Bundle();
                boolean isNotInstalled = it instanceof NotInstalledPackage;
                String name;
                if (isNotInstalled) {
                    name = "install_guide";
                } else {
                    if (!(it instanceof NotOpenedPackage)) {
                        throw new NoWhenBranchException();
                    }

                    name = "open_guide";
                }

                bundle.putString("name_s", name);
                String text;
                if (isNotInstalled) {
                    text = String.valueOf(((NotInstalledPackage) it).getInstallCoinsReward());
                } else {
                    if (!(it instanceof NotOpenedPackage)) {
                        throw new NoWhenBranchException();
                    }

                    text = String.valueOf(((NotOpenedPackage) it).getOpenAppCoinsReward());
                }

                bundle.putString("text_s", text);
                String fromSource;
                if (isNotInstalled) {
                    fromSource = it.getAppPackageName();
                } else {
                    if (!(it instanceof NotOpenedPackage)) {
                        throw new NoWhenBranchException();
                    }

                    fromSource = it.getAppPackageName();
                }

                bundle.putString("from_source_s", fromSource);
                String flag;
                if (isNotInstalled) {
                    flag = it.getAdPositionId();
                } else {
                    if (!(it instanceof NotOpenedPackage)) {
                        throw new NoWhenBranchException();
                    }

                    flag = it.getAdPositionId();
                }

                bundle.putString("flag_s", flag);
                EventTracker.track(67240565, bundle, true);
            }

            // After the per-package events comes one page-level event that marks the whole screen
            // as shown from the home page.
            Bundle pageBundle = new Bundle();
            pageBundle.putString("name_s", "conversion_guide");
            pageBundle.putString("from_source_s", "home_page");
            EventTracker.track(67240565, pageBundle, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Reported under the same event id and name as the close button, with type_s telling them
        // apart. The default back handling then closes the activity.
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "conversion_guide");
        bundle.putString("type_s", "back_press");
        EventTracker.track(67262581, bundle, true);
        super.onBackPressed();
    }

    private final void onCloseClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "conversion_guide");
        bundle.putString("type_s", "close_button");
        EventTracker.track(67262581, bundle, true);
        this.finish();
    }

    /**
     * Reports the tap and then asks AppLauncher to start installing the APK at getAppInstallPath,
     * using request code 1000. Only when that call reports a start is the package recorded in
     * InstallTracker under this screen's source, so a later install outcome can be tied back to
     * it.
     */
    private final void install(final NotInstalledPackage aPackage) {
        this.reportPackageShown((Package) aPackage);
        boolean installStarted = AppLauncher.installApk(this, new File(aPackage.getAppInstallPath()), 1000);
        if (installStarted) {
            InstallTracker.INSTANCE.put(aPackage, InstallSource.FROM_AD_DOWNLOAD_PACKAGES_ACTIVITY);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code matches the one used in install.
        super.onActivityResult(requestCode, resultCode, data);
        // 安装界面返回且结果为取消
        if (requestCode == 1000 && resultCode == 0) {
            // Drops the entry that install recorded, then closes the list. Any other result leaves
            // both the tracker entry and the activity as they are.
            InstallTracker.INSTANCE.remove(InstallSource.FROM_AD_DOWNLOAD_PACKAGES_ACTIVITY);
            this.finish();
        }

    }

    /**
     * Reports the tap, stores the package through NotOpenedPackageTracker, launches the app, and
     * after 5000 ms requests the open reward. The id, package name and tag are read into finals
     * first because the delayed runnable and the reward callback use them after this method
     * returns.
     */
    private final void openApp(final NotOpenedPackage aPackage) {
        this.reportPackageShown((Package) aPackage);
        Context applicationContext = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        (new NotOpenedPackageTracker(applicationContext)).save(aPackage);
        final String adPositionId = aPackage.getAdPositionId();
        final String fromSource = aPackage.getAppPackageName();
        final String sourceParseTag = aPackage.getSourceParseTag();
        AppLauncher.launchApp((AppCompatActivity) this, fromSource);
        // 5 秒后查询打开应用的奖励
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // toSourceType turns the package's parse tag into the source type argument that
                // requestOpenReward takes.
                AppInstallHelper.requestOpenReward((AppCompatActivity) AdDownloadPackagesActivity.this, adPositionId, AppInstallHelper.toSourceType(sourceParseTag), new AppInstallHelper.RewardCallback() {
                    @Override
                    public void onRewarded(CoinsReward coins, int adPlatFormId, int adIntegrationId) {
                        Intrinsics.checkNotNullParameter(coins, "coins");
                        // The toast is started from the application context, not from this
                        // activity, because this activity finishes right after.
                        Application application = AppContext.getApplicationContext();
                        // Missing values fall back to 0 coins and an empty money string. For
                        // example, if coins are absent and money is "0.3", the toast gets 0 and
                        // "0.3".
                        Object coinsValue = coins.getCoinsOptional().or(0);
                        Intrinsics.checkNotNullExpressionValue(coinsValue, "coins.getCoinsOptional().or(0)");
                        int coinsCount = ((Number) coinsValue).intValue();
                        Optional<String> moneyOptional = coins.getMoneyOptional();
                        String money = moneyOptional.or("");
                        AresOpenAppToastActivity.show(application, coinsCount, money);
                        Bundle bundle = new Bundle();
                        bundle.putString("name_s", "open_inspire");
                        bundle.putString("style_s", "toast");
                        bundle.putString("container_s", "download");
                        // text_s is the coin count as text, or "" when getCoins is null, so the
                        // bundle never holds a null text.
                        Integer rewardCoins = coins.getCoins();
                        String text;
                        if (rewardCoins != null) {
                            text = String.valueOf(rewardCoins.intValue());
                        } else {
                            text = null;
                        }

                        if (text == null) {
                            text = "";
                        }

                        bundle.putString("text_s", text);
                        bundle.putString("from_source_s", fromSource);
                        bundle.putString("flag_s", adPositionId);
                        EventTracker.track(67240565, bundle, true);
                        // Success and failure both finish the activity, so the list closes once
                        // the reward check completes either way.
                        AdDownloadPackagesActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int adPlatFormId, String reason) {
                        Intrinsics.checkNotNullParameter(reason, "reason");
                        AdDownloadPackagesActivity.this.finish();
                    }
                });
            }
        }, 5000L);
    }

    /**
     * Called from install and openApp just before they act, so it reports a tap, not a display.
     * text_s holds the coin reward even in money mode, from_source_s holds the package name and
     * flag_s holds the ad position id.
     */
    private final void reportPackageShown(Package aPackage) {
        Bundle bundle = new Bundle();
        boolean isNotInstalled = aPackage instanceof NotInstalledPackage;
        String name;
        if (isNotInstalled) {
            name = "install_guide";
        } else {
            if (!(aPackage instanceof NotOpenedPackage)) {
                throw new NoWhenBranchException();
            }

            name = "open_guide";
        }

        bundle.putString("name_s", name);
        String text;
        if (isNotInstalled) {
            text = String.valueOf(((NotInstalledPackage) aPackage).getInstallCoinsReward());
        } else {
            if (!(aPackage instanceof NotOpenedPackage)) {
                throw new NoWhenBranchException();
            }

            text = String.valueOf(((NotOpenedPackage) aPackage).getOpenAppCoinsReward());
        }

        bundle.putString("text_s", text);
        String fromSource;
        if (isNotInstalled) {
            fromSource = aPackage.getAppPackageName();
        } else {
            if (!(aPackage instanceof NotOpenedPackage)) {
                throw new NoWhenBranchException();
            }

            fromSource = aPackage.getAppPackageName();
        }

        bundle.putString("from_source_s", fromSource);
        String flag;
        if (isNotInstalled) {
            flag = aPackage.getAdPositionId();
        } else {
            if (!(aPackage instanceof NotOpenedPackage)) {
                throw new NoWhenBranchException();
            }

            flag = aPackage.getAdPositionId();
        }

        bundle.putString("flag_s", flag);
        EventTracker.track(67262581, bundle, true);
    }

    /**
     * Shows one row per package from the list it was given. The two function fields decide what a
     * button tap does. It extends the raw Adapter type, so onBindViewHolder casts to
     * PackageViewHolder, which works because inflateViewHolder always returns that type.
     */
    public static final class PackageAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final ArrayList<Package> packages;
        public final Function1<NotInstalledPackage, Unit> onInstall;
        public final Function1<NotOpenedPackage, Unit> onOpen;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast is valid because onCreateViewHolder only ever creates PackageViewHolder.
            this.bindItem((PackageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.inflateViewHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return this.packages.size();
        }

        public final Function1<NotInstalledPackage, Unit> getOnInstall() {
            return this.onInstall;
        }

        public final Function1<NotOpenedPackage, Unit> getOnOpen() {
            return this.onOpen;
        }

        /**
         * Picks the texts and rewards by subtype: install strings and install rewards for
         * NotInstalledPackage, open strings and open rewards for NotOpenedPackage.
         * AresConfig.isMoneyMode switches both the description and the price between money and
         * coins.
         */
        public void bindItem(final PackageViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            final Package pkg = (Package) this.packages.get(position);
            boolean isNotInstalled = pkg instanceof NotInstalledPackage;
            Function0 onClick;
            if (isNotInstalled) {
                String iconUrl = pkg.getAppIconUrl();
                // loadIcon rejects null, so a missing icon URL is passed on as "".
                if (iconUrl == null) {
                    iconUrl = "";
                }

                holder.loadIcon(iconUrl);
                holder.setName(pkg.getAppName());
                if (AresConfig.isMoneyMode()) {
                    holder.setDescription(this.context.getString(R.string.ares_install_on_getting_money));
                } else {
                    holder.setDescription(this.context.getString(R.string.ares_install_on_getting_coins));
                }

                NotInstalledPackage notInstalled = (NotInstalledPackage) pkg;
                // The money reward becomes a BigDecimal for bindPrice, which shows it only in
                // money mode and only when it is above zero.
                BigDecimal money = new BigDecimal(notInstalled.getInstallMoneyReward());
                int coins = notInstalled.getInstallCoinsReward();
                // The closure captures this row's pkg, so each button reports its own package.
                // Rebinding a recycled holder replaces the listener with a new closure.
                onClick = new Function0() {
                    @Override
                    public Object invoke() {
                        this.doInstall();
                        return Unit.INSTANCE;
                    }

                    public final void doInstall() {
                        PackageAdapter.this.getOnInstall().invoke((NotInstalledPackage) pkg);
                    }
                };
                holder.bindPrice(money, coins, onClick);
            } else if (pkg instanceof NotOpenedPackage) {
                String iconUrl = pkg.getAppIconUrl();
                if (iconUrl == null) {
                    iconUrl = "";
                }

                holder.loadIcon(iconUrl);
                holder.setName(pkg.getAppName());
                if (AresConfig.isMoneyMode()) {
                    holder.setDescription(this.context.getString(R.string.ares_open_on_getting_money));
                } else {
                    holder.setDescription(this.context.getString(R.string.ares_open_on_getting_coins));
                }

                NotOpenedPackage notOpened = (NotOpenedPackage) pkg;
                BigDecimal money = new BigDecimal(notOpened.getOpenAppMoneyReward());
                int coins = notOpened.getOpenAppCoinsReward();
                onClick = new Function0() {
                    @Override
                    public Object invoke() {
                        this.doOpen();
                        return Unit.INSTANCE;
                    }

                    public final void doOpen() {
                        PackageAdapter.this.getOnOpen().invoke((NotOpenedPackage) pkg);
                    }
                };
                holder.bindPrice(money, coins, onClick);
            }

            // 只在最后一项显示手指动画
            holder.setFingerVisible(position == this.packages.size() - 1);
        }

        /**
         * viewType is ignored because there is only one row layout. attachToRoot is false because
         * RecyclerView attaches the view itself.
         */
        public AdDownloadPackagesActivity.PackageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ares_item_ad_download_packages, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new AdDownloadPackagesActivity.PackageViewHolder(itemView);
        }

        public final Context getContext() {
            return this.context;
        }

        /**
         * The wildcard function types are cast to the exact types stored, which is sound because
         * the callbacks only receive those subtypes.
         */
        public PackageAdapter(Context context, ArrayList<Package> packages, Function1<? super NotInstalledPackage, Unit> onInstall, Function1<? super NotOpenedPackage, Unit> onOpen) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(packages, "packages");
            Intrinsics.checkNotNullParameter(onInstall, "onInstall");
            Intrinsics.checkNotNullParameter(onOpen, "onOpen");
            this.context = context;
            this.packages = packages;
            this.onInstall = (Function1<NotInstalledPackage, Unit>) onInstall;
            this.onOpen = (Function1<NotOpenedPackage, Unit>) onOpen;
        }
    }

    /**
     * Looks up each child view on first use through the provider classes and caches it in a Lazy.
     * As a result, findViewById runs at most once per view for each holder, however often the row
     * is rebound.
     */
    public static final class PackageViewHolder extends RecyclerView.ViewHolder {

        public final Lazy contextView$delegate;
        public final Lazy iconView$delegate;
        public final Lazy nameView$delegate;
        public final Lazy descView$delegate;
        public final Lazy buttonView$delegate;
        public final Lazy fingerUpAnimationView$delegate;

        public PackageViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            contextView$delegate = LazyKt.lazy(new ContextProvider(itemView));
            iconView$delegate = LazyKt.lazy(new IconViewProvider(itemView));
            nameView$delegate = LazyKt.lazy(new NameViewProvider(itemView));
            descView$delegate = LazyKt.lazy(new DescViewProvider(itemView));
            buttonView$delegate = LazyKt.lazy(new ButtonViewProvider(itemView));
            fingerUpAnimationView$delegate = LazyKt.lazy(new AnimationViewProvider(itemView));
        }

        public final void loadIcon(String appIconUrl) {
            Intrinsics.checkNotNullParameter(appIconUrl, "appIconUrl");
            // Loads the icon with a 12dp value rounded to whole pixels and passes
            // ares_icon_default_app along to ImageLoader.
            ImageLoader.load(this.getContext(), appIconUrl, MathKt.roundToInt(DensityUtils.dpToPx(this.getContext(), 12f)), R.drawable.ares_icon_default_app, this.getIconView());
        }

        /**
         * 设置应用名称
         */
        public final void setName(CharSequence name) {
            this.getNameView().setText(name);
        }

        /**
         * 设置描述文案
         */
        public final void setDescription(CharSequence desc) {
            this.getDescView().setText(desc);
        }

        /**
         * 设置指示动画是否显示
         */
        public final void setFingerVisible(boolean visible) {
            // When shown, the finger_up composition is loaded synchronously from assets on every
            // bind, and AnimationSupplier provides the drawable. When hidden, the animation is
            // reset and cancelled before the view goes GONE, so a recycled row does not keep
            // playing it.
            if (visible) {
                this.getFingerUpAnimationView().setVisibility(View.VISIBLE);
                this.getFingerUpAnimationView().setScaleType(ImageView.ScaleType.FIT_XY);
                LayoutUtils.setLottieAnimation(this.getFingerUpAnimationView(), com.airbnb.lottie.LottieCompositionFactory.fromAssetSync(this.getContext(), "lotties/finger_up/data.json"), AnimationSupplier.SUPPLIER);
            } else {
                LayoutUtils.resetAnimation(this.getFingerUpAnimationView());
                this.getFingerUpAnimationView().cancelAnimation();
                this.getFingerUpAnimationView().setVisibility(View.GONE);
            }
        }

        /**
         * 设置奖励按钮文案及点击事件
         */
        public final void bindPrice(BigDecimal money, int coins, Function0<Unit> onClick) {
            // The button text is add text, then amount, then unit, joined back to back. In money
            // mode, money is shown without trailing zeros, so 1.50 becomes "1.5" and 100 stays
            // "100". A value of zero or less becomes "". Coins of zero or less also become "",
            // which leaves just the add text and the unit.
            Intrinsics.checkNotNullParameter(money, "money");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            String addText = this.getContext().getString(R.string.ares_add);
            Intrinsics.checkNotNullExpressionValue(addText, "context.getString(R.string.ares_add)");
            String middleText;
            if (AresConfig.isMoneyMode()) {
                middleText = money.compareTo(BigDecimal.ZERO) > 0 ? money.stripTrailingZeros().toPlainString() : "";
                Intrinsics.checkNotNullExpressionValue(middleText, "if (money <= BigDecimal.\u2026tring()\n                }");

            } else {
                middleText = coins > 0 ? String.valueOf(coins) : "";
            }

            String unitText;
            if (AresConfig.isMoneyMode()) {
                unitText = this.getContext().getString(R.string.ares_yuan);
                Intrinsics.checkNotNullExpressionValue(unitText, "context.getString(R.string.ares_yuan)");
            } else {
                unitText = this.getContext().getString(R.string.ares_gold_coin);
                Intrinsics.checkNotNullExpressionValue(unitText, "context.getString(R.string.ares_gold_coin)");
            }


            SpannableStringBuilder buttonBuilder = new SpannableStringBuilder(addText + middleText + unitText);
            // The three spans cover consecutive offsets. For example, with add text of length 1
            // and amount "1.5", they cover [0,1) bold 18sp, [1,4) bold 20sp and [4,4+unit length)
            // white 12sp. The first two use colour ares_color_FBFF00.
            TextAppearanceSpan boldSpan = new TextAppearanceSpan(null, Typeface.BOLD, MathKt.roundToInt(DensityUtils.spToPx(this.getContext(), 18f)), ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.ares_color_FBFF00)), null);
            buttonBuilder.setSpan(boldSpan, 0, addText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            HighlightTextSpan highlightSpan = new HighlightTextSpan(
                    null,
                    Typeface.BOLD,
                    MathKt.roundToInt(DensityUtils.spToPx(this.getContext(), 20f)),
                    ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.ares_color_FBFF00)),
                    null);
            buttonBuilder.setSpan(highlightSpan, addText.length(), addText.length() + middleText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            buttonBuilder.setSpan(new HighlightTextSpan(null, Typeface.NORMAL,
                            MathKt.roundToInt(DensityUtils.spToPx(this.getContext(), 12f)),
                            ColorStateList.valueOf(ContextCompat.getColor(this.getContext(), R.color.white)),
                            null),
                    addText.length() + middleText.length(),
                    addText.length() + middleText.length() + unitText.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            this.getButtonView().setGravity(Gravity.CENTER);
            this.getButtonView().setText(buttonBuilder);
            int padding = (int) DensityUtils.dpToPx(this.getContext(), 7.0F);
            this.getButtonView().setPadding(padding, padding, padding, padding);
            // The click listener is set again on every bind, so a recycled button always runs the
            // current row's closure.
            this.getButtonView().setOnClickListener(new PackageClickListener(onClick));
        }

        private final Context getContext() {
            // Comes from the item view through ContextProvider; all string, colour and size
            // lookups in the holder use it.
            return (Context) contextView$delegate.getValue();
        }

        private final ImageView getIconView() {
            return (ImageView) iconView$delegate.getValue();
        }

        private final TextView getNameView() {
            return (TextView) nameView$delegate.getValue();
        }

        private final TextView getDescView() {
            return (TextView) descView$delegate.getValue();
        }

        private final AnimationEffectButton getButtonView() {
            return (AnimationEffectButton) buttonView$delegate.getValue();
        }

        private final LottieAnimationView getFingerUpAnimationView() {
            return (LottieAnimationView) fingerUpAnimationView$delegate.getValue();
        }

    }

    public static final class Launcher {

        public Launcher() {
        }

        /**
         * The list travels as a parcelable array list under the same key that onCreate reads.
         */
        public final void start(Context context, ArrayList<Package> packages) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(packages, "packages");
            Intent intent = new Intent(context, AdDownloadPackagesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARG_PACKAGES", packages);
            intent.putExtras(bundle);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityLauncher.startActivity(context, intent);
        }

        /**
         * Only delegates to the no-arg constructor. The static launcher field is built through it
         * with null.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

}
