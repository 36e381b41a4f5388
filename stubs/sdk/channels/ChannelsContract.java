// Stand-in for androidx.tvprovider.media.tv.TvContractCompat.Channels (androidx.tvprovider is not
// served here). Only what the app calls: the channels table of the TV provider.
package channels;

import android.media.tv.TvContract;
import android.net.Uri;

public final class ChannelsContract {
    public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;

    private ChannelsContract() {
    }
}
