/*
 * Checks under Robolectric that the search-protocol service hands a bound client what a local HTTP
 * server serves as its search content. A JDK HttpServer on loopback answers /search with DATA, and
 * a system property points the service at it. The test resolves and binds the service with the
 * "bind_search_service" action and wraps the binder so every call is marshalled through Parcels.
 * It then asks for an update and reads each section back by area, including the empty answers for
 * an unknown area.
 */
package org.solrirel.searchprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.service.ISearchService;

/**
 * The Robolectric runner supplies the Android framework classes, the manifest and the package
 * manager that the test uses inside a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchProtocolServiceTest {
    /** What the search server answers (served on loopback below). */
    static final String DATA = "{\"autoHw\":[{\"name\":\"weather\",\"url\":\"https://w.example/\",\"options\":{\"default\":2}}],"
            + "\"backImages\":{\"night\":\"https://img.example/night.png\"},"
            + "\"areas\":{\"home\":{\"hideHw\":true,"
            + "\"se\":{\"title\":\"engines\",\"barImgUrl\":\"https://img.example/bar.png\",\"seInfos\":[{\"name\":\"Bing\",\"searchUrl\":\"https://bing.example/?q=\"}]},"
            + "\"hw\":[{\"name\":\"news\",\"options\":{\"home\":5}}],"
            + "\"topSites\":[{\"title\":\"Wiki\",\"url\":\"https://wiki.example/\"}],"
            + "\"topRank\":[{\"id\":\"films\",\"name\":\"Films\",\"details\":[{\"title\":\"A film\"}]}]}}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void boundClientGetsTheServersSearchContent() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", exchange -> {
            byte[] body = DATA.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body, so the client knows where the
            // body ends.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response; without it the service's request would wait
            // until its timeout.
            exchange.close();
        });
        server.start();
        System.setProperty("filesgo.search_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/search");

        Intent intent = new Intent("bind_search_service").setPackage(app.getPackageName());
        // The intent is restricted to the app's own package, so this checks that the manifest
        // routes the bind action to this service class.
        assertEquals(SearchProtocolService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        SearchProtocolService service = Robolectric.buildService(SearchProtocolService.class, intent).create().get();
        assertNull("other actions get no binder", service.onBind(new Intent("search_action")));
        ISearchService client = remote(service.onBind(intent));
        assertNull(client.getSEInfoList("home"));

        // The assertions below run right after this call, so the test expects the update to have
        // finished by the time the call returns.
        client.startUpdateDataDirectly(new SearchProtocolInfo.Builder().setEnabled(true).build());
        assertEquals("weather", client.getAutoHWInfoList().get(0).name);
        assertEquals("news", client.getMenualHWInfoList("home").get(0).name);
        // The cast picks assertEquals(long, long); an int against an unboxed Integer would
        // otherwise be ambiguous between the numeric and Object overloads.
        assertEquals(5, (int) client.getMenualHWInfoList("home").get(0).options.get("home"));
        assertEquals("Bing", client.getSEInfoList("home").get(0).name);
        assertEquals("https://img.example/bar.png", client.getSEBarImgUrl("home"));
        // The back image is looked up by its key in backImages ("night"), not by an area.
        assertEquals("https://img.example/night.png", client.getSEBackImageUrl("night"));
        assertEquals("https://wiki.example/", client.getTopSiteInfoList("home").get(0).url);
        assertEquals("films", client.getTopRankCategoryList("home").get(0).getId());
        assertTrue(client.needHideHW("home"));
        assertFalse("an unknown area has nothing to hide", client.needHideHW("other"));
        assertNull(client.getSEInfoList("other"));

        // server gone: an update fails, and a service started anew still answers from what was kept
        server.stop(0);
        // The server is stopped, so this update's request fails.
        client.startUpdateDataDirectly(null);
        // The new service is created with a non-bind action and started with flags 0 and start id
        // 1 before it is bound; "Bing" can then only come from what an earlier update left behind.
        SearchProtocolService started = Robolectric.buildService(SearchProtocolService.class, new Intent("search_action"))
                .create().startCommand(0, 1).get();
        ISearchService restarted = remote(started.onBind(intent));
        assertEquals("Bing", restarted.getSEInfoList("home").get(0).name);
    }

    /** The binder as another process sees it: calls go through the Proxy and onTransact. */
    private static ISearchService remote(IBinder binder) {
        // A fresh Binder has no local interface attached, so asInterface returns the Proxy, and
        // each call is written to a Parcel and passed through transact to the service binder's
        // onTransact.
        return ISearchService.Stub.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return binder.transact(code, data, reply, flags);
            }
        });
    }
}
