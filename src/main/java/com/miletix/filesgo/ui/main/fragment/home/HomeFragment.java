/*
 * Runs the home page: the clean ball and scan text over a background scan, a horizontal row of
 * compact cards and a vertical list of full cards. The scan fills HomeScanState and
 * HomeStatus.cleanableSize off the main thread and posts showScanEnd back. refreshCards rebuilds
 * both card lists on every onResume and when MainActivity asks. Card taps come back through
 * onCardSelected, and the clean ball either starts the deep clean or shows the reward gate, whose
 * unlock arrives as an EventBus event while the fragment is started.
 */
package com.miletix.filesgo.ui.main.fragment.home;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.sdk.AudioCardModel;
import com.ads.sdk.BannerCardModel;
import com.ads.sdk.BaseCardHolder;
import com.ads.sdk.BatteryCardModel;
import com.ads.sdk.BigFileCardModel;
import com.ads.sdk.BoostCardModel;
import com.ads.sdk.BottomStatsModel;
import com.ads.sdk.CardAdapter;
import com.ads.sdk.CardModel;
import com.ads.sdk.DefaultItemBinder;
import com.ads.sdk.DocCardModel;
import com.ads.sdk.DownloadCardModel;
import com.ads.sdk.DupCardModel;
import com.ads.sdk.RewardUnlockEvent;
import com.ads.sdk.WallpaperCardModel;
import com.scanengine.clean.files.rubbish.cache.scanner.RubbishScanner.ScanItem;
import com.baselib.utils.ThreadPool;
import com.batterysave.activity.SavePowerActivity;
import com.miletix.filesgo.R;
import com.miletix.filesgo.task.QuizActivity;
import com.prisanex.VideoWallpaper;
import com.selritec.deepclean.DeepCleanActivity;
import com.miletix.filesgo.ui.boost.NotificationBoostActivity;
import com.miletix.filesgo.ui.main.fragment.HomeScanState;
import com.miletix.filesgo.ui.main.dialog.SmartCleanRewardUnlockDialog;
import com.miletix.filesgo.ui.widget.webview.download_v2.DownloadListActivity;

import clean.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home page: the clean ball over the home scan, a row of compact feature cards and the list of
 * cards, banner and footer. A card's tap opens its feature.
 */
public class HomeFragment extends Fragment implements BaseCardHolder.OnCardSelectListener {
    /**
     * The adapters are given these same list objects, which refreshCards clears and refills in
     * place before notifying.
     */
    private final List<CardModel> rowCards = new ArrayList<>();
    private final List<CardModel> listCards = new ArrayList<>();
    private CardAdapter rowAdapter;
    private CardAdapter listAdapter;
    private CleanBallView cleanBall;
    private TextView scanText;
    /**
     * Set by the first showScanEnd; onResume uses it to show the size again once the scan is over
     * and not before.
     */
    private boolean scanEnded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cleanBall = view.findViewById(R.id.home_clean_ball);
        scanText = view.findViewById(R.id.home_scan_text);
        cleanBall.setOnClickListener(v -> onCleanBallClick());
        view.findViewById(R.id.home_idiom_entry).setOnClickListener(v -> startActivity(new Intent(getContext(), QuizActivity.class)));
        RecyclerView row = view.findViewById(R.id.home_card_row);
        row.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rowAdapter = new CardAdapter(getContext(), rowCards, new DefaultItemBinder());
        row.setAdapter(rowAdapter);
        RecyclerView list = view.findViewById(R.id.home_card_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new CardAdapter(getContext(), listCards, new DefaultItemBinder());
        list.setAdapter(listAdapter);
        // The adapters exist before the scan starts and before onResume calls refreshCards, which
        // needs them.
        startHomeScan();
    }

    /**
     * The clean ball spins while the scan engine walks the shared storage; the results fill
     * HomeScanState and the cleanable size HomeStatus, then the ball shows its end state.
     */
    private void startHomeScan() {
        cleanBall.startScan();
        scanText.setText(R.string.home_scan_running);
        ThreadPool.EXECUTOR.execute(() -> {
            // scanIfEmpty scans only the categories still null, so a later home page reuses
            // results left from an earlier scan; being synchronized, two callers do not scan at
            // the same time.
            HomeScanState.scanIfEmpty();
            long size = 0;
            for (ScanItem item : new ScanItem[]{HomeScanState.imageResult, HomeScanState.wechatResult, HomeScanState.videoResult,
                    HomeScanState.apkResult, HomeScanState.qqResult, HomeScanState.downloadResult, HomeScanState.docResult}) {
                // Missing categories count as 0: image 200 MB and apk 50 MB with the rest null
                // give 250 MB.
                size += item == null ? 0 : item.size;
            }
            HomeStatus.cleanableSize = size;
            // post hands the result back to the main thread through the ball's view.
            cleanBall.post(this::showScanEnd);
        });
    }

