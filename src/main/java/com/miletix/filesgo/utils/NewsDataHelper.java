package com.miletix.filesgo.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.ads.sdk.AppEnv;
import com.ads.sdk.PrefsHelper;
import com.miletix.filesgo.db.browser.BrowserDb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Browser data: the search history (pages visited, kept in BrowserDb), suggestions from it while
 * typing, and which downloads were opened.
 */
public class NewsDataHelper {
    public static String baiduTradeId = "";
    private static final int HISTORY_SIZE = 20;
    private static final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "browser-data");
        t.setDaemon(true);
        return t;
    });

    /** Records that download id was opened; unread keeps it marked new. */
    public static void markRead(long id, boolean unread) {
        PrefsHelper.putBoolean(AppEnv.getContext(), "download_unread_" + id, unread);
    }

    /** Remembers the visit and gives the text for the search box: the search words for a search page, else the title. */
    public static String getDisplayTitle(String title, final String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return title;
        }
        final String keyword = Uri.parse(url).getQueryParameter("word");
        final String text = TextUtils.isEmpty(keyword) ? title : keyword;
        loader.execute(() -> {
            BrowserDb.getInstance().addHistory(text, url, keyword, System.currentTimeMillis());
            EventBus.getDefault().post(new NewsUpdateEvent());
        });
        return TextUtils.isEmpty(keyword) ? title : keyword;
    }

    /** The history, newest first, as type 8888 items, followed by the clear item (type -1). */
    public static void loadHistory(final ResultCallback callback) {
        loader.execute(() -> {
            List<SearchSuggestion> list = new ArrayList<>();
            for (String[] row : history()) {
                list.add(new SearchSuggestion(8888, row[0], row[1]));
            }
            if (!list.isEmpty()) {
                list.add(new SearchSuggestion(-1, "", ""));
            }
            callback.onResult(list);
        });
    }

    /** History entries whose text or address holds the key (no online suggestions). */
    public static void loadSuggestions(final String key, final SuggestCallback callback) {
        loader.execute(() -> {
            List<SearchSuggestion> list = new ArrayList<>();
            String lower = key.toLowerCase();
            for (String[] row : history()) {
                if (row[0] != null && row[0].toLowerCase().contains(lower) || row[1].toLowerCase().contains(lower)) {
                    list.add(new SearchSuggestion(0, TextUtils.isEmpty(row[2]) ? row[1] : row[2], row[1]));
                }
            }
            callback.onSuggestionsLoaded(key, list);
        });
    }

    private static List<String[]> history() {
        return BrowserDb.getInstance().queryHistory(HISTORY_SIZE);
    }

    /** The news page's top sites: the latest pages visited. */
    public static List<SearchSuggestion> getTopSites() {
        List<SearchSuggestion> list = new ArrayList<>();
        for (String[] row : BrowserDb.getInstance().queryHistory(10)) {
            list.add(new SearchSuggestion(0, row[0], row[1]));
        }
        return list;
    }

    /** Posted when a page visit changed the top sites. */
    public static class NewsUpdateEvent {
    }

    /** Nothing waits to be written: visits are stored as they happen. */
    public static void save() {
    }

    /** Nothing to let go: the loads are short and the screens' callbacks hold them softly. */
    public static void release() {
    }

    public static class SearchSuggestion {
        public int type;
        public String text;
        public String url;

        public SearchSuggestion(int type, String text, String url) {
            this.type = type;
            this.text = text;
            this.url = url;
        }

        /** The typed text itself, as the only suggestion. */
        public SearchSuggestion(String text) {
            this(0, text, null);
        }
    }

    public interface ResultCallback {
        void onResult(List<SearchSuggestion> list);
    }

    public interface SuggestCallback {
        void onSuggestionsLoaded(String keyword, List<SearchSuggestion> suggestions);
    }
}
