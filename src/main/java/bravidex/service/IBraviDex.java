/*
 * Defines the engine's calls and the Binder plumbing for both sides. A client gets an IBraviDex
 * from Stub.asInterface. Across processes, each Proxy method packs its arguments after the
 * interface token and makes a blocking transact. The service's Stub.onTransact checks the token,
 * unpacks the arguments in the same order, calls its own implementation and writes a reply. Scan
 * calls return once queued; their results come back through the IScanCallback binder passed along
 * with them.
 */
package bravidex.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import bravidex.engine.AveScanInfo;
import bravidex.engine.VdbInfo;

/**
 * Binder interface of the antivirus engine (BraviDexService): Stub is the service side, Proxy the
 * client side. Scans are queued and end in IScanCallback.onScanFinished.
 */
public interface IBraviDex extends IInterface {
    int getEngineVersion() throws RemoteException;

    VdbInfo getVirusDatabaseInfo() throws RemoteException;

    boolean init(String cd, String ck) throws RemoteException;

    void setLogin(String lgi, String lgt) throws RemoteException;

    void scanApp(String packageName, IScanCallback callback) throws RemoteException;

    void scanFile(String path, IScanCallback callback) throws RemoteException;

    void scanApps(IScanCallback callback) throws RemoteException;

    void cancelScan() throws RemoteException;

