/*
 * Binder interface for a search service, in the form generated from an interface definition. Stub
 * is the service-side base whose onTransact unpacks each call and dispatches it to the abstract
 * methods. Proxy is the client side that packs arguments into a Parcel and sends them through
 * transact, and asInterface picks between a local object and a Proxy. Both sides must agree on
 * DESCRIPTOR, the transaction codes and the read/write order of every argument and result, so a
 * change to one side needs the same change on the other.
 */
package org.solrirel.searchprotocol.lib.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import org.solrirel.searchprotocol.lib.HWInfo;
import org.solrirel.searchprotocol.lib.SEInfo;
import org.solrirel.searchprotocol.lib.SearchProtocolInfo;
import org.solrirel.searchprotocol.lib.TopSiteInfo;
import org.solrirel.searchprotocol.lib.model.TopRankCategory;

public interface ISearchService extends IInterface {
    public static abstract class Stub extends Binder implements ISearchService {
        /**
         * Interface token: each Proxy call writes it first and each onTransact case checks it with
         * enforceInterface, so a call carrying another token is rejected instead of being misread.
         */
        private static final String DESCRIPTOR = "org.solrirel.searchprotocol.lib.service.ISearchService";
        /**
         * Codes 1 to 10 select the method in onTransact, and the Proxy must send the same number
         * for each method; clients built with other numbers would reach the wrong method.
         */
        static final int TRANSACTION_getAutoHWInfoList = 1;
        static final int TRANSACTION_getSEBarImgUrl = 2;
        static final int TRANSACTION_getMenualHWInfoList = 3;
        static final int TRANSACTION_needHideHW = 4;
        static final int TRANSACTION_getSEBackImageUrl = 5;
        static final int TRANSACTION_getSEInfoList = 6;
        static final int TRANSACTION_getTopSiteInfoList = 7;
        static final int TRANSACTION_getTopRankCategoryList = 8;
        static final int TRANSACTION_startUpdateData = 9;
        static final int TRANSACTION_startUpdateDataDirectly = 10;