    private void showScanEnd() {
        // The fragment may have left its activity while the scan ran; then the views are not
        // touched.
        if (getContext() == null) {
            return;
        }
        scanEnded = true;
        // Progress mode is used only when something is cleanable; a size of 0 shows the other end
        // state.
        cleanBall.setProgressMode(HomeStatus.cleanableSize > 0);
        scanText.setText(getString(R.string.home_scan_cleanable, SizeFormatter.format(HomeStatus.cleanableSize, "")));
    }

    /** The home shows (again, e.g. back from a clean): the cards, the footer's totals and the ended scan's size follow. */
    @Override
    public void onResume() {
        super.onResume();
        refreshCards();
        if (scanEnded) {
            showScanEnd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment gets reward events only between onStart and onStop; an unlock posted while
        // it is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Smart clean, behind the reward gate while the gate says so. */
    private void onCleanBallClick() {
        if (SmartCleanRewardUnlockDialog.isSmartCleanRewardShown()) {
            SmartCleanRewardUnlockDialog dialog = new SmartCleanRewardUnlockDialog();
            Bundle args = new Bundle();
            // The source value 1 is what onRewardUnlock checks, so only events carrying source 1
            // start the clean here.
            args.putInt("from_source", 1);
            dialog.setArguments(args);
            dialog.show(getChildFragmentManager(), "reward_unlock");
        } else {
            startSmartClean();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardUnlock(RewardUnlockEvent event) {
        if (event.source == 1) {
            startSmartClean();
        }
    }

    private void startSmartClean() {
        startActivity(new Intent(getContext(), DeepCleanActivity.class));
    }

    /** Builds the cards again, e.g. once the ad-removal status changed the banner's pages. */
    public void refreshCards() {
        // Each call builds new card models: the row gets the five compact cards, the list the
        // boost, battery, wallpaper, banner and footer cards.
        rowCards.clear();
        rowCards.add(card(new AudioCardModel(), true));
        rowCards.add(card(new BigFileCardModel(), true));
        rowCards.add(card(new DocCardModel(), true));
        rowCards.add(card(new DownloadCardModel(), true));
        rowCards.add(card(new DupCardModel(), true));
        listCards.clear();
        listCards.add(card(new BoostCardModel(), false));
        listCards.add(card(new BatteryCardModel(), false));
        listCards.add(card(new WallpaperCardModel(), false));
        listCards.add(card(new BannerCardModel(), false));
        listCards.add(card(new BottomStatsModel(), false));
        rowAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
    }

    private CardModel card(CardModel model, boolean compact) {
        // compact marks the row cards; listener makes a tap on any card come back to
        // onCardSelected.
        model.compact = compact;
        model.listener = this;
        return model;
    }

    @Override
    public void onCardSelected(CardModel model) {
        switch (model.type) {
            case CardModel.TYPE_AUDIO:
            case CardModel.TYPE_BIG_FILE:
            case CardModel.TYPE_DOC:
            case CardModel.TYPE_DUP:
                // the deep clean's rows clean these categories through its clean handlers
                startActivity(new Intent(getContext(), DeepCleanActivity.class));
                break;
            case CardModel.TYPE_DOWNLOAD:
                startActivity(new Intent(getContext(), DownloadListActivity.class));
                break;
            case CardModel.TYPE_BOOST:
                startActivity(new Intent(getContext(), NotificationBoostActivity.class));
                break;
            case CardModel.TYPE_WALLPAPER:
                // Opens the system live-wallpaper preview with VideoWallpaper preselected as the
                // component.
                startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(getContext(), VideoWallpaper.class)));
                break;
            case CardModel.TYPE_BATTERY:
                SavePowerActivity.start(getContext(), "Home");
                break;
            // Types not listed above start nothing.
            default:
                break;
        }
    }
}
