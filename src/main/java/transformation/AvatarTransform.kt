/*
 * Glide transformation that crops each avatar to a circle with TransformationUtils.circleCrop, and
 * names itself to Glide's caches by one fixed id string.
 */
package transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Crops a profile avatar to a circle, so it sits inside the round tinted background.
 */
class AvatarTransform : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The id bytes go into the digest, so cached results of this crop are keyed apart from
        // other transformations of the same source.
        messageDigest.update(ID_BYTES)
    }

    /**
     * All instances are equal, and hashCode matches, so Glide treats any two as the same
     * transformation.
     */
    override fun equals(other: Any?): Boolean = other is AvatarTransform

    override fun hashCode(): Int = ID.hashCode()

    private companion object {
        const val ID = "transformation.AvatarTransform"
        val ID_BYTES = ID.toByteArray(Charsets.UTF_8)
    }
}
