/*
 * Asks the viewer for a numeric code and hands it to the presenter, which answers through the view
 * callbacks. A token closes the screen with RESULT_OK and the token under TOKEN_CAT_5_KEY, while a
 * bad code or a rate limit updates the attempt counter. When the counter reaches zero the input is
 * deactivated, and a main-looper handler schedules unlock(), which restores three attempts. onStop
 * drops the pending unlock, and onStart works out any remaining lock from the date kept in
 * SharedPrefService.
 */
package net.soldenia.androidtv.ui.player.cydaza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.navigation.Route
import app.cydaza.CydaZaView
import app.cydaza.PlayerCydaZaPresenter
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import java.util.Date
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.cydaza.EditCydaZaActivity
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import util.bitstream.Logger

class PlayerCydaZaActivity : BasePresenterActivity<PlayerCydaZaPresenter>(),
    CydaZaView, ScreenTrackable {

    private lateinit var presenter: PlayerCydaZaPresenter

    override fun getScreenInfo() = Route.PARENTAL_CODE

    /**
     * Set from the launching intent; when true, onKeyDown turns page and channel keys into a
     * cancelled result.
     */
    private var allowChannelChange = false
    private var inputEnabled = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Attempts left before the input locks: showBadCode overwrites it with the presenter's count,
     * a rate limit forces it to zero, and unlock() resets it to three.
     */
    private var nbAttempts: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_parental_code)

        presenter = PlayerCydaZaPresenter(this)

        allowChannelChange = intent.getBooleanExtra(ALLOW_CHANNEL_CHANGE_KEY, false)

        val cydaZa = findViewById<NumericCodeView>(R.id.parental_code)
        val cydaZaValidate = findViewById<Button>(R.id.parental_code_validate)

        cydaZa.setNextFocus(cydaZaValidate)
        findViewById<NumericCodeView>(R.id.parental_code).requestFocus()
        findViewById<Button>(R.id.parental_code_forgot).setOnClickListener {
            startActivity(EditCydaZaActivity.createIntent(this, true))
        }
        // Sends the digits as typed at click time; the outcome arrives later through
        // onTokenReceived, showBadCode, showRateLimit or an error callback.
        cydaZaValidate.setOnClickListener { presenter.requestTokenCat5(cydaZa.code) }
        findViewById<Button>(R.id.parental_code_return).setOnClickListener {
            finish()
        }

        // Runs in the presenter's coroutine scope, so onCreate returns without waiting for the
        // check.
        presenter.launch { presenter.checkCodeAvailability() }
    }

    override fun onStart() {
        super.onStart()
        // If less than 15 minutes separate now from the stored date, the screen starts locked for
        // the rest of that window: a date stored 10 minutes ago gives timeSinceBan 600000 ms and
        // an unlock in 300000 ms.
        SharedPrefService.readPurchaseCodeBanLiftDate()?.let { banLiftDate ->
            val timeSinceBan = Date().time - banLiftDate.time
            if (timeSinceBan < 15 * 60 * 1000L) {
                nbAttempts = 0
                updateAttemptLayout()
                scheduleBanLift(15 * 60 * 1000L - timeSinceBan)
            }
        }
    }

    override fun onStop() {
        // Drops the pending unlock so it cannot run while the screen is stopped; onStart schedules
        // it again from the stored date.
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    private fun updateAttemptLayout() {
        val errorView = findViewById<TextView>(R.id.parental_code_error)

        errorView.visibility = View.VISIBLE
        errorView.text =
            resources.getQuantityString(R.plurals.error_count_format, nbAttempts, nbAttempts)

        findViewById<NumericCodeView>(R.id.parental_code).shakeError()

        // With attempts left, the text is set again after 600 ms from nbAttempts as it is at that
        // moment; at zero the code view stays deactivated until unlock() runs.
        if (nbAttempts > 0) {
            findViewById<NumericCodeView>(R.id.parental_code).postDelayed({
                errorView.text =
                    resources.getQuantityString(R.plurals.error_count_format, nbAttempts, nbAttempts)
            }, 600 /* ms */)
        } else {
            inputEnabled = false
            findViewById<NumericCodeView>(R.id.parental_code).deactivate()
        }
    }

    private fun scheduleBanLift(delayMillis: Long) {
        // The delayed unlock runs on the main looper.
        handler.postDelayed({ unlock() }, delayMillis)
    }

    /** Ends the lock: the code can be typed again, with a fresh count of attempts. */
    private fun unlock() {
        nbAttempts = 3
        inputEnabled = true
        findViewById<TextView>(R.id.parental_code_error).visibility = View.INVISIBLE
        findViewById<NumericCodeView>(R.id.parental_code).activate()
    }


    private fun showBadCodeMessage(lockDurationInSec: Int?) {
        updateAttemptLayout()

        if (nbAttempts == 0) {
            // Only the last failed attempt starts the lock; a null duration falls back to 15
            // minutes, and 30 seconds gives 30000 ms.
            scheduleBanLift(lockDurationInSec?.times(1000L) ?: (15 * 60 * 1000L))
        }
    }

    private fun showRateLimitMessage(lockDurationInSec: Int?) {
        // Forcing the count to zero makes updateAttemptLayout deactivate the input, whatever
        // attempts were left, before the unlock is scheduled.
        nbAttempts = 0
        updateAttemptLayout()

        scheduleBanLift(lockDurationInSec?.times(1000L) ?: (15 * 60 * 1000L))
    }

    override fun onTokenReceived(tokenCat5: String) {
        inputEnabled = false
        setResult(Activity.RESULT_OK, Intent().putExtra(TOKEN_CAT_5_KEY, tokenCat5))
        finish()
    }

    override fun onErrorCode(code: Int) {
        // Finishes without setResult, so the caller gets RESULT_CANCELED and no token.
        Logger.toast(this, code)
        finish()
    }

    override fun onApiError(e: ApiException) {
        inputEnabled = false
        Toast.makeText(
            this, R.string.error_generic,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showBadCode(nbAttempt: Int, lockDurationInSec: Int?) {
        nbAttempts = nbAttempt
        showBadCodeMessage(lockDurationInSec)
    }

    override fun showRateLimit(lockDurationInSec: Int?) {
        showRateLimitMessage(lockDurationInSec)
    }

    override fun showUndefinedCode() {
        // Clears the typed digits before opening EditCydaZaActivity with false, whereas the forgot
        // button passes true.
        findViewById<NumericCodeView>(R.id.parental_code).resetDigits()
        findViewById<NumericCodeView>(R.id.parental_code).requestFocus()
        inputEnabled = false
        startActivity(EditCydaZaActivity.createIntent(this, false))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (allowChannelChange) {
            // Page and channel keys leave the screen to switch channel
            when (keyCode) {
                KeyEvent.KEYCODE_PAGE_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    // The cancelled result carries the direction so the caller can switch channel;
                    // page keys and channel keys map to the same extra.
                    setResult(Activity.RESULT_CANCELED, Intent().putExtra(ON_PREVIOUS_CHANNEL, true))
                    finish()
                    return true
                }
                KeyEvent.KEYCODE_PAGE_UP, KeyEvent.KEYCODE_CHANNEL_UP -> {
                    setResult(Activity.RESULT_CANCELED, Intent().putExtra(ON_NEXT_CHANNEL, true))
                    finish()
                    return true
                }
            }
        }
        // Any other key, and every key when channel change is off, gets the default handling.
        return super.onKeyDown(keyCode, event)
    }

    override fun createPresenter(): PlayerCydaZaPresenter {
        // Returns the instance built in onCreate; since the property is lateinit, reading it
        // before that assignment throws.
        return presenter
    }

    companion object {

        private const val ALLOW_CHANNEL_CHANGE_KEY = "ALLOW_CHANNEL_CHANGE"
        const val TOKEN_CAT_5_KEY = "TOKEN_CAT_5_KEY"
        const val ON_PREVIOUS_CHANNEL = "ON_PREVIOUS_CHANNEL"
        const val ON_NEXT_CHANNEL = "ON_NEXT_CHANNEL"

        fun createIntent(context: Context, allowChannelChange: Boolean): Intent {
            return Intent(context, PlayerCydaZaActivity::class.java)
                .putExtra(ALLOW_CHANNEL_CHANGE_KEY, allowChannelChange)
        }

    }

}
