/*
 * Caches the views of one EPG program cell, together with its running animation and a main-thread
 * handler.
 */
package app.epg2

import android.animation.AnimatorSet
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.LockCorner

class ProgramViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * ProgramAdapter compares the selected row with this value to tell selection on row 0
         * apart from other rows.
         */
        const val DEFAULT_ROW = 0
    }
    /**
     * Is non-null only while an animation runs. ProgramAnimatorListener resets it to null.
     */
    var animatorSet: AnimatorSet? = null

    val itemImage: ImageView = view.findViewById(R.id.epg_program_item_image)
    val imageContainer: ConstraintLayout = view.findViewById(R.id.epg_program_item_image_container)
    val lockCorner: LockCorner = view.findViewById(R.id.epg_program_item_lock)
    val titleView: TextView = view.findViewById(R.id.epg_program_item_title)
    val timingView: TextView = view.findViewById(R.id.epg_program_item_timing)
    val shadowView: View = view.findViewById(R.id.epg_program_item_shadow)

    /**
     * Is the main-looper handler that ProgramAdapter uses to post the delayed image load.
     */
    val handler = Handler(Looper.getMainLooper())
}
