/*
 * Lists purchasable channel offers as plain buttons, followed by one extra cancel button. Each
 * offer button sends clicks and focus changes to the constructor callbacks, passing the offer
 * bound to it. The last button calls onMoreClick. Labels combine the offer name and price, and add
 * the commitment length when an offer commits for more than one month.
 */
package player.purchase

import android.animation.AnimatorInflater
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.ChannelOffer

class PlayerOffersAdapter(
    val offers: List<ChannelOffer>,
    val itemClick: (ChannelOffer) -> Unit,
    val itemFocus: (ChannelOffer) -> Unit,
    val onMoreClick: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listeners are installed once in init and read offer at event time. Because each bind
     * sets offer, a recycled button reports the offer it currently shows. The focus listener
     * ignores the gained or lost flag, so itemFocus also runs when focus leaves.
     */
    inner class OfferViewHolder(button: Button) : RecyclerView.ViewHolder(button) {
        var offer: ChannelOffer? = null

        init {
            button.setOnClickListener {
                this.offer?.run(itemClick)
            }
            button.setOnFocusChangeListener { _, _ ->
                this.offer?.run(itemFocus)
            }
        }
    }

    /**
     * The text is fixed at creation and this holder is never bound, since onBindViewHolder only
     * handles OfferViewHolder.
     */
    inner class CancelViewHolder(button: Button) : RecyclerView.ViewHolder(button) {

        init {
            button.setOnClickListener { onMoreClick() }
            button.setText(R.string.cancel)
        }
    }

    /**
     * There is one row per offer plus the cancel row. Three offers give 4 rows, and an empty list
     * still gives the lone cancel row.
     */
    override fun getItemCount(): Int = offers.size + 1

    /**
     * With 3 offers, positions 0 to 2 are type 0 and position 3 is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (offers.size > position) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both view types get the same styled Button; only the holder that wraps it differs.
        val button =
            Button(parent.context).apply {
                alpha = 0.4f
                background = null
                typeface = Typeface.createFromAsset(parent.context.assets, "font/open_sans_semibold.ttf")
                stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(context, R.drawable.button_focus_animator)
                isAllCaps = false
                setTextColor(resources.getColor(R.color.white_text, null))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_big_title))
                gravity = Gravity.CENTER_HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }

        return when (viewType) {
            0 -> {
                OfferViewHolder(button)
            }
            1 -> {
                CancelViewHolder(button)
            }
            else -> throw RuntimeException("ViewHolder not found")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OfferViewHolder) {
            val offer = offers[position]

            holder.offer = offer
            holder.itemView.context.apply {
                // The commitment format is used only for more than one month and only when the
                // name does not already contain "engagement". Otherwise the plain monthly format
                // applies.
                val subtitle = offer.engagementMonths
                    ?.takeIf {
                        it.toInt() > 1 && !offer.name.contains("engagement")
                    }
                    ?.toInt()
                    ?.let { engagementMonths ->
                        getString(
                            R.string.offer_monthly_engaged_format,
                            offer.name,
                            engagementMonths.toString(),
                            (offer.promoPrice ?: offer.price) / 100f
                        )
                    }
                // In both formats a promo price, when present, replaces the price and is divided
                // by 100 as a float, so 1299 becomes 12.99.
                val text = subtitle
                    ?: getString(
                        R.string.offer_monthly_format,
                        offer.name,
                        (offer.promoPrice ?: offer.price) / 100f
                    )
                (holder.itemView as? Button)?.apply {
                    setText(text)
                }
            }
        }
    }
}
