package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * The Apple TV+ offer screen: texts are HTML, qrCode is a Base64 image.
 */
data class AppleTvPlusData(
    val title: String,
    val legal: String,
    @Json(name = "qr_code") val qrCode: String,
    @Json(name = "qr_code_infos") val qrCodeInfos: QrCodeInfos,
) {
    data class QrCodeInfos(
        val title: String,
        val instructions: String,
    )
}
