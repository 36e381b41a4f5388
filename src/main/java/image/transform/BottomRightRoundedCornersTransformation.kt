/*
 * Provides a Glide transformation that redraws the image through a shader onto a pooled bitmap of
 * the same size. Only the area inside a rectangle inset by margin is painted, and its bottom-right
 * corner alone is rounded. The cache key, equals and hashCode depend on radius and margin.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Rounds only the bottom right corner of the image with [radius] pixels; [margin] pixels are
 * left transparent around it.
 */
class BottomRightRoundedCornersTransformation(private val radius: Int, private val margin: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // Needed so that the margin and the cut-away corner stay transparent instead of being
        // drawn opaque.
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The shader is not scaled or moved, so each pixel stays where it was and only the
            // path decides what is painted; CLAMP only matters outside the source bounds.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val r = radius.toFloat()
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        // radii go top-left, top-right, bottom-right, bottom-left, each as an x/y pair
        val path = Path().apply {
            // Only the fifth and sixth values are set, which rounds the bottom-right corner alone.
            addRoundRect(rect, floatArrayOf(0f, 0f, 0f, 0f, r, r, 0f, 0f), Path.Direction.CW)
        }
        Canvas(bitmap).drawPath(path, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.transform.BottomRightRoundedCornersTransformation.$radius.$margin".toByteArray())
    }

    override fun equals(other: Any?) =
        other is BottomRightRoundedCornersTransformation && other.radius == radius && other.margin == margin

    /**
     * With radius 16 and margin 4, this adds 16004 to the hash of the class name.
     */
    override fun hashCode() = "image.transform.BottomRightRoundedCornersTransformation".hashCode() + radius * 1000 + margin
}