        /**
         * Client-side implementation used when the binder lives in another process. Every method
         * passes flags 0 to transact, so it waits for the remote reply.
         */
        private static class Proxy implements ISearchService {
            /**
             * The remote binder every call goes through; asBinder hands it back unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Each Proxy method follows the same steps. It obtains request and reply parcels,
             * writes the token and arguments, and transacts. readException then rethrows any
             * exception the remote side reported, the result is read, and both parcels are
             * recycled in finally even when the call fails.
             */
            public List<HWInfo> getAutoHWInfoList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<HWInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAutoHWInfoList, _data, _reply, 0);
                    _reply.readException();
                    // Rebuilds each element with HWInfo.CREATOR; a null list sent by the service
                    // arrives as null.
                    _result = _reply.createTypedArrayList(HWInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getSEBarImgUrl(String aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The single string argument is the only payload after the token, and the Stub
                    // reads it back with one readString.
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_getSEBarImgUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Differs from getAutoHWInfoList only by sending an aid string before transacting.
             */
            public List<HWInfo> getMenualHWInfoList(String aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<HWInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_getMenualHWInfoList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(HWInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public boolean needHideHW(String aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_needHideHW, _data, _reply, 0);
                    _reply.readException();
                    // Booleans travel as ints; any non-zero value is true, matching the 1 or 0 the
                    // Stub writes.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public String getSEBackImageUrl(String imageID) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(imageID);
                    mRemote.transact(Stub.TRANSACTION_getSEBackImageUrl, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<SEInfo> getSEInfoList(String aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<SEInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_getSEInfoList, _data, _reply, 0);
                    _reply.readException();
                    // SEInfo and TopSiteInfo lists are rebuilt with each type's own CREATOR, so
                    // those types must read their fields in the order they write them.
                    _result = _reply.createTypedArrayList(SEInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<TopSiteInfo> getTopSiteInfoList(String aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<TopSiteInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_getTopSiteInfoList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(TopSiteInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public List<TopRankCategory> getTopRankCategoryList(String aid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<TopRankCategory> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(aid);
                    mRemote.transact(Stub.TRANSACTION_getTopRankCategoryList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(TopRankCategory.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            public void startUpdateData(SearchProtocolInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A leading 1 or 0 tells the Stub whether a SearchProtocolInfo follows, which
                    // lets null be passed; without the marker the Stub could not tell null from
                    // data.
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_startUpdateData, _data, _reply, 0);
                    // The reply carries no result, but readException still surfaces a remote
                    // failure.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same wire format as startUpdateData; only the transaction code differs.
             */
            public void startUpdateDataDirectly(SearchProtocolInfo info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_startUpdateDataDirectly, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * attachInterface registers this object under DESCRIPTOR so queryLocalInterface can return
         * it directly to callers in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local implementation when the binder lives in
         * this process. Otherwise it returns a Proxy that marshals each call.
         */
        public static ISearchService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ISearchService) {
                return (ISearchService) iin;
            }
            return new Proxy(obj);
        }

        /**
         * Stub is its own binder, so asBinder returns this rather than a proxy.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs on the service side. Each case checks the token, reads arguments in the order the
         * Proxy wrote them and calls the implementation. It then writes writeNoException before
         * the result, so the Proxy's readException finds the status first. Returning true marks
         * the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Result holders are shared by cases with the same result type; e.g. _result serves
            // both HWInfo list calls.
            List<HWInfo> _result;
            String _result2;
            boolean _result3;
            List<SEInfo> _result4;
            List<TopSiteInfo> _result5;
            List<TopRankCategory> _result6;
            switch (code) {
                case TRANSACTION_getAutoHWInfoList /*1*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getAutoHWInfoList();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case TRANSACTION_getSEBarImgUrl /*2*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result2 = getSEBarImgUrl(data.readString());
                    reply.writeNoException();
                    // A null string from the implementation is written as null and read back as
                    // null by the Proxy.
                    reply.writeString(_result2);
                    return true;
                case TRANSACTION_getMenualHWInfoList /*3*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result = getMenualHWInfoList(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                case TRANSACTION_needHideHW /*4*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result3 = needHideHW(data.readString());
                    reply.writeNoException();
                    // Encodes the boolean as 1 or 0 for the Proxy's non-zero test.
                    reply.writeInt(_result3 ? 1 : 0);
                    return true;
                case TRANSACTION_getSEBackImageUrl /*5*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result2 = getSEBackImageUrl(data.readString());
                    reply.writeNoException();
                    reply.writeString(_result2);
                    return true;
                case TRANSACTION_getSEInfoList /*6*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result4 = getSEInfoList(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result4);
                    return true;
                case TRANSACTION_getTopSiteInfoList /*7*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result5 = getTopSiteInfoList(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result5);
                    return true;
                case TRANSACTION_getTopRankCategoryList /*8*/:
                    data.enforceInterface(DESCRIPTOR);
                    _result6 = getTopRankCategoryList(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(_result6);
                    return true;
                case TRANSACTION_startUpdateData /*9*/:
                    SearchProtocolInfo _arg0;
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence marker written by the Proxy. Zero means the caller passed
                    // null; otherwise a SearchProtocolInfo follows and is rebuilt with its
                    // CREATOR.
                    if (data.readInt() != 0) {
                        _arg0 = SearchProtocolInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The implementation must accept a null argument, since a null from the client
                    // reaches it unchanged.
                    startUpdateData(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startUpdateDataDirectly /*10*/:
                    SearchProtocolInfo _arg02;
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        _arg02 = SearchProtocolInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg02 = null;
                    }
                    startUpdateDataDirectly(_arg02);
                    reply.writeNoException();
                    return true;
                // Replies with the descriptor alone and checks no token, letting any caller read
                // the interface name.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Abstract methods the service implements by extending Stub; each String argument is the value
     * the Proxy wrote after the token.
     */
    List<HWInfo> getAutoHWInfoList() throws RemoteException;

    List<HWInfo> getMenualHWInfoList(String str) throws RemoteException;

    /**
     * The Proxy names this argument imageID, while the other string calls name theirs aid.
     */
    String getSEBackImageUrl(String str) throws RemoteException;

    String getSEBarImgUrl(String str) throws RemoteException;

    List<SEInfo> getSEInfoList(String str) throws RemoteException;

    List<TopRankCategory> getTopRankCategoryList(String str) throws RemoteException;

    List<TopSiteInfo> getTopSiteInfoList(String str) throws RemoteException;

    /**
     * The result crosses the binder as an int, 1 for true and 0 for false.
     */
    boolean needHideHW(String str) throws RemoteException;

    /**
     * startUpdateData and startUpdateDataDirectly share one wire format and are told apart only by
     * transaction code 9 or 10.
     */
    void startUpdateData(SearchProtocolInfo searchProtocolInfo) throws RemoteException;

    void startUpdateDataDirectly(SearchProtocolInfo searchProtocolInfo) throws RemoteException;
}
