/*
 * Defines a Binder IPC contract for managing package-name lists, temporary exonerations and lock
 * or unlock requests, plus the classes that carry each call across processes. A caller gets an
 * IAppLockDataManager from Stub.asInterface. In the implementing process that is the Stub subclass
 * itself; elsewhere it is a Proxy, which writes the interface token and arguments into a Parcel,
 * sends them with a numeric code through transact, and reads the reply. On the receiving side
 * Stub.onTransact switches on that code, checks the token, reads arguments in the order they were
 * written, calls the abstract method and writes back any result. Proxy falls back to one static
 * default implementation, installable once through setDefaultImpl, whenever transact returns
 * false.
 */
package com.syvidor.al;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a caller may hold a Proxy, in which case each call
 * is a synchronous cross-process transaction that can fail in transit. Arguments and results are
 * limited to String, int and boolean, which Proxy and Stub encode as Parcel strings and ints.
 */
public interface IAppLockDataManager extends IInterface {
    void addIgnorePackage(String packageName) throws RemoteException;

    void addPackage(String packageName) throws RemoteException;

    void addTempExoneration(String packageName) throws RemoteException;

    void clearIgnorePackages() throws RemoteException;

    boolean contains(String packageName) throws RemoteException;

    boolean containsIgnore(String packageName) throws RemoteException;

    /**
     * Returns the locked apps as one String rather than a collection; because Parcel strings may
     * be null, a null from the implementation reaches a remote caller as null.
     */
    String getLockedApps() throws RemoteException;

    void ignoreNow() throws RemoteException;

    boolean isWatching() throws RemoteException;

    void lockWithWindowManager(String packageName) throws RemoteException;

    /**
     * The int passes through unchanged as a Parcel int; nothing on the transport side gives its
     * value a meaning or limits its range.
     */
    void onGotoAds(int value) throws RemoteException;

    void onVerifyPasswordSuccess() throws RemoteException;

    void removeIgnorePackage(String packageName) throws RemoteException;

    void removePackage(String packageName) throws RemoteException;

    void removeTempExonerations() throws RemoteException;

    void saveOnExit() throws RemoteException;

    /**
     * Crosses the process boundary as an int, 1 for true and 0 for false, and the Stub turns any
     * nonzero int back into true.
     */
    void setHasValidated(boolean hasValidated) throws RemoteException;

    boolean shouldInputPassword() throws RemoteException;

    void unlockWithAnimatedWindowManager() throws RemoteException;

    void unlockWithWindowManager() throws RemoteException;

    /**
     * Receiving half of the contract: an implementation extends Stub and overrides the interface
     * methods, and calls arriving from other processes are delivered to onTransact, which unpacks
     * them and invokes those methods.
     */
    abstract class Stub extends Binder implements IAppLockDataManager {
        /**
         * The token every Proxy call writes first and every Stub case checks; both sides must use
         * the identical string or enforceInterface rejects the call. It is also the key that
         * queryLocalInterface matches in asInterface.
         */
        private static final String DESCRIPTOR = "com.syvidor.al.IAppLockDataManager";
        /**
         * Wire codes, one per method, numbered 1 to 20 in an order unrelated to the declarations
         * above. onTransact and each Proxy method repeat these numbers as literals, so changing a
         * value here alone moves nothing, and both sides of any installed pair must agree on every
         * code.
         */
        static final int TRANSACTION_addIgnorePackage = 14;
        static final int TRANSACTION_addPackage = 1;
        static final int TRANSACTION_addTempExoneration = 5;
        static final int TRANSACTION_clearIgnorePackages = 16;
        static final int TRANSACTION_contains = 4;
        static final int TRANSACTION_containsIgnore = 17;
        static final int TRANSACTION_getLockedApps = 7;
        static final int TRANSACTION_ignoreNow = 8;
        static final int TRANSACTION_isWatching = 18;
        static final int TRANSACTION_lockWithWindowManager = 12;
        static final int TRANSACTION_onGotoAds = 19;
        static final int TRANSACTION_onVerifyPasswordSuccess = 9;
        static final int TRANSACTION_removeIgnorePackage = 15;
        static final int TRANSACTION_removePackage = 2;
        static final int TRANSACTION_removeTempExonerations = 6;
        static final int TRANSACTION_saveOnExit = 3;
        static final int TRANSACTION_setHasValidated = 11;
        static final int TRANSACTION_shouldInputPassword = 10;
        static final int TRANSACTION_unlockWithAnimatedWindowManager = 20;
        static final int TRANSACTION_unlockWithWindowManager = 13;

        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface on this Binder return
         * the object itself, which is how asInterface recognises a caller in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Turns a raw IBinder into a usable interface. A Binder created in this process by a Stub
         * subclass is found by queryLocalInterface and returned directly, so calls become plain
         * method calls with no Parcel work. For a binder from another process the lookup gives
         * null and a new Proxy wraps it. A null binder yields null, so callers must check the
         * result.
         */
        public static IAppLockDataManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also sends a local object registered under the same descriptor
            // but not implementing this interface to a Proxy, instead of failing with a
            // ClassCastException on the cast below.
            if (iin == null || !(iin instanceof IAppLockDataManager)) {
                return new Proxy(obj);
            }
            return (IAppLockDataManager) iin;
        }

