// Stand-in for the box's signature service (a device service, not served here).
// The host binds COMPONENT to binder(), e.g. under Robolectric:
// shadowOf(app).setComponentNameAndServiceForBindService(SignatureStandIn.COMPONENT, SignatureStandIn.binder()).
package signature;

import android.content.ComponentName;
import android.os.IBinder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import signaturedata.CertificateBundle;
import signaturedata.ChallengeResponse;

public final class SignatureStandIn {
    public static final ComponentName COMPONENT = new ComponentName(
            "fr.evlevel.fbxservices", "fr.evlevel.fbxservices.signature.SignatureService");

    /** A self-signed test certificate and test CA of this stand-in, not a device's. */
    static final String DEVICE_CERT =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBljCCATygAwIBAgIUAajAG36tx24ZqvIHUQ45VD7c5xUwCgYIKoZIzj0EAwIw\n"
            + "GjEYMBYGA1UEAwwPU3RhbmQtaW4gZGV2aWNlMB4XDTI2MTIxNjAzNTMyN1oXDTM2\n"
            + "MTIxMzAzNTMyN1owGjEYMBYGA1UEAwwPU3RhbmQtaW4gZGV2aWNlMFkwEwYHKoZI\n"
            + "zj0CAQYIKoZIzj0DAQcDQgAEVzmWMLWGpeNa5ZCtNDM4BNBj38K3IfFx79cCqMff\n"
            + "rqVDDjhXEkJ1LwP0iBTKRJmjc+oPl4KU0sPJrhF4+KDAg6NgMF4wHQYDVR0OBBYE\n"
            + "FNI/qCyy3ZWfW0zpep8OwbH5qN0DMB8GA1UdIwQYMBaAFNI/qCyy3ZWfW0zpep8O\n"
            + "wbH5qN0DMA8GA1UdEwEB/wQFMAMBAf8wCwYDVR0PBAQDAgeAMAoGCCqGSM49BAMC\n"
            + "A0gAMEUCIHs5bWXMgEv8OsbJtcdskpNC0QT/fdYMg4zxByRCz6jIAiEA9X+TNyuh\n"
            + "f9jWzbzj1pNdwh5ath7BNXCMtJzG6A1kR8U=\n"
            + "-----END CERTIFICATE-----\n";
    static final String INTERMEDIATE_CERTS =
            "-----BEGIN CERTIFICATE-----\n"
            + "MIIBqTCCAU6gAwIBAgIUAQgEvQUMJ2qt3sr3I83wpPCLXsowCgYIKoZIzj0EAwIw\n"
            + "IzEhMB8GA1UEAwwYU3RhbmQtaW4gaW50ZXJtZWRpYXRlIENBMB4XDTI2MTIxNjAz\n"
            + "NTMyN1oXDTM2MTIxMzAzNTMyN1owIzEhMB8GA1UEAwwYU3RhbmQtaW4gaW50ZXJt\n"
            + "ZWRpYXRlIENBMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE9fNkyjAMzqSikI+x\n"
            + "N+D/Oi9+pUrViCFs2xmdKDK2Rxei58ly9KK5GPz0p+a193MQmrPzKLG1UNWJpKUR\n"
            + "A1AK76NgMF4wHQYDVR0OBBYEFOfj+OPzmmpbp9jy9ORj4h2qrK6sMB8GA1UdIwQY\n"
            + "MBaAFOfj+OPzmmpbp9jy9ORj4h2qrK6sMA8GA1UdEwEB/wQFMAMBAf8wCwYDVR0P\n"
            + "BAQDAgEGMAoGCCqGSM49BAMCA0kAMEYCIQCRMl5HM0lQzNzj9mtHaNez2FltM0pN\n"
            + "iUve4GJ4TjHqOgIhAKRV65dN06gKpD9EXatfYRda1WjXWltkCOsE/FD28Wpy\n"
            + "-----END CERTIFICATE-----\n";

    private SignatureStandIn() {}

    public static IBinder binder() {
        return new LoginCredentials.Stub() {
            @Override
            public void ping() {}

            @Override
            public int getVersion() {
                return 1;
            }

            @Override
            public boolean isAuthorized() {
                return true;
            }

            @Override
            public CertificateBundle getCertificates() {
                return new CertificateBundle(DEVICE_CERT, INTERMEDIATE_CERTS);
            }

            /** Response: SHA-256 over a fresh 16-byte nonce followed by the payload. */
            @Override
            public ChallengeResponse sign(byte[] payload) {
                byte[] nonce = new byte[16];
                new SecureRandom().nextBytes(nonce);
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(nonce);
                    // Unlike a signature, this response involves no key: anyone holding the nonce
                    // and payload can recompute the SHA-256 digest, and nothing in it can be
                    // checked against the public key in DEVICE_CERT.
                    return new ChallengeResponse(nonce, digest.digest(payload));
                } catch (NoSuchAlgorithmException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
