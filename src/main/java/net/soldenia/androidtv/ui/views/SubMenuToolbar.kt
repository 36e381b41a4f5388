/*
 * A toolbar for a sub-menu that shows the current program title, an optional live progress ring
 * and a back button. Its views are found once in init. setData() fills them and stores the back
 * callback. The button's click listener reads that field at click time, so a later setData() swaps
 * the action without registering a new listener.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.player.SubMenuToolbarData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.LiveProgressRing

class SubMenuToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : Toolbar(context, attrs) {

    private val programTitleView: TextView
    private val progressRing: LiveProgressRing

    private var onBackClick: (() -> Unit)? = null

    init {
        inflate(context, R.layout.sub_menu_toolbar, this)
        programTitleView = findViewById(R.id.toolbar_current_program)
        progressRing = findViewById(R.id.toolbar_live_progress_ring)
        findViewById<Button>(R.id.toolbar_back_button).apply {
            // The back button's text is white while focused and the dimmer white color otherwise.
            setOnFocusChangeListener { _, hasFocus ->
                setTextColor(ContextCompat.getColor(context,
                    when (hasFocus) {
                        true -> R.color.white
                        false -> R.color.white_opacity_0_4
                    }
                ))
            }
            setOnClickListener { this@SubMenuToolbar.onBackClick?.invoke() }
        }
    }

    fun setData(data: SubMenuToolbarData, onBackClick: (() -> Unit)?) {
        // A null title or null ring data leaves the earlier title or ring state untouched. Nothing
        // in this class ever hides the ring again once it is shown.
        data.title?.let(programTitleView::setText)

        data.liveProgressRingData?.let {
            progressRing.isVisible = true
            progressRing.setData(it, null)
            progressRing.refreshData()
        }

        // Passing null clears the back action, and clicks then do nothing.
        this.onBackClick = onBackClick
    }
}
