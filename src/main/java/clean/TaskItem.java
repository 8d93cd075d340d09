package clean;

import org.json.JSONObject;

/** One task of the task server's list: its id, key, page URL and length in seconds. */
public class TaskItem {
    private final int id;
    private final int type;
    private final String key;
    private final String url;
    private final int seconds;

    TaskItem(JSONObject json) {
        id = json.optInt("id");
        type = json.optInt("type");
        key = json.optString("key");
        url = json.optString("url");
        seconds = json.optInt("seconds");
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public int getSeconds() {
        return seconds;
    }
}
