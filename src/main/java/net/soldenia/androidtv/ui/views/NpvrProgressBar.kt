/*
 * Custom view that inflates its own layout and shows recorded hours on a seek bar with labels and
 * marker views. updateProgress sets the bar and two labels and makes them visible. It then moves
 * the value label and the free indicator by giving each a horizontal bias equal to its value
 * divided by the bar's maximum. Last, it chooses which 100-hour mark views show, based on
 * recordedHour. The 100-hour label's inflated colours are kept once so they can be put back later.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.soldenia.androidtv.storf.R

class NpvrProgressBar(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * The init block must stay above the field below, because Kotlin runs initialisers in
     * declaration order and findViewById needs the inflated layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.npvr_progress_bar, this, true)
    }

    /**
     * These colours are read before any call can recolour the label, so the last branch can
     * restore them.
     */
    private val default100TxtColors =
        findViewById<TextView>(R.id.npvr_progress_bar_100_txt).textColors

    /**
     * hoursLeft drives the bar and the value label. recordedHour drives the free label, the free
     * indicator and the 100-hour mark.
     */
    fun updateProgress(hoursLeft: Int, recordedHour: Int) {
        findViewById<SeekBar>(R.id.npvr_progress_bar).progress = hoursLeft
        findViewById<TextView>(R.id.npvr_progress_bar_value).text =
            context.getString(R.string.record_hour_format, hoursLeft)
        findViewById<TextView>(R.id.npvr_progress_bar_free_txt).text =
            context.getString(R.string.record_free_hour, recordedHour)
        findViewById<TextView>(R.id.npvr_progress_bar_value).visibility = View.VISIBLE
        findViewById<TextView>(R.id.npvr_progress_bar_free_txt).visibility = View.VISIBLE
        findViewById<View>(R.id.npvr_progress_bar_free_indicator).visibility = View.VISIBLE

        // Cloning copies the children's current constraints, and applyTo writes them back with the
        // new biases. For example, progress 50 with max 200 gives a bias of 0.25. The value
        // label's bias reads the SeekBar's stored progress, which it keeps within its range, while
        // the free indicator uses recordedHour unchanged.
        ConstraintSet().apply {
            clone(this@NpvrProgressBar)
            // place hourLeft txt above correct progress bar value
            setHorizontalBias(
                findViewById<TextView>(R.id.npvr_progress_bar_value).id,
                findViewById<SeekBar>(R.id.npvr_progress_bar).progress
                    .toFloat() / findViewById<SeekBar>(R.id.npvr_progress_bar).max
            )
            // place freeIndicator on progress bar
            setHorizontalBias(
                findViewById<View>(R.id.npvr_progress_bar_free_indicator).id,
                recordedHour.toFloat() / findViewById<SeekBar>(R.id.npvr_progress_bar).max
            )
            applyTo(this@NpvrProgressBar)
        }

        // place 100h mark
        when {
            // Below 80 the text is shown in the error colour. The last branch restores the
            // layout's colour.
            recordedHour < 80 -> {
                // In this range the huge indicator is shown instead of the small one.
                findViewById<TextView>(R.id.npvr_progress_bar_100_txt).setTextColor(
                    context.getColor(
                        R.color.error
                    )
                )
                findViewById<TextView>(R.id.npvr_progress_bar_100_txt).visibility = View.VISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator).visibility =
                    View.INVISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator_huge).visibility =
                    View.VISIBLE
            }
            // Both this range and the next include 120, and the first match wins. So 120 shows the
            // small indicator, and only 121 to 130 reach the next branch.
            recordedHour in 80..120 -> {
                findViewById<TextView>(R.id.npvr_progress_bar_100_txt).visibility = View.INVISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator_huge).visibility =
                    View.INVISIBLE
            }
            recordedHour in 120..130 -> {
                // This branch leaves the label colour untouched, so it keeps whatever colour an
                // earlier call gave it.
                findViewById<TextView>(R.id.npvr_progress_bar_100_txt).visibility = View.INVISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator).visibility =
                    View.INVISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator_huge).visibility =
                    View.VISIBLE
            }
            else -> {
                // Values above 130 end up here. Without this reset, a label turned to the error
                // colour by an earlier call below 80 would keep that colour.
                findViewById<TextView>(R.id.npvr_progress_bar_100_txt).setTextColor(default100TxtColors)
                findViewById<TextView>(R.id.npvr_progress_bar_100_txt).visibility = View.VISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator).visibility =
                    View.INVISIBLE
                findViewById<View>(R.id.npvr_progress_bar_100_indicator_huge).visibility =
                    View.VISIBLE
            }
        }
    }
}
