/*
 * Scans the TV provider's channel table through a ContentResolver and splits this app's channels
 * into one kept id and a list of the rest, writing both into the caller's Ref and list instead of
 * returning them.
 */
package androidhome.jobs

import android.content.ContentResolver
import android.content.Context
import android.util.Log
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.TvContractCompat
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * If channelId is already non-null before invoke, every matching row lands in channelIds.
 */
class ChannelCursorScanner(
    private val context: Context,
    private val channelId: Ref.ObjectRef<Long?>,
    private val channelIds: MutableList<Long>
) : Lambda<Unit>(1), Function1<ContentResolver, Unit> {

    override fun invoke(resolver: ContentResolver) {
        val cursor = resolver.query(TvContractCompat.Channels.CONTENT_URI, null, null, null, null)
        if (cursor != null) {
            cursor.use {
                while (cursor.moveToNext()) {
                    val channel = Channel.fromCursor(cursor)
                    Log.d("HomeJobService", "Android Home - Loop channel ${channel.id}, package ${channel.packageName}, isBrowsable = ${channel.isBrowsable}")
                    if (channel.packageName == context.getPackageName()) {
                        // The first browsable channel of this app is kept; the others are collected
                        if (channelId.element == null && channel.isBrowsable) {
                            channelId.element = channel.id
                        } else {
                            // Non-browsable rows land here even while no id is kept: rows A (not
                            // browsable), then B and C (browsable), give channelId B and
                            // channelIds [A, C].
                            channelIds.add(channel.id)
                        }
                    } else {
                        Log.d("HomeJobService", "Android Home - Do not handle channel with packageName ${channel.packageName}")
                    }
                }
            }
        }
    }
}
