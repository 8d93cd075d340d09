/*
 * Builds Android Bundle payloads for analytics events and hands them to one shared AnalyticsLogger
 * created for the "security" channel. Each public report method puts its String arguments into a
 * new Bundle under fixed keys, mostly through putIfPresent, adds fixed strings or long values
 * where needed, and then logs under a hard-coded event id. Keys ending in "_s" carry strings and
 * keys ending in "_l" carry longs. Every method, the helper included, first asks the Robust
 * PatchProxy whether a patch handles the call, and returns at once when it does.
 */
package com.ads.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import org.alex.analytics.AnalyticsLogger;

/**
 * Stateless static facade: the only state is the shared logger and the patch redirect field, so
 * any method can be called at any time and in any order.
 */
public class SecurityReporter {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class; whatever it
     * holds decides whether a method's own body runs or is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once when the class is initialised and reused by every report method, so all events
     * share the same "security" logger instance.
     */
    private static final AnalyticsLogger logger = AnalyticsLogger.getLogger("security");
    /**
     * All report methods reach the logger through this accessor rather than the field.
     */
    public static AnalyticsLogger getLogger() {
        return logger;
    }

    /**
     * Passes a caller-chosen event id and Bundle straight to the logger, with no keys added; use
     * it when none of the fixed-shape reporters fits.
     */
    public static void dispatch(int eventId, Bundle extras) {
        // When the proxy result reports isSupported, the patched path has handled the call and the
        // logger is never reached; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{new Integer(eventId), extras}, null, changeQuickRedirect, true, 33958, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        getLogger().logEvent(eventId, extras);
    }

