/*
 * Shows the locked-channel screen for one channel. It reveals the title, description and offers
 * button, then fetches the channel data on the presenter's IO context. The result puts the name in
 * the title and wires the button to SeeOffersClickListener. A missing channel id or a null name
 * shows an error toast and finishes, and any activity started through resultLauncher that returns
 * RESULT_OK closes this screen too.
 */
package net.soldenia.androidtv.ui.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.purchase2.PurchaseView
import app.purchase2.SeeOffersPresenter
import app.ui.base.BasePresenterActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityPlayerLockedChannelBinding
import net.soldenia.androidtv.databinding.ActivitySeeOffersBinding
import net.soldenia.androidtv.storf.R
import app.purchase2.SeeOffersClickListener
import net.soldenia.core.model.ChannelData
import util.bitstream.Logger

class SeeOffersActivity : BasePresenterActivity<SeeOffersPresenter>(), PurchaseView {

	private val presenter = SeeOffersPresenter(this)
	override fun createPresenter(): SeeOffersPresenter = presenter

	private val binding by viewBinding(ActivitySeeOffersBinding::class.java, CreateMethod.INFLATE)
	/**
	 * Binds the locked-channel layout onto the same root view, so its views are found inside this
	 * activity's inflated layout.
	 */
	private lateinit var mergeBinding: ActivityPlayerLockedChannelBinding

	private lateinit var lockedChannelTitle: TextView
	private lateinit var lockedChannelDescription: TextView
	private lateinit var lockedChannelOffersButton: Button
	/**
	 * This is a property initializer because the Activity Result API requires registration before
	 * the activity is started.
	 */
	val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == Activity.RESULT_OK) finish()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		mergeBinding = ActivityPlayerLockedChannelBinding.bind(binding.root)
		setContentView(binding.root)

		lockedChannelTitle = mergeBinding.programTitle
		lockedChannelDescription = mergeBinding.programDescription
		lockedChannelOffersButton = mergeBinding.offersButton
        lockedChannelTitle.visibility = View.VISIBLE
        lockedChannelDescription.visibility = View.VISIBLE
        lockedChannelOffersButton.visibility = View.VISIBLE

		// A missing extras bundle and a value that is not a String both lead to the error path.
		intent.extras?.get("CHANNEL_ID_KEY").let {
			val channelId = it as? String
			if (channelId != null) {
				presenter.launch(presenter.ioContext) { presenter.fetchChannelData(channelId) }
			} else {
				Logger.error("SeeOffersActivity", "no input data has been provided", null)
				showChannelError()
			}
		}
	}

	override fun showChannelError() {
		Logger.toast(this, R.string.toast_error)
		finish()
	}

	override fun showChannel(channelData: ChannelData) {
		// The name is required, since it becomes the title and is passed to the click listener.
		channelData.name?.let { channelName ->
			lockedChannelTitle.text = channelName

			lockedChannelOffersButton.setOnClickListener(SeeOffersClickListener(this, channelData, channelName))
		} ?: run {
			Logger.error("SeeOffersActivity", "[onChannelDataAvailable] channel name is null", null)
			showChannelError()
		}
	}

	companion object {
		fun createIntent(context: Context?, channelId: String): Intent {
			return Intent(context, SeeOffersActivity::class.java)
				.putExtra("CHANNEL_ID_KEY", channelId)
		}
	}

}
