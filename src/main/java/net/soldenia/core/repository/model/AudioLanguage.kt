package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * The constant names are the language codes the players look tracks up with.
 */
enum class AudioLanguage {
    @Json(name = "auto") AUTO,
    @Json(name = "fra") FRA,
    @Json(name = "eng") ENG,
    @Json(name = "qaa") QAA,
    @Json(name = "qad") QAD,
}
