/*
 * Reads a deep-link URI whose first path segment is the playback type and second is the content
 * id. It loads the matching item on the IO dispatcher and passes it to the view on the main
 * dispatcher. A link that is malformed or of an unsupported type is reported through
 * handleDeeplinkError.
 */
package app.player2

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun PlaybackPlayerPresenter.processDeepLinkUri(uri: Uri) = coroutineScope {
    val segments = uri.pathSegments ?: run {
        handleDeeplinkError(uri, "no path segments")
        return@coroutineScope
    }

    val playbackType = segments.getOrNull(0) ?: run {
        handleDeeplinkError(uri, "cannot find playback type at index 0")
        return@coroutineScope
    }

    val contentId = segments.getOrNull(1) ?: run {
        handleDeeplinkError(uri, "missing content id at index 1")
        return@coroutineScope
    }

    // "npvr" links go through the live loader; any other unknown type yields null.
    val item = withContext(ioDispatcher) {
        when (playbackType) {
            "vod" -> loadVodDeeplink(contentId, uri)
            "replay" -> loadReplayDeeplink(contentId, uri)
            "npvr" -> loadLiveDeeplink(contentId, uri)
            else -> {
                handleDeeplinkError(uri, "unsupported playback type: $playbackType")
                null
            }
        }
    } ?: run {
        // A null item stops processing here without a further error report at this point.
        return@coroutineScope
    }

    Log.i(
        "PlaybackPlayerPresenter", "Done processing deeplink > play playback content of type <$playbackType> with id #$contentId"
    )

    withContext(mainDispatcher) { view.showError(item) }
}