    /**
     * Reports a click-style event with up to nine fields; the adType argument is stored under
     * flag_s, not under a key with its own name.
     */
    public static void reportDetailedClick(String name, String container, String fromSource, String toDestination, String url, int position, String text, String resultCode, String adType) {
        if (PatchProxy.proxy(new Object[]{name, container, fromSource, toDestination, url, new Integer(position), text, resultCode, adType}, null, changeQuickRedirect, true, 33959, new Class[]{String.class, String.class, String.class, String.class, String.class, Integer.TYPE, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", name);
        putIfPresent(bundle, "container_s", container);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "to_destination_s", toDestination);
        putIfPresent(bundle, "url_s", url);
        // Position is written only when it is positive and is turned into a string, so 3 becomes
        // "3" under position_s, while 0 or any negative value leaves position_s out entirely.
        if (position > 0) {
            bundle.putString("position_s", position + "");
        }
        putIfPresent(bundle, "text_s", text);
        putIfPresent(bundle, "result_code_s", resultCode);
        putIfPresent(bundle, "flag_s", adType);
        // Same event id as most of the name/container/from_source reporters below, so the receiver
        // tells these events apart by the keys present rather than by id.
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Smallest variant of the shared event: only name_s, container_s and from_source_s.
     */
    public static void reportSourceEvent(String fromSource, String name, String container) {
        if (PatchProxy.proxy(new Object[]{fromSource, name, container}, null, changeQuickRedirect, true, 33960, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", name);
        putIfPresent(bundle, "container_s", container);
        putIfPresent(bundle, "from_source_s", fromSource);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * The arguments go to keys that differ from their names: item to name_s, itemId to style_s,
     * itemSlot to category_s, itemSlotId to id_s and action to animation_s.
     */
    public static void reportItemAnimation(String fromSource, String item, String itemId, String itemSlot, String itemSlotId, String action, String container) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemId, itemSlot, itemSlotId, action, container}, null, changeQuickRedirect, true, 33961, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "style_s", itemId);
        putIfPresent(bundle, "category_s", itemSlot);
        putIfPresent(bundle, "id_s", itemSlotId);
        putIfPresent(bundle, "animation_s", action);
        putIfPresent(bundle, "container_s", container);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * itemSlot is stored as container_s and itemSlotId as to_destination_s.
     */
    public static void reportNavigation(String fromSource, String item, String itemSlot, String itemSlotId) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemSlot, itemSlotId}, null, changeQuickRedirect, true, 33962, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "to_destination_s", itemSlotId);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Fills name_s, container_s, style_s (from itemId) and type_s (from action).
     */
    public static void reportStyleType(String item, String container, String itemId, String action) {
        if (PatchProxy.proxy(new Object[]{item, container, itemId, action}, null, changeQuickRedirect, true, 33963, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", container);
        putIfPresent(bundle, "style_s", itemId);
        putIfPresent(bundle, "type_s", action);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * itemSlotId is stored as from_source_s, and action as type_s.
     */
    public static void reportTypeSource(String item, String itemSlot, String itemSlotId, String action) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId, action}, null, changeQuickRedirect, true, 33965, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        putIfPresent(bundle, "type_s", action);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * itemSlotId goes to flag_s, and action to style_s.
     */
    public static void reportFlagStyle(String fromSource, String item, String itemSlot, String itemSlotId, String action) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemSlot, itemSlotId, action}, null, changeQuickRedirect, true, 33966, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "flag_s", itemSlotId);
        // Unlike the other fields here, style_s is added only when action is non-empty, so a null
        // or "" action leaves the key absent instead of present with that value.
        if (!TextUtils.isEmpty(action)) {
            putIfPresent(bundle, "style_s", action);
        }
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * The name is always the literal "ResultPage"; the caller's fromSource becomes container_s and
     * item becomes type_s, logged under 67240565.
     */
    public static void reportResultPage(String fromSource, String item) {
        if (PatchProxy.proxy(new Object[]{fromSource, item}, null, changeQuickRedirect, true, 33967, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", "ResultPage");
        putIfPresent(bundle, "container_s", fromSource);
        putIfPresent(bundle, "type_s", item);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * itemId is stored as from_source_s and itemSlot as text_s.
     */
    public static void reportTextEvent(String item, String container, String itemId, String itemSlot) {
        if (PatchProxy.proxy(new Object[]{item, container, itemId, itemSlot}, null, changeQuickRedirect, true, 33968, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", container);
        putIfPresent(bundle, "from_source_s", itemId);
        putIfPresent(bundle, "text_s", itemSlot);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Same four keys as reportTextEvent, but here fromSource is the first argument and itemSlotId
     * supplies text_s.
     */
    public static void reportTextSource(String fromSource, String item, String itemSlot, String itemSlotId) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemSlot, itemSlotId}, null, changeQuickRedirect, true, 33969, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "text_s", itemSlotId);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Extends reportTextSource with type_s from action and flag_s from itemSlotName.
     */
    public static void reportTextType(String fromSource, String item, String itemSlot, String itemSlotId, String action, String itemSlotName) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemSlot, itemSlotId, action, itemSlotName}, null, changeQuickRedirect, true, 33970, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "text_s", itemSlotId);
        putIfPresent(bundle, "type_s", action);
        putIfPresent(bundle, "flag_s", itemSlotName);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * itemSlotId becomes from_source_s, action becomes type_s and adFlag becomes style_s.
     */
    public static void reportStyleTypeSource(String item, String itemSlot, String itemSlotId, String action, String adFlag) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId, action, adFlag}, null, changeQuickRedirect, true, 33971, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        putIfPresent(bundle, "type_s", action);
        putIfPresent(bundle, "style_s", adFlag);
        getLogger().logEvent(67262581, bundle);
    }

    // Only the key is checked; the value may be null or empty.
    private static void putIfPresent(Bundle bundle, String key, String value) {
        // Even the helper is guarded, so a patch can take over how every individual key is
        // written.
        if (PatchProxy.proxy(new Object[]{bundle, key, value}, null, changeQuickRedirect, true, 33972, new Class[]{Bundle.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null key is skipped without error; every call in this class passes a
        // non-empty literal key, so in practice each call writes its key.
        if (!TextUtils.isEmpty(key)) {
            bundle.putString(key, value);
        }
    }

    /**
     * Three-field event like reportSourceEvent, but logged under 67240565 and with the third
     * argument as from_source_s.
     */
    public static void reportLockerSource(String item, String itemSlot, String itemSlotId) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId}, null, changeQuickRedirect, true, 33973, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Same key mapping as reportTypeSource; the only difference is the event id, 67240565 instead
     * of 67262581.
     */
    public static void reportTypeEvent(String item, String itemSlot, String itemSlotId, String action) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId, action}, null, changeQuickRedirect, true, 33974, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        putIfPresent(bundle, "type_s", action);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Same key mapping as reportStyleType, logged under 67240565.
     */
    public static void reportStyleTypeEvent(String item, String itemSlot, String itemId, String action) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemId, action}, null, changeQuickRedirect, true, 33975, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "style_s", itemId);
        putIfPresent(bundle, "type_s", action);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * The argument order is permuted: itemSlotId becomes name_s, item becomes container_s,
     * itemSlot becomes from_source_s, and pageIdentify becomes category_id_s.
     */
    public static void reportCategoryId(String pageIdentify, String item, String itemSlot, String itemSlotId) {
        if (PatchProxy.proxy(new Object[]{pageIdentify, item, itemSlot, itemSlotId}, null, changeQuickRedirect, true, 33976, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", itemSlotId);
        putIfPresent(bundle, "container_s", item);
        putIfPresent(bundle, "from_source_s", itemSlot);
        putIfPresent(bundle, "category_id_s", pageIdentify);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Writes category_s from item, name_s from itemSlot and container_s from itemId.
     */
    public static void reportCategoryEvent(String item, String itemId, String itemSlot) {
        if (PatchProxy.proxy(new Object[]{item, itemId, itemSlot}, null, changeQuickRedirect, true, 33977, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "category_s", item);
        putIfPresent(bundle, "name_s", itemSlot);
        putIfPresent(bundle, "container_s", itemId);
        // from_source_s is always written with the literal empty string, so the key is present
        // whatever the caller passes.
        putIfPresent(bundle, "from_source_s", "");
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Same name/container mapping as reportCategoryEvent, but item goes to category_id_s and the
     * event id is 67240565.
     */
    public static void reportCategoryIdEvent(String item, String itemId, String itemSlot) {
        if (PatchProxy.proxy(new Object[]{item, itemId, itemSlot}, null, changeQuickRedirect, true, 33978, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", itemSlot);
        putIfPresent(bundle, "container_s", itemId);
        putIfPresent(bundle, "from_source_s", "");
        putIfPresent(bundle, "category_id_s", item);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * itemSlot becomes name_s and item becomes container_s; from_source_s is always the literal
     * "Result Page".
     */
    public static void reportResultSource(String item, String itemSlot) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot}, null, changeQuickRedirect, true, 33980, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", itemSlot);
        putIfPresent(bundle, "container_s", item);
        putIfPresent(bundle, "from_source_s", "Result Page");
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Adds a long duration under duration_l next to the three string fields.
     */
    public static void reportDuration(String item, String container, String itemId, long duration) {
        if (PatchProxy.proxy(new Object[]{item, container, itemId, new Long(duration)}, null, changeQuickRedirect, true, 33981, new Class[]{String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", container);
        putIfPresent(bundle, "from_source_s", itemId);
        // Stored as a long with putLong, so the value is kept as is, including 0 or negative
        // numbers, and is never filtered the way position is in reportDetailedClick.
        bundle.putLong("duration_l", duration);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Extends reportDuration with type_s from action and text_s from adFlag.
     */
    public static void reportTypeDuration(String item, String itemSlot, String itemSlotId, String action, String adFlag, long duration) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId, action, adFlag, new Long(duration)}, null, changeQuickRedirect, true, 33982, new Class[]{String.class, String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        putIfPresent(bundle, "type_s", action);
        putIfPresent(bundle, "text_s", adFlag);
        bundle.putLong("duration_l", duration);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * itemId becomes from_source_s and action becomes style_s, under 67240565.
     */
    public static void reportStyleEvent(String item, String itemSlot, String itemId, String action) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemId, action}, null, changeQuickRedirect, true, 33983, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemId);
        putIfPresent(bundle, "style_s", action);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Forwards to reportStyleText with a null last argument, so text_s is still written but with a
     * null value; both methods' patch guards run on this path.
     */
    public static void reportTypeStyleDefault(String item, String itemSlot, String itemSlotId, String action, String adFlag) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId, action, adFlag}, null, changeQuickRedirect, true, 33984, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        reportStyleText(item, itemSlot, itemSlotId, action, adFlag, null);
    }

    /**
     * Six-field event: itemSlotId becomes from_source_s, action becomes type_s, adFlag becomes
     * style_s and adPlacement becomes text_s.
     */
    public static void reportStyleText(String item, String itemSlot, String itemSlotId, String action, String adFlag, String adPlacement) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, itemSlotId, action, adFlag, adPlacement}, null, changeQuickRedirect, true, 33985, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        putIfPresent(bundle, "type_s", action);
        putIfPresent(bundle, "style_s", adFlag);
        putIfPresent(bundle, "text_s", adPlacement);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Same fields as reportTextSource plus style_s from action, but logged under 67240565 instead
     * of 67262581.
     */
    public static void reportTextStyle(String fromSource, String item, String itemSlot, String itemSlotId, String action) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemSlot, itemSlotId, action}, null, changeQuickRedirect, true, 33986, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "text_s", itemSlotId);
        putIfPresent(bundle, "style_s", action);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * itemId becomes container_s, action becomes text_s and style becomes to_destination_s.
     */
    public static void reportTypeTwice(String fromSource, String item, String itemId, String action, String adFlag, String category, String style) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, itemId, action, adFlag, category, style}, null, changeQuickRedirect, true, 33988, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", itemId);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "text_s", action);
        putIfPresent(bundle, "type_s", adFlag);
        putIfPresent(bundle, "type_s", category);
        putIfPresent(bundle, "to_destination_s", style);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Two-field event logged under 67244405.
     */
    public static void reportFromSourceName(String fromSource, String item) {
        if (PatchProxy.proxy(new Object[]{fromSource, item}, null, changeQuickRedirect, true, 33991, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "name_s", item);
        getLogger().logEvent(67244405, bundle);
    }

    /**
     * Adds container_s to the fields of reportFromSourceName, under the same event id.
     */
    public static void reportFromSourceNameContainer(String fromSource, String item, String container) {
        if (PatchProxy.proxy(new Object[]{fromSource, item, container}, null, changeQuickRedirect, true, 33992, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", container);
        getLogger().logEvent(67244405, bundle);
    }

    /**
     * itemId becomes name_s, item becomes container_s, itemSlot becomes type_s and itemSlotId
     * becomes trigger_s, under 67244405.
     */
    public static void reportActionTrigger(String item, String itemId, String itemSlot, String itemSlotId, String action) {
        if (PatchProxy.proxy(new Object[]{item, itemId, itemSlot, itemSlotId, action}, null, changeQuickRedirect, true, 33993, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", itemId);
        putIfPresent(bundle, "action_s", action);
        putIfPresent(bundle, "container_s", item);
        putIfPresent(bundle, "type_s", itemSlot);
        putIfPresent(bundle, "trigger_s", itemSlotId);
        getLogger().logEvent(67244405, bundle);
    }

    /**
     * The only method here that logs under 84030581. The ten arguments map by position onto keys
     * whose names differ from theirs: trigger→name_s, name→position_id_s, placementId→ad_source_s,
     * resultCode→ad_type_s, category→ad_type_flag_s, label→ad_action_s,
     * triggerAction→ad_placement_id_s, param→result_code_s.
     */
    public static void reportAdEvent(String trigger, String name, String action, String fromSource, String placementId, String resultCode, String category, String label, String triggerAction, String param) {
        if (PatchProxy.proxy(new Object[]{trigger, name, action, fromSource, placementId, resultCode, category, label, triggerAction, param}, null, changeQuickRedirect, true, 33994, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", trigger);
        putIfPresent(bundle, "position_id_s", name);
        putIfPresent(bundle, "action_s", action);
        putIfPresent(bundle, "from_source_s", fromSource);
        putIfPresent(bundle, "ad_source_s", placementId);
        putIfPresent(bundle, "ad_type_s", resultCode);
        putIfPresent(bundle, "ad_type_flag_s", category);
        putIfPresent(bundle, "ad_action_s", label);
        putIfPresent(bundle, "ad_placement_id_s", triggerAction);
        putIfPresent(bundle, "result_code_s", param);
        getLogger().logEvent(84030581, bundle);
    }

    /**
     * Same keys as reportCategoryId, but itemSlot becomes name_s and itemSlotId becomes
     * from_source_s, the reverse of that method's mapping.
     */
    public static void reportCategoryFromSource(String pageIdentify, String item, String itemSlot, String itemSlotId) {
        if (PatchProxy.proxy(new Object[]{pageIdentify, item, itemSlot, itemSlotId}, null, changeQuickRedirect, true, 33995, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", itemSlot);
        putIfPresent(bundle, "container_s", item);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        putIfPresent(bundle, "category_id_s", pageIdentify);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * category becomes name_s, item becomes category_s, itemSlot becomes container_s and
     * itemSlotId becomes from_source_s.
     */
    public static void reportCategoryNameSource(String item, String itemSlot, String category, String itemSlotId) {
        if (PatchProxy.proxy(new Object[]{item, itemSlot, category, itemSlotId}, null, changeQuickRedirect, true, 33996, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "category_s", item);
        putIfPresent(bundle, "name_s", category);
        putIfPresent(bundle, "container_s", itemSlot);
        putIfPresent(bundle, "from_source_s", itemSlotId);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * container_s is always the literal "Page"; only the name varies.
     */
    public static void reportPageName(String item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 33997, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "container_s", "Page");
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Two-field event like reportFromSourceName, but logged under 67262581.
     */
    public static void reportSourceName(String fromSource, String item) {
        if (PatchProxy.proxy(new Object[]{fromSource, item}, null, changeQuickRedirect, true, 33998, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "from_source_s", fromSource);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Sends only a name_s value picked from the time argument, under 67244405.
     */
    public static void reportRetainUser(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 33999, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The test is an exact match: 300000 yields "New_User_Retain_5M", while any other value,
        // such as 299999 or 600000, yields "New_User_Retain_2M".
        putIfPresent(bundle, "name_s", time == 300000 ? "New_User_Retain_5M" : "New_User_Retain_2M");
        getLogger().logEvent(67244405, bundle);
    }

    /**
     * Takes no arguments and always sends the same two literal fields under 67240565.
     */
    public static void reportLockerGuide() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // Written with putString directly rather than through putIfPresent, so these keys skip the
        // helper's patch guard and key check.
        bundle.putString("name_s", "locker_guide_popup");
        bundle.putString("from_source_s", "home_page");
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Fixed name and source as in reportLockerGuide, plus the caller's result as text_s; the event
     * id here is 67262581 rather than 67240565.
     */
    public static void reportLockerGuideConfirm(String result) {
        if (PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 34001, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "locker_guide_popup_confirm");
        bundle.putString("from_source_s", "home_page");
        bundle.putString("text_s", result);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Name plus a long duration_l, logged under 67240565.
     */
    public static void reportNameDuration(String item, long duration) {
        if (PatchProxy.proxy(new Object[]{item, new Long(duration)}, null, changeQuickRedirect, true, 34002, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        bundle.putLong("duration_l", duration);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Sends only name_s, under 67262581.
     */
    public static void reportName(String item) {
        if (PatchProxy.proxy(new Object[]{item}, null, changeQuickRedirect, true, 34003, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        getLogger().logEvent(67262581, bundle);
    }

    /**
     * Stores the long under interval_l rather than duration_l, with itemId as from_source_s.
     */
    public static void reportSourceInterval(String item, String itemId, long duration) {
        if (PatchProxy.proxy(new Object[]{item, itemId, new Long(duration)}, null, changeQuickRedirect, true, 34005, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "from_source_s", itemId);
        bundle.putLong("interval_l", duration);
        getLogger().logEvent(67240565, bundle);
    }

    /**
     * Same as reportSourceInterval plus container_s from itemSlot; this is the last reporter, and
     * it uses the same event id 67240565.
     */
    public static void reportContainerInterval(String item, String itemId, String itemSlot, long duration) {
        if (PatchProxy.proxy(new Object[]{item, itemId, itemSlot, new Long(duration)}, null, changeQuickRedirect, true, 34006, new Class[]{String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        putIfPresent(bundle, "name_s", item);
        putIfPresent(bundle, "from_source_s", itemId);
        putIfPresent(bundle, "container_s", itemSlot);
        bundle.putLong("interval_l", duration);
        getLogger().logEvent(67240565, bundle);
    }
}
