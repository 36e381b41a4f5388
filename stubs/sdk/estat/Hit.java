// Stand-in for the audience-measurement SDK's queued hit (the SDK is not served here).
package estat;

import java.io.Serializable;

public class Hit implements Serializable {
    public final int sequenceNumber;
    public final String url;

    public Hit(int sequenceNumber, String url) {
        this.sequenceNumber = sequenceNumber;
        this.url = url;
    }
}
