/*
 * Pages a fixed list of fragment factories endlessly by mapping each position to position modulo
 * the list size. Each real index keeps at most one fragment, created lazily and given its saved
 * state. Each holder's view is bound to a single item id in the base class's maps, and then gc is
 * called.
 */
package ui.main

import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.getCircular
import net.soldenia.androidtv.ui.views.override.FragmentLayoutChangeListener
import net.soldenia.androidtv.ui.views.override.FragmentStateAdapter
import net.soldenia.androidtv.ui.views.override.FragmentViewHolder

class FragmentListAdapter<T : Fragment> : FragmentStateAdapter {

    val fragments: List<() -> T>

    constructor(fragment: Fragment, fragments: List<() -> T>)
        : super(fragment.childFragmentManager, fragment.lifecycle) {
        this.fragments = fragments
    }

    constructor(activity: FragmentActivity, fragments: List<() -> T>)
        : super(activity.supportFragmentManager, activity.lifecycle) {
        this.fragments = fragments
    }

    // Positions loop endlessly over the fragment list
    override fun getItemId(position: Int): Long = (position % fragments.size).toLong()
    /**
     * The huge count lets paging go on endlessly, while item ids stay in 0 until fragments.size.
     */
    override fun getItemCount(): Int = Int.MAX_VALUE

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        val holderItemId = holder.itemId

        val holderItemView = holder.itemView as FrameLayout
        val holderViewId = holderItemView.id

        // If this view last hosted a different item id, that fragment is removed and its mapping
        // is dropped, so one view never hosts two items.
        findItemIdForViewId(holderViewId)?.let {
            if (it != holderItemId) {
                removeFragment(it)
                mItemIdToViewHolder.remove(it)
            }
        }

        mItemIdToViewHolder.put(holderItemId, holderViewId)

        // With 3 factories, position 7 gives real position 1.
        val realPosition = (position % fragments.size).toLong()

        // A fragment is built only once per real position, so later wraps reuse it.
        if (!mFragments.containsKey(realPosition)) {
            val fragment = fragments.getCircular(position)()
            fragment.setInitialSavedState(mSavedStates.get(realPosition))
            mFragments.put(realPosition, fragment)
        }

        // Already attached to the window: defer to a layout change listener
        if (ViewCompat.isAttachedToWindow(holderItemView)) {
            check(holderItemView.parent == null) { "Design assumption violated." }
            holderItemView.addOnLayoutChangeListener(FragmentLayoutChangeListener(this, holderItemView, holder))
        }
        gc()
    }

    /**
     * Returns null when no fragment exists yet for that position's real index.
     */
    fun getFragment(position: Int): T? = mFragments.get((position % fragments.size).toLong()) as? T
}
