/*
 * Shows a purchase screen for one VOD item passed in the intent. It lays a stored blurred bitmap
 * over the background when one exists. It then adds one of two fragments to the container. A
 * subscription offer is chosen when the redirect flag is set and a provider id is present.
 * Otherwise a purchase selection fragment gets the item and the details-button flag. A missing
 * item or provider id ends the activity before any fragment is added.
 */
package net.soldenia.androidtv.ui.vod.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.util.blurredBackground
import app.ui.base.BaseActivity
import util.bitstream.Logger
import net.soldenia.androidtv.storf.R
import app.parcel.UiVodItem
import app.vod.purchase.VodPurchaseSelectionFragment
import app.vod.purchase.VodSubscriptionFragment

class VodPurchaseActivity : BaseActivity() {

    companion object {
        /**
         * Sets only VOD_KEY and SHOW_DETAILS_BUTTON_KEY. REDIRECT_TO_SUBSCRIBE_KEY stays unset, so
         * intents built here lead to the selection fragment.
         */
        fun createIntent(context: Context, vod: UiVodItem, showDetailsButton: Boolean): Intent {
            return Intent(context, VodPurchaseActivity::class.java).apply {
                putExtra("VOD_KEY", vod)
                putExtra("SHOW_DETAILS_BUTTON_KEY", showDetailsButton)
            }
        }
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vod_purchase)

        // apply the stored bitmap to the background
        blurredBackground?.also {
            // The background view is only looked up and cached when a bitmap exists.
            var background = viewCache[R.id.vod_purchase_background]
            if (background == null) {
                background = findViewById<View>(R.id.vod_purchase_background)
                if (background != null) {
                    viewCache[R.id.vod_purchase_background] = background
                }
            }
            (background as ImageView).setImageBitmap(it)
        }

        // Without an item, neither fragment can be built, so the activity logs, finishes and
        // returns.
        val vod = intent.getParcelableExtra<UiVodItem>("VOD_KEY")
        if (vod == null) {
            Logger.log("VodPurchaseActivity", "missing vod item in intent extras")
            finish()
            return
        }
        val fragment: Fragment = if (intent.getBooleanExtra("REDIRECT_TO_SUBSCRIBE_KEY", false)) {
            val providerId = intent.getStringExtra("PROVIDER_ID")
            // The subscription fragment needs the provider id, so its absence ends the activity
            // the same way.
            if (providerId == null) {
                Logger.log(
                    "VodPurchaseActivity",
                    "cannot show subscription offer if provider id is missing in intent extras"
                )
                finish()
                return
            }
            VodSubscriptionFragment.newInstance(vod, providerId)
        } else {
            // Defaults to false when the extra is absent.
            val showDetailsButton = intent.getBooleanExtra("SHOW_DETAILS_BUTTON_KEY", false)
            VodPurchaseSelectionFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("VOD_DATA_ARG", vod)
                    putBoolean("SHOW_DETAILS_BUTTON_ARG", showDetailsButton)
                }
            }
        }
        supportFragmentManager.commit {
            add(
                R.id.vod_purchase_container,
                fragment
            )
        }
    }
}
