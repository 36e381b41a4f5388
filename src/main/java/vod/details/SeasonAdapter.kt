/*
 * Shows a series' seasons as buttons labelled with each season's number, and routes every button's
 * focus change through Debouncer with a callback that carries this adapter and the bound season.
 */
package vod.details

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.services.Debouncer
import net.soldenia.androidtv.storf.R
import vod.model.VodSeasonData

/**
 * Season buttons of a series; focusing one hands its season to [onItemFocus] through the
 * debouncer, as the episode list does.
 */
class SeasonAdapter(val onItemFocus: (VodSeasonData) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder both index this list by adapter position, so it must hold
     * an entry for every position the RecyclerView binds.
     */
    private val seasons = ArrayList<VodSeasonData>()

    override fun getItemCount(): Int = seasons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val season = seasons[position]
        (holder.itemView as? Button)?.text = season.number.toString()
        // The listener is set again on every bind, so a recycled button reports the season now at
        // its position, not the one it showed before.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            Debouncer.debounce(hasFocus, ImageFocusCallback(this, season))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vod_season_item, parent, false)
        ) {}
}
