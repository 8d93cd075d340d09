/*
 * Callback interface through which a SearchProtocolInfo is delivered to a listener.
 */
package org.solrirel.searchprotocol.lib;

public interface SearchProtocolListener {
    void onInfoReceived(SearchProtocolInfo info);
}
