package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Timer
import net.soldenia.androidtv.storf.R

class AdsInformations(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0, 0) {

    var timer: Timer? = null
    var currentSecondsStop: Long? = null
    var secondsRemaining: Long? = null
    private val viewCache = mutableMapOf<Int, View>()

    /** Children found by id are kept, so each is looked up once. */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

    /** The countdown of the current ad reached its stop: the next ad starts a new timer. */
    fun onCountdownEnd() = cancelTimer()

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
