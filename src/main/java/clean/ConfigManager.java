package clean;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The deep clean's row config: per type its sort order and whether it is on. The cloud config
 * delivers the file into the files dir; the app carries a copy in its assets. Until a file is
 * read the entries are one null entry, the "not loaded" mark the deep clean checks.
 */
public class ConfigManager {
    public static final String FILE = "deep_clean_item_config.json";
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static class Entry {
        public int type;
        public int sortOrder;
        public int enabled;
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The cloud-delivered entries by type. */
    public Map<Integer, Entry> getEntries() {
        Map<Integer, Entry> entries = new LinkedHashMap<>();
        if (!load(FILE, entries, false) || entries.isEmpty()) {
            return Collections.singletonMap(null, null);
        }
        return entries;
    }

    /** Reads the JSON array of entries from the files dir, or from the assets when fromAssets. */
    public boolean load(String name, Map entries, boolean fromAssets) {
        Context context = AppContext.getContext();
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = fromAssets ? context.getAssets().open(name) : new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Entry entry = new Entry();
                entry.type = o.getInt("type");
                entry.sortOrder = o.optInt("sort_order");
                entry.enabled = o.optInt("enabled", 1);
                entries.put(entry.type, entry);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
