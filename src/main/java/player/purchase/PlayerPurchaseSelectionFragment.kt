/*
 * Shows the offers passed in the fragment arguments as a list, and a grid of the channels in
 * whichever offer has focus. onViewCreated builds the presenter, binds both recycler views and
 * launches computeMaxLineChannels on IO, which calls showLoading on the main thread to size the
 * offers list. Focusing an offer launches computeChannels, which calls back showChannels.
 * Validating an offer replaces this fragment with PlayerPurchaseCodeFragment and adds it to the
 * back stack. The presenter is the shared state: it must be assigned in onViewCreated before any
 * adapter callback runs.
 */
package player.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.Route
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import java.util.Locale

/*
 *  Fragment showing purchase selection
 */
class PlayerPurchaseSelectionFragment : BasePresenterFragment<PlayerPurchaseSelectionPresenter>(),
    ChannelListView, ScreenTrackable {

    /**
     * Assigned only in onViewCreated; reading it earlier, through createPresenter or a callback,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: PlayerPurchaseSelectionPresenter
    override fun createPresenter() = presenter

    override fun getScreenInfo(): Route = Route.CHANNEL_OFFERS

    /** Channel recycler view adapter */
    private var channelsAdapter: OfferChannelsAdapter? = null

    /** Action when an offer is focused */
    private val onOfferFocus: (offerObject: ChannelOffer) -> Unit = { offer ->
        presenter.launch(Dispatchers.IO) {
            // Runs on IO and posts showChannels back to the main thread, so the title below is set
            // at once, before the channel grid changes.
            presenter.computeChannels(offer)
        }

        val info = listOf(
            offer.promoMessage,
            offer.subscribeDescription,
        ).joinToString(", ")
        val locale = Locale.getDefault()

        // capitalize the first letter
        presenter.view.showTitle(
            if (info.isNotEmpty() && info[0].isLowerCase()) buildString {
                // For a few characters the titlecase form differs from the uppercase one, and then
                // it is used; otherwise the first character is upper-cased with the default
                // locale, so "promo, ..." becomes "Promo, ..." and a Turkish locale turns "i" into
                // "İ".
                val titleChar = info[0].titlecaseChar()
                if (titleChar != info[0].uppercaseChar()) append(titleChar)
                else append(info.substring(0, 1).uppercase(locale))
                append(info.substring(1))
            } else info
        )
    }

    /** Callback on offer purchase validation */
    private val onOfferPurchase = { offer: ChannelOffer ->
        // send Google Analytics event
        val itemId = if (offer.type == ChannelOfferType.CHANNEL) "channel_${offer.id}"
        else "pack_${offer.id}"
        GAEventHelper.onBeginCheckoutEvent(offer.price, null, itemId, offer.name, "Live TV")

        parentFragmentManager.beginTransaction()
            .replace(
                R.id.player_purchase_container,
                PlayerPurchaseCodeFragment().also { fragment ->
                    fragment.arguments = Bundle().also { args ->
                        args.putParcelable("CHANNEL_OFFER_ARG", offer)
                    }
                },
                null
            )
            .addToBackStack(null)
            .commit()
        Unit
    }

    /**
     * Set info in legend
     *
     * @param title           string to put in legend
     */
    override fun showTitle(title: String) {
        // The `!!` throws if this runs after the view is destroyed, for example when a coroutine
        // result arrives late.
        view!!.findViewById<TextView>(R.id.player_purchase_selection_info).text = title
    }

    /**
     * Ajust grid height depending on number of line
     *
     * @param maxLineNumber  max line number
     */
    override fun showLoading(maxLineNumber: Int) {
        // Heights are in pixels. One line gives 620 and two give 550. Three lines, or 0 from an
        // empty offer list, give 500.
        val height = when (maxLineNumber) {
            1 -> 620
            2 -> 550
            else -> 500
        }
        view!!.findViewById<RecyclerView>(R.id.offersRV).also { recyclerView ->
            recyclerView.layoutParams = recyclerView.layoutParams.also {
                it.height = height
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_player_purchase_selection, container, false)

    /**
     * Runs on every resume, including the return from the purchase code screen, so the offers list
     * gets focus back.
     */
    override fun onResume() {
        super.onResume()

        // set focus on recycler view
        requireView().findViewById<RecyclerView>(R.id.offersRV).requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before the adapters are bound, so the focus and purchase callbacks find it
        // assigned.
        presenter = PlayerPurchaseSelectionPresenter(this)

        // change title
        view.findViewById<TextView>(R.id.player_purchase_selection_title).apply {
            // Left null, and so empty, when the argument is missing.
            text = arguments?.getString("CHANNEL_NAME_ARG")
        }

        // bind channel recycler view
        view.findViewById<RecyclerView>(R.id.offerChannelsRV)?.let { recyclerView ->
            // automated channels adapter
            channelsAdapter = OfferChannelsAdapter()
            recyclerView.adapter = this.channelsAdapter

            recyclerView.onFocusChangeListener = ViewFocusListener(this, 0)
        }


        // list offer
        arguments?.getParcelableArray("OFFERS_ARG")?.filterIsInstance<ChannelOffer>()?.let { offers ->
            // bind adapter
            view.findViewById<RecyclerView>(R.id.offersRV)?.also { recyclerView ->
                recyclerView.adapter = PlayerOffersAdapter(
                    offers,
                    onOfferPurchase,
                    onOfferFocus,
                    { activity?.onBackPressed() },
                )
            }

            // ajust recycler view height
            presenter.launch(Dispatchers.IO) {
                // Runs on IO because pack lookups go through AuthService; the result reaches the
                // view through showLoading.
                presenter.computeMaxLineChannels(offers)
            }
        }
    }

    /**
     * Returns 2 whatever the index.
     */
    override fun resolveLayoutRes(index: Int): Int = 2

    //region channels

    /**
     * Update displayed channels
     *
     * @param channelList   channels to display
     */
    override fun showChannels(channelList: List<ChannelData>) {
        view?.findViewById<RecyclerView>(R.id.offerChannelsRV)?.apply {
            // Columns are capped at 12 and kept at 1 or more, because GridLayoutManager rejects a
            // span count below 1: 5 channels give 5 columns, 30 give 12, and 0 gives 1.
            layoutManager = GridLayoutManager(
                this@PlayerPurchaseSelectionFragment.context,
                // at most 12 columns
                if (channelList.size > 12) 12
                else channelList.size.coerceAtLeast(1)
            )
        }

        channelsAdapter?.let {
            // The diff must be computed before the list is replaced; after clear and addAll, both
            // sides would be the same list and no change would be found.
            val diffResult: DiffUtil.DiffResult =
                DiffUtil.calculateDiff(
                    OfferChannelsAdapter.ChannelDiffCallback(
                        it.channels,
                        channelList
                    ))

            it.channels.clear()
            it.channels.addAll(channelList)

            // Dispatched after the contents change, so the adapter's notifications match the new
            // data.
            diffResult.dispatchUpdatesTo(it)
        }
    }

    //endregion

    //region static

    companion object {
        const val DEFAULT_INDEX = 0
    }

    //endregion
}
