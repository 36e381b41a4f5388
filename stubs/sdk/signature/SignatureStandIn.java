// Stand-in for the box's signature service (a device service, not served here).
// The host binds COMPONENT to binder(), e.g. under Robolectric:
// shadowOf(app).setComponentNameAndServiceForBindService(SignatureStandIn.COMPONENT, SignatureStandIn.binder()).
package signature;

import android.content.ComponentName;
import android.os.IBinder;

public final class SignatureStandIn {
    public static final ComponentName COMPONENT = new ComponentName(
            "fr.evlevel.fbxservices", "fr.evlevel.fbxservices.signature.SignatureService");

    private SignatureStandIn() {}

    public static IBinder binder() {
        return new LoginCredentials.Stub() {
            @Override
            public void ping() {}
        };
    }
}
