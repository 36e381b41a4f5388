package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import p8.p_2

/**
 * The defaults allow an instance with no terms and a null token.
 */
@Parcelize
data class MissingTermsError(
    @field:p_2(name = "terms") val terms: List<String> = emptyList(),
    @field:p_2(name = "token") val token: String? = null,
) : Parcelable
