/*
 * Loads the purchase offers for the channel id passed in the intent and shows them in a selection
 * fragment. The presenter fetches in its coroutine scope and answers through the view callbacks.
 * Offers add the fragment, an error code or a message shows a toast and finishes, and an
 * ApiException hands over to ErrorActivity.
 */
package net.soldenia.androidtv.ui.player.purchase

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.commit
import app.ui.base.BasePresenterActivity
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChannelOffer
import player.purchase.PlayerPurchaseSelectionFragment
import player.purchase.PurchaseCodeView
import player.purchase.PurchasePresenter
import util.bitstream.Logger

class PlayerPurchaseActivity : BasePresenterActivity<PurchasePresenter>(), PurchaseCodeView {

    private lateinit var presenter: PurchasePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_player_purchase)

        presenter = PurchasePresenter(this)

        // Without a channel id nothing is fetched, and the screen shows a generic error toast and
        // closes.
        intent.extras?.getString("CHANNEL_ID_KEY")?.let {
            presenter.launch { presenter.fetchChannelOffers(it) }
		} ?: run {
            Logger.toast(this, R.string.error_generic)
			finish()
		}
    }

    override fun showOffers(offers: List<ChannelOffer>) {
        // When CHANNEL_NAME_KEY is missing no fragment is added, so the screen stays empty.
        intent.getStringExtra("CHANNEL_NAME_KEY")?.let {
            Log.i("PlayerPurchaseActivity", "Show channel offers with name $it")
            supportFragmentManager.commit {
                // This uses add rather than replace, so a second call stacks another fragment in
                // the same container.
                add(R.id.player_purchase_container, PlayerPurchaseSelectionFragment().apply {
                    arguments = Bundle().apply {
                        putString("CHANNEL_NAME_ARG", it)
                        putParcelableArray("OFFERS_ARG", offers.toTypedArray())
                    }
                })
            }
        }
    }

    override fun showErrorCode(errorCode: Int) {
        Logger.toast(this, errorCode)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showError(error: ApiException) {
        startActivity(ErrorActivity.createIntent(this, error))
        finish()
    }

    override fun showMessage(messageId: Int) {
        Logger.toast(this, messageId)
        finish()
    }

    override fun createPresenter(): PurchasePresenter {
        return presenter
    }

}
