// Stand-in for androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms (androidx.tvprovider is
// not served here). Only what the app calls: the preview programs table of the TV provider.
package channels;

import android.media.tv.TvContract;
import android.net.Uri;

public final class PreviewPrograms {
    public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

    private PreviewPrograms() {
    }
}
