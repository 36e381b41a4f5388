package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * quality orders the formats: the higher, the better.
 */
enum class VodFormat(val quality: Int) {
    @Json(name = "sd") SD(1),
    @Json(name = "hd") HD(2),
    @Json(name = "uhd_sdr") UHD_SDR(3),
    @Json(name = "uhd_hdr") UHD_HDR(4),
}
