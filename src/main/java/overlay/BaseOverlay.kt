package overlay

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * A text panel laid over a player view, for debug figures. The player attaches the panel that
 * createView makes and keeps it in view; side is that panel.
 */
abstract class BaseOverlay {
    var view: View? = null

    val side: View?
        get() = view

    fun createView(context: Context, title: String): TextView =
        TextView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setTextColor(Color.WHITE)
            setBackgroundColor(0x80000000.toInt())
            textSize = 10f
            text = title
        }
}
