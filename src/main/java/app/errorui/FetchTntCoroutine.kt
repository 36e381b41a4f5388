/*
 * Suspending helper that has the TNT provider fetch its data using the given error activity.
 */
package app.errorui

import app.provider.tv.TntChannelEpgProvider
import net.soldenia.androidtv.ui.error.ErrorActivity

suspend fun fetchTnt(activity: ErrorActivity) {
    TntChannelEpgProvider.fetch(activity)
}
