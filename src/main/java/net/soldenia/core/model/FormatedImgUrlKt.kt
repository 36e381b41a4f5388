@file:JvmName("FormatedImgUrlKt")

package net.soldenia.core.model

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/**
 * Loads the already resolved URL, so size and tone substitution happen in FormattedImgUrl, not
 * in Glide.
 */
inline fun RequestManager.loadFormattedImgUrl(formattedImgUrl: FormattedImgUrl): RequestBuilder<Drawable> {
    return load(formattedImgUrl.value)
}
