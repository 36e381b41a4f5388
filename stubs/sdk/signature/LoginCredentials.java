// Stand-in for the interface of the box's signature service (a device service, not served here).
// Only what the app calls: the binder stub, ping(), and the developer login test's calls (version,
// authorization, certificates, sign). asInterface serves in-process binders, such
// as SignatureStandIn's.
package signature;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface LoginCredentials extends IInterface {
    void ping() throws RemoteException;

    int getVersion() throws RemoteException;

    boolean isAuthorized() throws RemoteException;

    signaturedata.CertificateBundle getCertificates() throws RemoteException;

    signaturedata.ChallengeResponse sign(byte[] payload) throws RemoteException;

    abstract class Stub extends Binder implements LoginCredentials {
        private static final String DESCRIPTOR = "signature.LoginCredentials";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static LoginCredentials asInterface(IBinder binder) {
            if (binder == null) return null;
            return (LoginCredentials) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
