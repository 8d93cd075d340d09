/*
 * Answers the search bar's binder calls from one in-memory Data snapshot. init loads the last
 * cached JSON from the files dir. update fetches a fresh document, writes it to that same file and
 * swaps the snapshot in. Reads are per area id; an unknown or null id, or a document with no
 * areas, yields an empty Area, so getters give null or false instead of throwing. update writes to
 * the file that init sets, so init comes first.
 */
package org.solrirel.searchprotocol.lib.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SEInfoGroup;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

/**
 * The search content behind SearchProtocolService. The data is one JSON document (see Data) from the
 * search server, whose address is the system property "filesgo.search_url" (empty: no update); the
 * last one received is kept in the files dir and answers the calls until the next update.
 */
public class SearchServiceImpl extends ISearchService.Stub {
    private static final String TAG = "SearchServiceImpl";
    private static final String CACHE = "search_protocol.json";

    /**
     * Per-area settings parsed by Gson; the field names are the JSON keys.
     */
    static class Area {
        SEInfoGroup se;
        List<HWInfo> hw;
        boolean hideHw;
        List<TopSiteInfo> topSites;
        List<TopRankCategory> topRank;
    }

    /**
     * Root of the JSON document: lists not tied to an area, background image URLs keyed by image
     * id, and areas keyed by area id.
     */
    static class Data {
        List<HWInfo> autoHw;
        Map<String, String> backImages;
        Map<String, Area> areas;
    }

    private final Gson gson = new Gson();
    private File cache;
    /**
     * Replaced whole and never changed in place; volatile so binder threads see the snapshot the
     * update thread published.
     */
    private volatile Data data = new Data();

    public void init(Context context) {
        cache = new File(context.getFilesDir(), CACHE);
        if (cache.exists()) {
            try (Reader in = new FileReader(cache)) {
                apply(gson.fromJson(in, Data.class));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "cache not read", e);
            }
        }
    }

    public IBinder bind(Intent intent) {
        return this;
    }

    public void unbind(Intent intent) {
    }

    private void apply(Data received) {
        // A null parse, as Gson gives for an empty document, keeps the previous snapshot.
        if (received != null) data = received;
    }

    private Area area(String aid) {
        Map<String, Area> areas = data.areas;
        Area area = areas == null || aid == null ? null : areas.get(aid);
        // A fresh empty Area stands in, so callers read null lists and hideHw false.
        return area != null ? area : new Area();
    }

    /** Fetches the document and keeps it; false when no server is set or the fetch failed. */
    boolean update() {
        String url = System.getProperty("filesgo.search_url", "");
        if (url.isEmpty()) return false;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) return false;
            String body = response.body().string();
            // Parsed before anything is written, so a body Gson cannot read neither overwrites the
            // cache nor replaces the snapshot.
            Data received = gson.fromJson(body, Data.class);
            if (received == null) return false;
            try (FileOutputStream out = new FileOutputStream(cache)) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // The snapshot changes only after the file write succeeds, so memory and cache hold
            // the same document.
            apply(received);
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "update failed", e);
            return false;
        }
    }

    @Override
    public List<HWInfo> getAutoHWInfoList() {
        return data.autoHw;
    }

    @Override
    public List<HWInfo> getMenualHWInfoList(String aid) {
        return area(aid).hw;
    }

    @Override
    public String getSEBackImageUrl(String imageID) {
        Map<String, String> images = data.backImages;
        return images == null || imageID == null ? null : images.get(imageID);
    }

    @Override
    public String getSEBarImgUrl(String aid) {
        SEInfoGroup group = area(aid).se;
        return group == null ? null : group.barImgUrl;
    }

    @Override
    public List<SEInfo> getSEInfoList(String aid) {
        SEInfoGroup group = area(aid).se;
        return group == null ? null : group.seInfos;
    }

    @Override
    public List<TopRankCategory> getTopRankCategoryList(String aid) {
        return area(aid).topRank;
    }

    @Override
    public List<TopSiteInfo> getTopSiteInfoList(String aid) {
        return area(aid).topSites;
    }

    @Override
    public boolean needHideHW(String aid) {
        return area(aid).hideHw;
    }

    @Override
    public void startUpdateData(SearchProtocolInfo searchProtocolInfo) {
        // Runs the fetch on its own thread and returns at once; the argument is not used.
        new Thread(this::update, "search-update").start();
    }

    @Override
    public void startUpdateDataDirectly(SearchProtocolInfo searchProtocolInfo) {
        // Blocks the caller for the whole network fetch and file write.
        update();
    }
}
