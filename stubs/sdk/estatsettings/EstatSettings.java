// Stand-in for the audience-measurement SDK's settings (the SDK is not served here).
// Holds the application context the tracker was set up with.
package estatsettings;

import android.content.Context;

public class EstatSettings {
    public static EstatSettings instance;

    public final Context context;

    public EstatSettings(Context context) {
        this.context = context.getApplicationContext();
    }
}
