// Stand-in for the box signature service's certificate data (a device service, not served here):
// the device certificate and its intermediate chain, both PEM.
package signaturedata;

public final class CertificateBundle {
    public final String deviceCert;
    public final String intermediateCerts;

    public CertificateBundle(String deviceCert, String intermediateCerts) {
        this.deviceCert = deviceCert;
        this.intermediateCerts = intermediateCerts;
    }
}
