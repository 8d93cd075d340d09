/*
 * Defines the one callback through which the engine reports a finished scan. A client subclasses
 * Stub and passes it to an IBraviDex scan call. Its binder crosses to the engine, which wraps it
 * in a Proxy and calls onScanFinished, sending the code and the typed list back to the client's
 * Stub.
 */
package bravidex.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import bravidex.engine.AveScanInfo;

/**
 * Binder callback a client hands to IBraviDex: the engine reports each scan's end here. code -1 is
 * rejected input or a failed scan, 1 a cancelled scan, 0 a finished one; results are the scanned
 * records (null with -1).
 */
public interface IScanCallback extends IInterface {
    void onScanFinished(int code, List<AveScanInfo> results) throws RemoteException;

    abstract class Stub extends Binder implements IScanCallback {
        /**
         * This token must match on both sides; the Stub's enforceInterface rejects any call that
         * carries another.
         */
        private static final String DESCRIPTOR = "bravidex.service.IScanCallback";
        static final int TRANSACTION_onScanFinished = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null, the local stub when one is registered in this process, and
         * otherwise a Proxy around the remote binder.
         */
        public static IScanCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IScanCallback) {
                return (IScanCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 is the only call. The int is read before the list, as the Proxy writes them,
            // and a list sent as null arrives as null.
            if (code == TRANSACTION_onScanFinished) {
                data.enforceInterface(DESCRIPTOR);
                onScanFinished(data.readInt(), data.createTypedArrayList(AveScanInfo.CREATOR));
                reply.writeNoException();
                return true;
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IScanCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * A two-way transact, so the engine thread that reports the result waits until the
             * client's onScanFinished has returned.
             */
            @Override
            public void onScanFinished(int code, List<AveScanInfo> results) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    // Each AveScanInfo is written with its own writeToParcel and rebuilt through
                    // AveScanInfo.CREATOR on the receiving side.
                    _data.writeTypedList(results);
                    mRemote.transact(TRANSACTION_onScanFinished, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
