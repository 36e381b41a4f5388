// Stand-in for the box signature service's signing result (a device service, not served here):
// the nonce the service chose and its response over nonce and payload.
package signaturedata;

public final class ChallengeResponse {
    public final byte[] nonce;
    public final byte[] response;

    public ChallengeResponse(byte[] nonce, byte[] response) {
        this.nonce = nonce;
        this.response = response;
    }
}
