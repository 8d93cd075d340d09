/*
 * Android service that hands out one lazily created SearchServiceImpl. Binding with action
 * "bind_search_service" or starting with action "search_action" builds and initialises it once,
 * using the application context stored in onCreate. Unbinding with that same bind action is passed
 * on to it. onCreate therefore has to run before either path creates the instance.
 */
package org.solrirel.searchprotocol;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.solrirel.searchprotocol.lib.service.SearchServiceImpl;

public class SearchProtocolService extends Service {
    private Context context;
    private SearchServiceImpl searchService = null;

    /**
     * Creates and initialises the shared instance on first use, then lets it produce the binder
     * for this intent.
     */
    private IBinder getBinder(Intent intent) {
        if (searchService == null) {
            searchService = new SearchServiceImpl();
            searchService.init(context);
        }
        return searchService.bind(intent);
    }

    private void startSearch(Intent intent) {
        if (searchService == null) {
            searchService = new SearchServiceImpl();
            searchService.init(context);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (TextUtils.equals("bind_search_service", intent.getAction())) {
            return getBinder(intent);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if ("search_action".equals(action)) {
                    startSearch(intent);
                }
            }
        }
        // START_STICKY lets the system restart the service after it is killed, possibly with a
        // null intent, which the check above ignores.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (TextUtils.equals("bind_search_service", intent.getAction())) {
            if (searchService != null) {
                searchService.unbind(intent);
            }
        }
        return super.onUnbind(intent);
    }
}
