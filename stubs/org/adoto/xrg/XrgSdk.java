// Stand-in for the maker's "xrg" SDK (org.adoto.xrg, not served): keeps its config handler and server config and records start(); it sends nothing.
package org.adoto.xrg;

public final class XrgSdk {

    /** How the SDK reads the host's (cloud-delivered) settings. */
    public interface ConfigHandler {
        String getConfig(String key, String defaultValue);
    }

    private static volatile ConfigHandler configHandler;
    private static volatile XrgServerConfig serverConfig;
    private static volatile boolean started;

    private XrgSdk() {
    }

    public static void setConfigHandler(ConfigHandler handler) {
        configHandler = handler;
    }

    public static void setServerConfig(XrgServerConfig config) {
        serverConfig = config;
    }

    public static void start() {
        started = true;
    }
}
