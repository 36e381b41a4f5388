/*
 * Provides a Glide bitmap transformation that blurs a downscaled copy of the image. transform
 * draws the source into a pooled bitmap 1/sampling its size, then runs boxBlur by rows and by
 * columns, passing the pixels back and forth between two arrays so that each row pass feeds the
 * column pass. The cache key, equals and hashCode all depend on radius and sampling, so instances
 * set up alike share cached results and differently set ones do not.
 */
package image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image: it is first scaled down by [sampling], then box-blurred three times with
 * [radius] pixels, which comes close to a gaussian blur. The result keeps the reduced size.
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division with a floor of 1 pixel: a 1920x1080 image with sampling 8 gives
        // 240x135.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // Scaling the canvas maps the full-size source onto the smaller bitmap; the filter
            // flag smooths the downscale.
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        // Each round blurs rows from pixels into buffer, then columns from buffer back into
        // pixels, so the final result is always in pixels.
        repeat(3) {
            boxBlur(pixels, buffer, width, height, horizontal = true)
            boxBlur(buffer, pixels, width, height, horizontal = false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** One pass of a sliding-window average along rows or columns, edges clamped */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // A radius of 2 gives a 5-pixel window, and each sum is divided by that count.
        val window = radius * 2 + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                // Positions outside the line repeat the edge pixel, so the edges are not darkened
                // by missing neighbours.
                val clamped = i.coerceIn(0, length - 1)
                return src[if (horizontal) line * width + clamped else clamped * width + line]
            }
            var a = 0; var r = 0; var g = 0; var b = 0
            // Seeds the running sums with the window centred on position 0.
            for (i in -radius..radius) {
                val c = at(i)
                a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
            }
            for (i in 0 until length) {
                // Written before the sums move, so position i gets the average of positions
                // i-radius to i+radius.
                dst[if (horizontal) line * width + i else i * width + line] =
                    ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                // Slides the window one step: the pixel leaving on the left is subtracted and the
                // one entering on the right is added, so each step costs the same whatever the
                // radius.
                val out = at(i - radius)
                val inc = at(i + radius + 1)
                a += (inc ushr 24) - (out ushr 24)
                r += ((inc shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inc shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inc and 0xff) - (out and 0xff)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.transform.BlurTransformation.$radius.$sampling".toByteArray())
    }

    override fun equals(other: Any?) =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    /**
     * Folds radius and sampling into the hash, matching what equals compares.
     */
    override fun hashCode() = "image.transform.BlurTransformation".hashCode() + radius * 1000 + sampling * 10
}