        /**
         * Installs the fallback a Proxy uses when transact reports that a code was not handled. It
         * can be set only once: a second call, or a call with null, changes nothing and returns
         * false, so the first successful implementation stays for the life of the class.
         */
        public static boolean setDefaultImpl(IAppLockDataManager impl) {
            if (Proxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            Proxy.sDefaultImpl = impl;
            return true;
        }

        /**
         * Returns the fallback, or null when none was set; each Proxy method reads it through this
         * method at call time, so a fallback installed later still applies to existing proxies.
         */
        public static IAppLockDataManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // One reserved code is answered before the switch by writing only the descriptor
            // string, with no token check and no exception header, so a peer can ask which
            // interface this binder serves.
            if (code != 1598968902) {
                // Default for the boolean argument decoded in case 11; no other case reads or
                // writes it.
                boolean _result2 = false;
                switch (code) {
                    case 1:
                        // enforceInterface consumes the token the Proxy wrote first and throws
                        // SecurityException if it differs from DESCRIPTOR, so a mismatched client
                        // fails before any argument is read or any method runs.
                        data.enforceInterface(DESCRIPTOR);
                        addPackage(data.readString());
                        // Writes the success header that the Proxy's readException expects; void
                        // methods write nothing after it.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        removePackage(data.readString());
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        saveOnExit();
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result3 = contains(data.readString());
                        reply.writeNoException();
                        // Booleans travel as ints, 1 for true and 0 for false; the Proxy maps 0 to
                        // false and any other value to true.
                        reply.writeInt(_result3 ? 1 : 0);
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        addTempExoneration(data.readString());
                        reply.writeNoException();
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        removeTempExonerations();
                        reply.writeNoException();
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        String _result4 = getLockedApps();
                        reply.writeNoException();
                        // writeString accepts null, so whatever getLockedApps returns, including
                        // null, is what the Proxy's readString hands back.
                        reply.writeString(_result4);
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        ignoreNow();
                        reply.writeNoException();
                        return true;
                    case 9:
                        data.enforceInterface(DESCRIPTOR);
                        onVerifyPasswordSuccess();
                        reply.writeNoException();
                        return true;
                    case 10:
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result5 = shouldInputPassword();
                        reply.writeNoException();
                        reply.writeInt(_result5 ? 1 : 0);
                        return true;
                    case 11:
                        data.enforceInterface(DESCRIPTOR);
                        // Decodes the flag as the Proxy's boolean readers do: 0 gives false, and
                        // any other int, for example 2 or -1, gives true.
                        if (data.readInt() != 0) {
                            _result2 = true;
                        }
                        setHasValidated(_result2);
                        reply.writeNoException();
                        return true;
                    case 12:
                        data.enforceInterface(DESCRIPTOR);
                        lockWithWindowManager(data.readString());
                        reply.writeNoException();
                        return true;
                    case 13:
                        data.enforceInterface(DESCRIPTOR);
                        unlockWithWindowManager();
                        reply.writeNoException();
                        return true;
                    case 14:
                        data.enforceInterface(DESCRIPTOR);
                        addIgnorePackage(data.readString());
                        reply.writeNoException();
                        return true;
                    case 15:
                        data.enforceInterface(DESCRIPTOR);
                        removeIgnorePackage(data.readString());
                        reply.writeNoException();
                        return true;
                    case 16:
                        data.enforceInterface(DESCRIPTOR);
                        clearIgnorePackages();
                        reply.writeNoException();
                        return true;
                    case 17:
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result6 = containsIgnore(data.readString());
                        reply.writeNoException();
                        reply.writeInt(_result6 ? 1 : 0);
                        return true;
                    case 18:
                        data.enforceInterface(DESCRIPTOR);
                        boolean _result7 = isWatching();
                        reply.writeNoException();
                        reply.writeInt(_result7 ? 1 : 0);
                        return true;
                    case 19:
                        data.enforceInterface(DESCRIPTOR);
                        // The int goes to the implementation with no range check here, so negative
                        // or large values arrive exactly as sent.
                        onGotoAds(data.readInt());
                        reply.writeNoException();
                        return true;
                    case 20:
                        data.enforceInterface(DESCRIPTOR);
                        unlockWithAnimatedWindowManager();
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside those handled above reach Binder.onTransact. A false
                        // return from it makes the calling Proxy's transact return false, which
                        // switches that call to the default implementation if one is set.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client half used when the binder lives in another process. Each method obtains two
         * Parcels, writes the token and then the arguments, and calls transact with flags 0, so
         * the caller blocks until the reply arrives. Both Parcels are recycled in finally, which
         * returns them to the pool even when transact or readException throws.
         */
        private static class Proxy implements IAppLockDataManager {
            /**
             * Static, so one fallback serves every Proxy instance; it is set only through
             * Stub.setDefaultImpl.
             */
            public static IAppLockDataManager sDefaultImpl;
            /**
             * The remote binder all calls go through; it is assigned once in the constructor and
             * never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not this object, so passing the interface on to
             * another process passes the real binder.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Gives callers the same token the Stub checks, without making a transaction.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void addPackage(String packageName) throws RemoteException {
                // Both Parcels come from the shared pool and must be recycled exactly once; the
                // finally block does this on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // A true result from transact means the remote side handled code 1, so
                    // readException rethrows any exception the Stub reported. When transact
                    // returns false and a default exists, the same call with the same argument is
                    // repeated locally on the default instead.
                    if (this.mRemote.transact(1, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().addPackage(packageName);
                    }
                } finally {
                    // Recycling the reply before the data is harmless because neither Parcel is
                    // touched after this point.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removePackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (this.mRemote.transact(2, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().removePackage(packageName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void saveOnExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(3, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().saveOnExit();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean contains(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // Starts true and is cleared only when the reply int is 0. Example: the Stub
                    // writes 0 for a false answer, readInt returns 0, _result becomes false and
                    // false is returned; a written 1 leaves it true.
                    boolean _result = true;
                    if (this.mRemote.transact(4, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() == 0) {
                            _result = false;
                        }
                        return _result;
                    }
                    // Reached only when the remote side did not handle code 4 and a default
                    // exists; the unused reply Parcel is still recycled by the finally block.
                    return getDefaultImpl().contains(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addTempExoneration(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (this.mRemote.transact(5, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().addTempExoneration(packageName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTempExonerations() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(6, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().removeTempExonerations();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getLockedApps() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(7, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        // Reads the string the Stub wrote immediately after the exception header;
                        // reading it before readException would misparse the reply.
                        return _reply.readString();
                    }
                    return getDefaultImpl().getLockedApps();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void ignoreNow() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(8, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().ignoreNow();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVerifyPasswordSuccess() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(9, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().onVerifyPasswordSuccess();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean shouldInputPassword() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _result = true;
                    // Same decoding as contains: the reply int 0 gives false, any other value
                    // true, with the default implementation answering when code 10 goes unhandled.
                    if (this.mRemote.transact(10, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() == 0) {
                            _result = false;
                        }
                        return _result;
                    }
                    return getDefaultImpl().shouldInputPassword();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setHasValidated(boolean hasValidated) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes true as 1 and false as 0, matching the nonzero test in the Stub's
                    // case 11.
                    _data.writeInt(hasValidated ? 1 : 0);
                    if (this.mRemote.transact(11, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().setHasValidated(hasValidated);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void lockWithWindowManager(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (this.mRemote.transact(12, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().lockWithWindowManager(packageName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unlockWithWindowManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(13, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().unlockWithWindowManager();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addIgnorePackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    // The package name follows the token and is the only argument the Stub's case
                    // 14 reads back.
                    if (this.mRemote.transact(14, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().addIgnorePackage(packageName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeIgnorePackage(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    if (this.mRemote.transact(15, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().removeIgnorePackage(packageName);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearIgnorePackages() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(16, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().clearIgnorePackages();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean containsIgnore(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    boolean _result = true;
                    // Same boolean decoding as contains, for code 17; a false transact with a
                    // default set returns the default's answer instead.
                    if (this.mRemote.transact(17, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() == 0) {
                            _result = false;
                        }
                        return _result;
                    }
                    return getDefaultImpl().containsIgnore(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isWatching() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _result = true;
                    // Takes no arguments, so the request carries only the token; the answer is
                    // decoded from the reply int as in the other boolean queries.
                    if (this.mRemote.transact(18, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() == 0) {
                            _result = false;
                        }
                        return _result;
                    }
                    return getDefaultImpl().isWatching();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGotoAds(int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a plain int, the single value the Stub's case 19 reads back with
                    // readInt.
                    _data.writeInt(value);
                    if (this.mRemote.transact(19, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().onGotoAds(value);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unlockWithAnimatedWindowManager() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A peer Stub without a case for code 20 returns false from onTransact, which
                    // sends this call to the default implementation when one is set, or else to
                    // readException.
                    if (this.mRemote.transact(20, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        getDefaultImpl().unlockWithAnimatedWindowManager();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Implementation with no behaviour: void methods return at once, boolean queries return false
     * and getLockedApps returns null. Installed through setDefaultImpl, it makes Proxy calls the
     * remote side does not handle succeed with these values. asBinder returns null, so it has no
     * binder to pass to another process.
     */
    class Default implements IAppLockDataManager {
        @Override
        public void addPackage(String packageName) throws RemoteException {

        }

        @Override
        public void removePackage(String packageName) throws RemoteException {

        }

        @Override
        public void saveOnExit() throws RemoteException {

        }

        @Override
        public boolean contains(String packageName) throws RemoteException {
            // Because every query here answers false, a caller cannot tell a real negative answer
            // from one produced by this fallback.
            return false;
        }

        @Override
        public void addTempExoneration(String packageName) throws RemoteException {

        }

        @Override
        public void removeTempExonerations() throws RemoteException {

        }

        @Override
        public String getLockedApps() throws RemoteException {
            // Returns null rather than a string, so code calling getLockedApps through a Proxy
            // with this fallback must handle null.
            return null;
        }

        @Override
        public void ignoreNow() throws RemoteException {

        }

        @Override
        public void onVerifyPasswordSuccess() throws RemoteException {

        }

        @Override
        public boolean shouldInputPassword() throws RemoteException {
            return false;
        }

        @Override
        public void setHasValidated(boolean hasValidated) throws RemoteException {

        }

        @Override
        public void lockWithWindowManager(String packageName) throws RemoteException {

        }

        @Override
        public void unlockWithWindowManager() throws RemoteException {

        }

        @Override
        public void unlockWithAnimatedWindowManager() throws RemoteException {

        }

        @Override
        public void addIgnorePackage(String packageName) throws RemoteException {

        }

        @Override
        public void removeIgnorePackage(String packageName) throws RemoteException {

        }

        @Override
        public void clearIgnorePackages() throws RemoteException {

        }

        @Override
        public boolean containsIgnore(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean isWatching() throws RemoteException {
            return false;
        }

        @Override
        public void onGotoAds(int value) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
