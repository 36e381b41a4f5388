/*
 * Draws each grid row's channel number beside its last cell, using the number of the item in the
 * fourth column.
 */
package app.channel

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import formatting.formatChannelNumber
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService

class ChannelNumberDecoration : RecyclerView.ItemDecoration() {
    private val bounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The canvas state is saved before the loop and restored after it, so drawing here leaves
        // the canvas as it was.
        c.save()

        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A child with no adapter position gives -1, and -1 % 4 is -1 in Kotlin, so it is
            // skipped.
            val position = parent.getChildAdapterPosition(child)
            // Only the last column of each row gets its channel number drawn
            if (position % 4 == 3) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // The adapter must be a ChannelListAdapter, and position indexes its items.
                val channelNumberText = formatChannelNumber((parent.adapter as ChannelListAdapter).items[position].number)

                // Text is centred 30 px right of the cell's decorated bounds and 12 px below its
                // vertical centre.
                val xPos = (bounds.right + 30).toFloat()
                val yPos = (bounds.centerY() + 12).toFloat()

                val paint = Paint()
                paint.textSize = 24f
                // The dark-mode setting is read again on every draw, so a theme change shows up on
                // the next redraw.
                val darkTheme = SharedPrefService.readIsDarkMode()
                val color = if (darkTheme) R.color.white_text_20 else R.color.dark_text_20
                paint.color = ContextCompat.getColor(parent.context, color)
                paint.style = Paint.Style.FILL
                paint.typeface = Typeface.createFromAsset(parent.context.assets, "font/open_sans_semibold.ttf")
                paint.textAlign = Paint.Align.CENTER
                c.drawText(channelNumberText, xPos, yPos, paint)
            }
        }

        c.restore()
    }
}
