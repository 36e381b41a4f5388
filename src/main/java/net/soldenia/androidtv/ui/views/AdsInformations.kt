package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Timer
import net.soldenia.androidtv.storf.R

class AdsInformations(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0, 0) {

    var timer: Timer? = null
    var currentSecondsStop: Long? = null
    var secondsRemaining: Long? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ads_informations, this, true)
    }

    /**
     * Calling this with no timer does nothing; clearing the reference lets a new Timer be
     * assigned.
     */
    fun cancelTimer() {
        timer?.purge()
        timer?.cancel()
        timer = null
    }
}
