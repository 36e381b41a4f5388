package net.soldenia.core.repository

import analytics.Analytics
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * Gets the DASH player's DRM licences from the licence server: the key request is posted as is,
 * with the user's token in the query (and the recording's token in the x-fbx-npvr-token header that
 * the playback info names, for a recording), and the answer is the licence.
 */
class OqeeMediaDrmCallBack private constructor(
    val mediaUrl: String,
    val licenseServer: String,
    val drm: String,
    val accessToken: String?,
    val npvrToken: String?,
    val isPlayback: Boolean,
) : MediaDrmCallback {

    constructor(mediaUrl: String, licenseServer: String, drm: String, accessToken: String?, npvrToken: String?) :
        this(mediaUrl, licenseServer, drm, accessToken, npvrToken, false)

    constructor(mediaUrl: String, licenseServer: String, drm: String, accessToken: String?, isPlayback: Boolean) :
        this(mediaUrl, licenseServer, drm, accessToken, null, isPlayback)

    override fun executeProvisionRequest(uuid: UUID, request: ExoMediaDrm.ProvisionRequest): ByteArray =
        RetrofitClient.post(request.defaultUrl + "&signedRequest=" + String(request.data), ByteArray(0))
            .use { it.body?.bytes() ?: ByteArray(0) }

    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        val url = Analytics.backendUrl(licenseServer).toHttpUrl().newBuilder().apply {
            accessToken?.let { addQueryParameter("token", it) }
        }.build()
        val call = Request.Builder().url(url)
            .post(request.data.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
        npvrToken?.let { call.header("X-Fbx-Npvr-Token", it) }
        return RetrofitClient.coreOkHttpClient.newCall(call.build()).execute().use { it.body?.bytes() ?: ByteArray(0) }
    }
}
