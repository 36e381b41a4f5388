// Stands in for the device's MediaDrm (Widevine) under Robolectric, which has no shadow for it: sessions open, nothing is decrypted.
// A key request's data is the stream's init data (its PSSH) as it came; key responses are taken as they are.
package device

import android.media.MediaDrm
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

@Implements(MediaDrm::class)
class MediaDrmStandIn {
    private val sessions = mutableSetOf<String>()
    private var next = 0

    @Implementation
    protected fun native_setup(mediaDrm: Any?, uuid: ByteArray?, appPackageName: String?) {}

    @Implementation
    protected fun openSessionNative(level: Int): ByteArray = byteArrayOf(0x5E, (++next).toByte()).also { sessions += it.contentToString() }

    @Implementation
    protected fun closeSessionNative(sessionId: ByteArray) {
        sessions -= sessionId.contentToString()
    }

    @Implementation
    protected fun getOpenSessionCount(): Int = sessions.size

    @Implementation
    protected fun getKeyRequest(scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, optionalParameters: HashMap<String, String>?): MediaDrm.KeyRequest =
        ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also { ReflectionHelpers.setField(it, "mData", init) }

    @Implementation
    protected fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray = ByteArray(0)

    @Implementation
    protected fun getMaxSessionCount(): Int = 16

    companion object {
        @JvmStatic
        @Implementation
        protected fun native_init() {}
    }
}
