/*
 * Keeps, for each InstallSource, the one package whose install that screen started; a second put
 * from the same source replaces the first. Every method locks the single shared instance, so calls
 * may come from any thread.
 */
package com.galmera.hulkadguidesdk.receiver;

import java.util.EnumMap;
import java.util.Map;

/** The package whose installer a screen started, until the installer answers. */
public final class InstallTracker {
    public static final InstallTracker INSTANCE = new InstallTracker();

    private final Map<InstallSource, NotInstalledPackage> installing = new EnumMap<>(InstallSource.class);

    private InstallTracker() {
    }

    public synchronized void put(NotInstalledPackage aPackage, InstallSource source) {
        installing.put(source, aPackage);
    }

    public synchronized NotInstalledPackage pop(InstallSource source) {
        return installing.remove(source);
    }

    public synchronized void remove(InstallSource source) {
        installing.remove(source);
    }
}
