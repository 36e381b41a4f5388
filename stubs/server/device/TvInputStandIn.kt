// Stands in for the box's DTVKit TV input (the terrestrial tuner) under Robolectric, which publishes no TV input service.
/*
 * install() publishes one input, "org.dtvkit.inputsource/.DtvkitTvInput", through the system's tv_input service
 * with a setup activity (the scan), and its channels through the TV provider (TvContract.Channels, authority android.media.tv). A TvView that tunes
 * the input gets a session; each tune (channel URI) is kept in [tuned]. Nothing is decoded or shown.
 */
package device

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.ITvInputClient
import android.media.tv.ITvInputManager
import android.media.tv.TvContract
import android.media.tv.TvInputInfo
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowServiceManager
import java.lang.reflect.Proxy
import java.util.Collections

object TvInputStandIn {
    const val PACKAGE = "org.dtvkit.inputsource"
    const val INPUT_ID = "$PACKAGE/.DtvkitTvInput"
    const val SETUP_ACTIVITY = "$PACKAGE.SetupActivity"

    /** A channel of the input: its row id in the TV provider, display number and name. */
    data class Channel(val rowId: Long, val number: String, val name: String)

    var channels: List<Channel> = emptyList()

    /** The channel URIs that TvViews tuned, in order. */
    val tuned: MutableList<Uri> = Collections.synchronizedList(mutableListOf())

    /** The Application of the test that installed the input: tests after it (another Application) see no input. */
    private var installedIn: Any? = null

    /** Publishes the input with [channels] for the current test (Robolectric keeps added services, and contexts made before keep their manager). */
    fun install(vararg channels: Channel) {
        installedIn = RuntimeEnvironment.getApplication()
        this.channels = channels.toList()
        tuned.clear()
        ShadowServiceManager.addBinderService("tv_input", ITvInputManager::class.java, service())
        Robolectric.setupContentProvider(Channels::class.java, TvContract.AUTHORITY)
    }

    private fun inputInfo(): TvInputInfo {
        val resolve = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = PACKAGE; name = "$PACKAGE.DtvkitTvInput" }
        }
        val constructor = TvInputInfo::class.java.declaredConstructors.first { it.parameterCount == 18 }
        constructor.isAccessible = true
        return constructor.newInstance(
            resolve, INPUT_ID, TvInputInfo.TYPE_TUNER, false, "TNT", 0, null, null, null, SETUP_ACTIVITY,
            false, false, 1, null, false, 0, null, null,
        ) as TvInputInfo
    }

    private fun service(): ITvInputManager {
        val info = inputInfo()
        return Proxy.newProxyInstance(ITvInputManager::class.java.classLoader, arrayOf(ITvInputManager::class.java)) { proxy, method, args ->
            when (method.name) {
                "getTvInputList" -> listOf(info).filter { RuntimeEnvironment.getApplication() === installedIn }
                "getTvInputInfo" -> info.takeIf { args[0] == INPUT_ID && RuntimeEnvironment.getApplication() === installedIn }
                // the session opens at once; the TvView then tunes through it
                "createSession" -> (args[0] as ITvInputClient).onSessionCreated(args[1] as String, Binder(), null, args[4] as Int)
                "tune" -> tuned += args[1] as Uri
                "asBinder" -> Binder()
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "TvInputStandIn"
                else -> null
            }.let { result ->
                when (method.returnType) {
                    Void.TYPE -> null
                    java.lang.Boolean.TYPE -> result as? Boolean ?: false
                    Integer.TYPE -> result as? Int ?: 0
                    java.lang.Long.TYPE -> result as? Long ?: 0L
                    java.lang.Float.TYPE -> result as? Float ?: 0f
                    else -> result
                }
            }
        } as ITvInputManager
    }

    /** The TV provider's channel table, for the input's channels. */
    class Channels : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(TvContract.Channels._ID, TvContract.Channels.COLUMN_INPUT_ID,
                TvContract.Channels.COLUMN_SERVICE_ID, TvContract.Channels.COLUMN_SERVICE_TYPE,
                TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_DISPLAY_NUMBER)
            return MatrixCursor(columns).apply {
                channels.forEach { c ->
                    addRow(columns.map { column ->
                        when (column) {
                            TvContract.Channels._ID -> c.rowId
                            TvContract.Channels.COLUMN_INPUT_ID -> INPUT_ID
                            TvContract.Channels.COLUMN_SERVICE_ID -> c.rowId.toString()
                            TvContract.Channels.COLUMN_SERVICE_TYPE -> TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO
                            TvContract.Channels.COLUMN_DISPLAY_NAME -> c.name
                            TvContract.Channels.COLUMN_DISPLAY_NUMBER -> c.number
                            else -> null
                        }
                    })
                }
            }
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
