/*
 * Holds one advertised app's metadata and decides how its url should be opened. The url is sorted
 * by comparing its start against prefixes decoded once when the class loads. The flags bit set is
 * tested by the hasFlag methods. Instances come from UpdateInfo, from explicit values, or from
 * JSON. writeToIntent and readFromIntent carry an instance across an Intent as a JSON string plus
 * the PackageInfo. toJsonString and the JSON constructor must use the same numeric keys for that
 * round trip to work.
 */
package com.ads.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nox.core.CoreManager;
import com.nox.update.UpdateInfo;
import com.nox.update.UpdateManager;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAdInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The five prefixes are decoded a single time, at class initialisation. Every url test below
     * compares this.url against them with startsWith.
     */
    private static final String marketPrefix = StringDecoder.decode(new byte[]{});
    private static final String linkPrefix = StringDecoder.decode(new byte[]{});
    private static final String excludedPrefix = StringDecoder.decode(new byte[]{});
    private static final String excludedPrefixAlt = StringDecoder.decode(new byte[]{});
    private static final String reservedPrefix = StringDecoder.decode(new byte[]{});
    public final String packageName;
    public final int versionCode;
    public final String title;
    public final String fallbackLink;// 兜底的链接
    public final String category;
    public final int rank;
    public final String subtitle;
    public final String description;
    public final String developer;
    public final String rating;
    public final String iconUrl;

    public final String url;
    public final String trackingCode;
    public final String deepLink;

    public final String tag;
    public final String source;
    public final String channel;
    public final String uniqueKey;

    public final String screenshotUrl;

    /**
     * PackageInfo of the installed copy of the app, passed in by the caller. hasUpdate treats null
     * as "no update".
     */
    public final PackageInfo packageInfo;
    /**
     * Mutable bit set read only through hasAllBits. Each hasFlag method tests one bit.
     */
    public int flags;
    public long lastUpdateTime;

    /**
     * Explicit-value constructor. The parameter named link is stored in deepLink, and url is kept
     * separately.
     */
    public AppAdInfo(String uniqueKey, String packageName, int versionCode, String title, int flags, String fallbackLink, String category,
                     int rank, String subtitle, String description, String developer, String rating, String iconUrl, String screenshotUrl,
                     String url, String link, String tag, String source, String channel,
                     String trackingCode, long lastUpdateTime, PackageInfo packageInfo) {
        this.uniqueKey = uniqueKey;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.title = title;
        this.flags = flags;
        this.fallbackLink = fallbackLink;
        this.category = category;
        this.rank = rank;
        this.subtitle = subtitle;
        this.description = description;
        this.developer = developer;
        this.rating = rating;
        this.iconUrl = iconUrl;
        this.screenshotUrl = screenshotUrl;
        this.url = url;
        this.deepLink = link;
        this.tag = tag;
        this.source = source;
        this.channel = channel;
        this.trackingCode = trackingCode;
        this.lastUpdateTime = lastUpdateTime;
        this.packageInfo = packageInfo;
    }

    /**
     * Copies every field from UpdateInfo. uniqueKey is not read from a field but derived by
     * UpdateManager.getUniqueKey.
     */
    public AppAdInfo(UpdateInfo updateInfo, PackageInfo packageInfo) {
        this.uniqueKey = UpdateManager.getUniqueKey(updateInfo);
        this.packageName = updateInfo.packageName;
        this.versionCode = updateInfo.versionCode;
        this.title = updateInfo.title;
        this.flags = updateInfo.flags;
        this.fallbackLink = updateInfo.fallbackLink;
        this.category = updateInfo.category;
        this.rank = updateInfo.rank;
        this.subtitle = updateInfo.subtitle;
        this.description = updateInfo.description;
        this.developer = updateInfo.developer;
        this.rating = updateInfo.rating;
        this.iconUrl = updateInfo.iconUrl;
        this.screenshotUrl = updateInfo.screenshotUrl;
        this.url = updateInfo.url;
        this.deepLink = updateInfo.deepLink;
        this.tag = updateInfo.tag;
        this.source = updateInfo.source;
        this.channel = updateInfo.channel;
        this.trackingCode = updateInfo.trackingCode;
        this.lastUpdateTime = updateInfo.lastUpdateTime;
        this.packageInfo = packageInfo;
    }

    public boolean hasUpdate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5840, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: server versionCode 12 and installed versionCode 10 gives true. It gives false
        // when the url has an excluded prefix or packageInfo is null.
        return !hasExcludedPrefix() && packageInfo != null && versionCode > packageInfo.versionCode;
    }

    public boolean isMarketLink() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5841, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Compares against a literal market prefix. isMarketScheme, by contrast, uses the decoded
        // marketPrefix.
        return !TextUtils.isEmpty(this.url) && this.url.startsWith("market://details?");
    }

    public boolean isPlainLink() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5842, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True unless the url starts with the reserved or an excluded prefix. A null or empty url
        // fails both checks, so it counts as plain.
        return (hasReservedPrefix() || hasExcludedPrefix()) ? false : true;
    }

    public boolean isMarketScheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5843, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // TextUtils.isEmpty handles both null and "", so startsWith is never called on null.
        return !TextUtils.isEmpty(this.url) && this.url.startsWith(marketPrefix);
    }

    public boolean isSpecialScheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5844, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(this.url) && this.url.startsWith(linkPrefix);
    }

    public boolean hasExcludedPrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5845, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Either of the two excluded prefixes is enough to return true.
        return !TextUtils.isEmpty(this.url) && (this.url.startsWith(excludedPrefix) || this.url.startsWith(excludedPrefixAlt));
    }

    public boolean hasReservedPrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5846, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !TextUtils.isEmpty(this.url) && this.url.startsWith(reservedPrefix);
    }

    public boolean hasMarketPrefix() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5847, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only null is checked here, not emptiness, unlike isMarketScheme. getMarketUrl depends on
        // this check.
        return this.url != null && this.url.startsWith(marketPrefix);
    }

    public String getMarketUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5848, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A url without marketPrefix, including a null url, gets the default details link built
        // from packageName.
        if (!hasMarketPrefix()) {
            return getDefaultMarketUrl();
        }
        try {
            return marketPrefix.equals(this.url) ? "market://details?id=" + this.packageName : "market://details?" + this.url.substring(marketPrefix.length());
        } catch (Exception e) {
            // Any exception while building the link falls back to the packageName details link.
            return getDefaultMarketUrl();
        }
    }

    public String getDeepLink() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5849, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A url that is not the special scheme yields the default market link, not fallbackLink.
        if (!isSpecialScheme()) {
            return getDefaultMarketUrl();
        }
        try {
            if (TextUtils.isEmpty(this.url)) {
                return this.fallbackLink;
            }
            // String.replace removes every occurrence of linkPrefix in the url, not just the
            // leading one.
            return this.url.replace(linkPrefix, "");
        } catch (Exception e) {
            // fallbackLink is used when an exception occurs. If fallbackLink is empty too, the
            // packageName market link is used.
            return TextUtils.isEmpty(this.fallbackLink) ? getDefaultMarketUrl() : this.fallbackLink;
        }
    }

    private String getDefaultMarketUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5850, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Locale.US keeps the formatting independent of the device locale. A null packageName
        // would become the text "null".
        return String.format(Locale.US, "market://details?id=%s", this.packageName);
    }

    /**
     * Each hasFlag method checks one power-of-two bit through hasAllBits. Example: flags 72 (8 +
     * 64) passes hasFlag8 and hasFlag64 but fails hasFlag16.
     */
    public boolean hasFlag8() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5852, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 8);
    }

    public boolean hasFlag128() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5855, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 128);
    }

    public boolean hasFlag32() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5856, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 32);
    }

    public boolean hasFlag16() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 16);
    }

    public boolean hasFlag1() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 1);
    }

    public boolean hasFlag64() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 64);
    }

    public boolean hasFlag256() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5861, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 256);
    }

    public boolean hasFlag512() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5862, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return hasAllBits(this.flags, 512);
    }

    private static boolean hasAllBits(int flags, int mask) {
        // True only when every bit of mask is set in flags. A mask of 0 would always return true.
        return (flags & mask) == mask;
    }

    /**
     * Returns 1, 2 or 0. It is 1 whenever ContextUtils.check returns 0. Otherwise it is 2 when
     * flag 8 is set and the CoreManager delegate reports available, else 0.
     */
    public int getInstallStatus(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5863, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String checkKey = StringDecoder.decode(new byte[]{});
        boolean hasFlag8 = hasFlag8();
        boolean checkPassed = ContextUtils.check(context, checkKey) == 0;
        // All three inputs are computed before the result is chosen, so the delegate's isAvailable
        // is called even when the check already decides 1.
        boolean available = CoreManager.getInstance().getDelegate().isAvailable(context);
        return !checkPassed ? (!hasFlag8 || !available) ? 0 : 2 : 1;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5864, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns Object's default identity string, not the fields. Use toJsonString for the
        // content.
        return super.toString();
    }

    public void writeToIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5865, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fields travel as one JSON string and PackageInfo travels separately as a Parcelable.
        // readFromIntent reads both extras back under the same keys.
        intent.putExtra("extra_data", toJsonString());
        intent.putExtra("extra_data_p_info", this.packageInfo);
    }

    /**
     * Returns null when the extra is missing, empty, or not valid JSON. The PackageInfo extra may
     * still come back as null.
     */
    public static AppAdInfo readFromIntent(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, null, changeQuickRedirect, true, 5866, new Class[]{Intent.class}, AppAdInfo.class);
        if (proxy.isSupported) {
            return (AppAdInfo) proxy.result;
        }
        String stringExtra = intent.getStringExtra("extra_data");
        if (!TextUtils.isEmpty(stringExtra)) {
            JSONObject json = null;
            try {
                json = new JSONObject(stringExtra);
            } catch (JSONException e) {
            }
            if (json != null) {
                return new AppAdInfo(json, (PackageInfo) intent.getParcelableExtra("extra_data_p_info"));
            }
        }
        return null;
    }

    public String toJsonString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Keys "1" to "21" must match the JSONObject constructor one for one. Renumbering only one
        // side silently loses fields on the round trip.
        JSONObject json = new JSONObject();
        try {
            json.put("1", this.uniqueKey);
            json.put("2", this.packageName);
            json.put("3", this.versionCode);
            json.put("4", this.title);
            json.put("5", this.flags);
            json.put("6", this.fallbackLink);
            json.put("7", this.category);
            json.put("8", this.rank);
            json.put("9", this.subtitle);
            json.put("10", this.description);
            json.put("11", this.developer);
            json.put("12", this.rating);
            json.put("13", this.iconUrl);
            json.put("14", this.screenshotUrl);
            json.put("15", this.url);
            json.put("16", this.deepLink);
            json.put("17", this.tag);
            json.put("18", this.source);
            json.put("19", this.channel);
            json.put("20", this.trackingCode);
            json.put("21", this.lastUpdateTime);
        } catch (JSONException e) {

        }
        return json.toString();
    }

    /**
     * Rebuilds an instance from toJsonString output. With org.json, putting a null value drops the
     * key, and optString returns "" for a missing key. So a null string field comes back as "",
     * and a missing number comes back as 0.
     */
    public AppAdInfo(JSONObject json, PackageInfo packageInfo) {
        this.uniqueKey = json.optString("1");
        this.packageName = json.optString("2");
        this.versionCode = json.optInt("3");
        this.title = json.optString("4");
        this.flags = json.optInt("5");
        this.fallbackLink = json.optString("6");
        this.category = json.optString("7");
        this.rank = json.optInt("8");
        this.subtitle = json.optString("9");
        this.description = json.optString("10");
        this.developer = json.optString("11");
        this.rating = json.optString("12");
        this.iconUrl = json.optString("13");
        this.screenshotUrl = json.optString("14");
        this.url = json.optString("15");
        this.deepLink = json.optString("16");
        this.tag = json.optString("17");
        this.source = json.optString("18");
        this.channel = json.optString("19");
        this.trackingCode = json.optString("20");
        this.lastUpdateTime = json.optLong("21");
        this.packageInfo = packageInfo;
    }

}