    void doCloudScan(List<AveScanInfo> list, int mode, IScanCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IBraviDex {
        /**
         * The token written before each call's arguments and checked by enforceInterface on the
         * service side; both ends must use the same string.
         */
        private static final String DESCRIPTOR = "bravidex.service.IBraviDex";
        /**
         * Codes 1 to 9 form one contiguous range, and onTransact's range check uses the first and
         * last of them. A new call needs a code after 9 and an updated upper bound, or it falls
         * through to Binder's default handling.
         */
        static final int TRANSACTION_getEngineVersion = 1;
        static final int TRANSACTION_getVirusDatabaseInfo = 2;
        static final int TRANSACTION_init = 3;
        static final int TRANSACTION_setLogin = 4;
        static final int TRANSACTION_scanApp = 5;
        static final int TRANSACTION_scanFile = 6;
        static final int TRANSACTION_scanApps = 7;
        static final int TRANSACTION_cancelScan = 8;
        static final int TRANSACTION_doCloudScan = 9;

        /**
         * Registering the stub under DESCRIPTOR lets queryLocalInterface hand back this object to
         * callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. In the same process it returns the stub itself, so calls
         * skip parcelling. Otherwise it wraps the binder in a Proxy that marshals each call.
         */
        public static IBraviDex asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBraviDex) {
                return (IBraviDex) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Interface queries are answered with the descriptor before any token check, as Binder
            // expects.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 9 go to Binder's default handling, so the switch below only sees
            // this interface's calls.
            if (code < TRANSACTION_getEngineVersion || code > TRANSACTION_doCloudScan) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException if the caller's token is not DESCRIPTOR, before any
            // argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_getEngineVersion:
                    int version = getEngineVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case TRANSACTION_getVirusDatabaseInfo:
                    VdbInfo info = getVirusDatabaseInfo();
                    reply.writeNoException();
                    // A presence flag goes ahead of the object: 1 and then the VdbInfo fields, or
                    // just 0 for null. The Proxy reads this flag before deciding whether to call
                    // createFromParcel.
                    reply.writeInt(info != null ? 1 : 0);
                    if (info != null) info.writeToParcel(reply, 0);
                    return true;
                case TRANSACTION_init:
                    boolean done = init(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(done ? 1 : 0);
                    return true;
                case TRANSACTION_setLogin:
                    setLogin(data.readString(), data.readString());
                    // The void calls break out of the switch and share the no-error reply at the
                    // end instead of returning early.
                    break;
                case TRANSACTION_scanApp:
                    // If the client sent no callback, readStrongBinder yields null and asInterface
                    // passes null on, so implementations may receive a null callback.
                    scanApp(data.readString(), IScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_scanFile:
                    scanFile(data.readString(), IScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_scanApps:
                    scanApps(IScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_cancelScan:
                    cancelScan();
                    break;
                // Only code 9 can reach this branch, because the range check limits codes to 1 to
                // 9 and the cases above cover 1 to 8. The list, the mode and the callback are read
                // in the order the Proxy writes them.
                default:
                    List<AveScanInfo> list = data.createTypedArrayList(AveScanInfo.CREATOR);
                    doCloudScan(list, data.readInt(), IScanCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            // Writes the empty error header that the Proxy's readException consumes for the void
            // calls.
            reply.writeNoException();
            return true;
        }

        /**
         * Client side of a remote engine: every method is one call() with a lambda that writes its
         * arguments and, for calls that return a value, a lambda that reads the reply.
         */
        private static class Proxy implements IBraviDex {
            private interface Args {
                void write(Parcel data);
            }

            private interface Result<T> {
                T read(Parcel reply);
            }

            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** One two-way call: token, arguments, transact, the exception header, then the result. */
            private <T> T call(int code, Args args, Result<T> result) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    args.write(_data);
                    // Flags 0 make this a two-way call that blocks the calling thread until the
                    // service's onTransact returns.
                    mRemote.transact(code, _data, _reply, 0);
                    // If the service wrote an exception, it is rethrown here before any result
                    // bytes are read.
                    _reply.readException();
                    // Void calls pass a null Result, so nothing after the header is read and null
                    // is returned.
                    return result == null ? null : result.read(_reply);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * A null callback becomes a null binder, which the Stub reads back as a null
             * IScanCallback.
             */
            private static IBinder binder(IScanCallback callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public int getEngineVersion() throws RemoteException {
                // The empty lambda writes nothing after the interface token.
                return call(TRANSACTION_getEngineVersion, d -> { }, Parcel::readInt);
            }

            @Override
            public VdbInfo getVirusDatabaseInfo() throws RemoteException {
                return call(TRANSACTION_getVirusDatabaseInfo, d -> { },
                        r -> r.readInt() != 0 ? VdbInfo.CREATOR.createFromParcel(r) : null);
            }

            @Override
            public boolean init(String cd, String ck) throws RemoteException {
                return call(TRANSACTION_init, d -> {
                    d.writeString(cd);
                    d.writeString(ck);
                }, r -> r.readInt() != 0);
            }

            @Override
            public void setLogin(String lgi, String lgt) throws RemoteException {
                call(TRANSACTION_setLogin, d -> {
                    d.writeString(lgi);
                    d.writeString(lgt);
                }, null);
            }

            @Override
            public void scanApp(String packageName, IScanCallback callback) throws RemoteException {
                call(TRANSACTION_scanApp, d -> {
                    d.writeString(packageName);
                    d.writeStrongBinder(binder(callback));
                }, null);
            }

            @Override
            public void scanFile(String path, IScanCallback callback) throws RemoteException {
                call(TRANSACTION_scanFile, d -> {
                    d.writeString(path);
                    d.writeStrongBinder(binder(callback));
                }, null);
            }

            @Override
            public void scanApps(IScanCallback callback) throws RemoteException {
                call(TRANSACTION_scanApps, d -> d.writeStrongBinder(binder(callback)), null);
            }

            @Override
            public void cancelScan() throws RemoteException {
                call(TRANSACTION_cancelScan, d -> { }, null);
            }

            @Override
            public void doCloudScan(List<AveScanInfo> list, int mode, IScanCallback callback) throws RemoteException {
                call(TRANSACTION_doCloudScan, d -> {
                    // writeTypedList matches the Stub's createTypedArrayList; a null list is
                    // written as length -1 and arrives on the other side as null.
                    d.writeTypedList(list);
                    d.writeInt(mode);
                    d.writeStrongBinder(binder(callback));
                }, null);
            }
        }
    }
}
