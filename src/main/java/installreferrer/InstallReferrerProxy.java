/*
 * Binder client proxy for a remote install-referrer service: it marshals a request Bundle into a
 * Parcel, sends transaction 1 through the held IBinder and unmarshals the Bundle reply.
 */
package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import referrer.ReferrerConstants;

public final class InstallReferrerProxy implements ReferrerService, IInterface {
    public final IBinder remote;

    public InstallReferrerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public Bundle getInstallReferrer(Bundle packageNameBundle) throws RemoteException {
        Parcelable.Creator<Bundle> bundleCreator;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // Read but not used.
        int referrerValue = ReferrerConstants.value;
        // A 1 flags that a non-null Bundle follows; the reply uses the same flag scheme and yields
        // null when it reads 0.
        parcel.writeInt(1);
        packageNameBundle.writeToParcel(parcel, 0);
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(1, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        bundleCreator = Bundle.CREATOR;
        Bundle bundle = (reply.readInt() != 0 ? bundleCreator.createFromParcel(reply) : null);
        reply.recycle();
        return bundle;
    }
}
