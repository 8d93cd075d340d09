/*
 * Implements the app-lock AIDL stub with in-memory sets and checks that calls made through the
 * generated proxy cross a Binder, run on the stub and bring their results back. A wrapper Binder
 * forwards onTransact to the stub's transact, so asInterface cannot find the local object and must
 * hand back a proxy. A hand-built parcel with a wrong interface token checks that the stub refuses
 * the call.
 */
package com.syvidor.al;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLockDataManagerTest {
    /** The app-lock service side: keeps its lists in memory. */
    static class Service extends IAppLockDataManager.Stub {
        /**
         * LinkedHashSet keeps insertion order, so getLockedApps joins names in the order added.
         * Adding com.a and com.b, then removing com.a, yields "com.b".
         */
        final Set<String> locked = new LinkedHashSet<>(), ignored = new LinkedHashSet<>();
        /**
         * Starts false, so shouldInputPassword is true until setHasValidated or
         * onVerifyPasswordSuccess runs.
         */
        boolean validated;
        /**
         * -1 marks that onGotoAds has not been called yet.
         */
        int ads = -1;
        String window;

        public void addPackage(String p) { locked.add(p); }
        public void removePackage(String p) { locked.remove(p); }
        public void saveOnExit() { }
        public boolean contains(String p) { return locked.contains(p); }
        public void addTempExoneration(String p) { }
        public void removeTempExonerations() { }
        public String getLockedApps() { return String.join(",", locked); }
        public void ignoreNow() { }
        public void onVerifyPasswordSuccess() { validated = true; }
        public boolean shouldInputPassword() { return !validated; }
        public void setHasValidated(boolean v) { validated = v; }
        public void lockWithWindowManager(String p) { window = p; }
        public void unlockWithWindowManager() { window = null; }
        public void unlockWithAnimatedWindowManager() { window = null; }
        public void addIgnorePackage(String p) { ignored.add(p); }
        public void removeIgnorePackage(String p) { ignored.remove(p); }
        public void clearIgnorePackages() { ignored.clear(); }
        public boolean containsIgnore(String p) { return ignored.contains(p); }
        public boolean isWatching() { return true; }
        public void onGotoAds(int v) { ads = v; }
    }

    @Test
    public void callsRoundTripThroughTheBinder() throws RemoteException {
        Service service = new Service();
        // On the stub itself, asInterface finds the local interface and returns the same object,
        // so no marshalling happens.
        assertSame("same process: the object itself", service, IAppLockDataManager.Stub.asInterface(service));
        // another process: only the binder is seen, so calls go through Proxy and onTransact
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        IAppLockDataManager client = IAppLockDataManager.Stub.asInterface(remote);
        assertNotSame(service, client);

        client.addPackage("com.a");
        client.addPackage("com.b");
        client.removePackage("com.a");
        assertTrue(client.contains("com.b"));
        assertFalse(client.contains("com.a"));
        assertEquals("com.b", client.getLockedApps());
        assertTrue(client.shouldInputPassword());
        client.setHasValidated(true);
        assertFalse(client.shouldInputPassword());
        client.addIgnorePackage("com.c");
        assertTrue(client.containsIgnore("com.c"));
        client.clearIgnorePackages();
        assertFalse(client.containsIgnore("com.c"));
        client.lockWithWindowManager("com.b");
        // lockWithWindowManager returns nothing, so the test reads the stub's field directly to
        // see that the argument crossed.
        assertEquals("com.b", service.window);
        client.onGotoAds(7);
        assertEquals(7, service.ads);
        assertTrue(client.isWatching());

        // a caller with another token is refused before any method runs
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        // The token comes first, as the stub reads it first; the string follows as the call's
        // argument.
        data.writeInterfaceToken("other");
        data.writeString("com.x");
        try {
            service.transact(1, data, reply, 0);
            reply.setDataPosition(0);
            reply.readException(); // the refusal travels back in the reply
            // fail throws an AssertionError, which the catch below does not take, so reaching it
            // means the call was not refused.
            fail();
        } catch (SecurityException expected) {
            // The string written after the wrong token never reached the locked set.
            assertFalse(service.contains("com.x"));
        }
    }
}
