/*
 * Hosts a RecordingFragment for the LiveItem passed in the launching intent, and finishes at once
 * when no such item is present. When the item's channelAccess is anything other than
 * PromosState.NoPromos, it immediately opens SeeOffersActivity for the item's channel. Any result
 * other than RESULT_OK from that screen closes this activity too. Key presses are offered to the
 * fragment in recordContainer before default handling.
 */
package net.soldenia.androidtv.ui.main.search.program

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.player.SubMenuToolbarData
import app.ui.base.BaseActivity
import app.ui.base.BaseViewFragment
import liveprogress.LiveProgressRingData
import livetv.LiveItem
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import playback.PromosState
import recording2.RecordingFragment
import util.bitstream.Logger

class RecordActivity : BaseActivity() {

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, which
     * registerForActivityResult requires. The recording screen stays open only if the offers
     * screen returns RESULT_OK.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) finish()
        }

    /**
     * Gives null when there are no extras or when the stored value is not a LiveItem.
     */
    fun getLiveItem() = intent.extras?.get(LIVE_ITEM_KEY) as? LiveItem

    companion object {
        const val LIVE_ITEM_KEY = "LIVE_ITEM_KEY"
        private const val RING_KEY = "RING_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        // The ring data is optional: a missing or mismatched RING_KEY value passes null into the
        // toolbar data.
        getLiveItem()?.let { liveItem ->
            val ringData  = intent.extras?.get(RING_KEY) as? LiveProgressRingData

            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.recordContainer, RecordingFragment(
                        liveItem = getLiveItem(),
                        subMenuToolbarData = SubMenuToolbarData(liveItem.title,
                            ringData), containerFragmentId = R.id.recordContainer)
                )
                .commit()
        } ?: run {
            util.bitstream.Logger.log("RecordActivity", "no input data has been provided")
            finish()
        }

        // Every access state except NoPromos routes through the offers screen. A null channelId is
        // reported with a toast and closes the screen.
        if(getLiveItem()?.channelAccess != PromosState.NoPromos){
            getLiveItem()?.channelId?.let{
                resultLauncher.launch(SeeOffersActivity.createIntent(this, it))
            }?: run {
                util.bitstream.Logger.log("RecordActivity", "channelId is null")
                Logger.showToast(this, R.string.toast_error)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        val fragment = supportFragmentManager.findFragmentById(R.id.recordContainer)
        // A result of 1 consumes the key. Any other result, or a fragment that is not a
        // BaseViewFragment, falls back to the default handling.
        return when ((fragment as? BaseViewFragment)?.resolveLayoutRes(keyCode)) {
            1 -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
