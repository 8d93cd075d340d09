// Stand-in for the maker's "nox" update SDK (not served): asks the update server about a package.
package com.nox.update;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The server is the system property URL_PROPERTY (empty: no check). It is asked GET url?package=&lt;name&gt; and
 * answers a JSON object with UpdateInfo's fields (packageName, versionCode, title, description, url...), or an
 * empty object / 204 when it has no update.
 */
public class UpdateManager {
    public static final String URL_PROPERTY = "filesgo.update_url";

    /** Blocks on the network: call it off the main thread. Null when there is no update or the server fails. */
    public static UpdateInfo getUpdateInfo(Context context, String packageName) {
        String server = System.getProperty(URL_PROPERTY, "");
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            String url = Uri.parse(server).buildUpon().appendQueryParameter("package", packageName).build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    body.write(buf, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (!json.has("versionCode")) {
                return null;
            }
            UpdateInfo info = new UpdateInfo();
            for (java.lang.reflect.Field field : UpdateInfo.class.getFields()) {
                if (json.has(field.getName())) {
                    Object value = field.getType() == int.class ? json.getInt(field.getName())
                            : field.getType() == long.class ? json.getLong(field.getName()) : json.getString(field.getName());
                    field.set(info, value);
                }
            }
            if (info.packageName == null) {
                info.packageName = packageName;
            }
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String getUniqueKey(UpdateInfo info) {
        return info.packageName + "_" + info.versionCode;
    }
}
