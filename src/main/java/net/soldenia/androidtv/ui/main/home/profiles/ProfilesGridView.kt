/*
 * Horizontal row of profile entries that keeps left and right focus moves inside the row and
 * reports downward moves to a navigation listener. It builds its own adapter at construction
 * holding only the settings entry. updateProfiles later swaps in the mapped profiles and keeps the
 * settings entry at the end. Item selection goes to onProfileSelected, which is handed to the
 * adapter once in init.
 */
package net.soldenia.androidtv.ui.main.home.profiles

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.FocusFinder
import android.view.View
import androidx.leanback.widget.HorizontalGridView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Profile
import profiles.ProfileAdapter
import profiles.ProfileData
import profiles.ProfileSelectionListener
import profiles.ProfilesGridSelectionLambda
import app.tabs.NavigationListener

/**
 * Custom GridView to allow us to override its focus search behavior
 */
class ProfilesGridView(context: Context, attrs: AttributeSet?) : HorizontalGridView(context, attrs, 0) {
    val onProfileSelected: (ProfileData) -> Unit = ProfilesGridSelectionLambda(this)

    var profileFocusListener: ProfileSelectionListener? = null

    // notified when the focus search goes down
    var onAccessibilityCallback: NavigationListener? = null

    private var profileAdapter: ProfileAdapter

    init {
        // keep the leftmost child anchored on the left side
        itemAlignmentOffsetPercent = 0f
        // Window alignment places the focused item 5 percent in from the left edge.
        windowAlignmentOffsetPercent = 5f

        profileAdapter = ProfileAdapter(onProfileSelected).apply {
            // Until updateProfiles runs, the settings entry, with a null id, is the only item.
            setProfiles(listOf(ProfileData(null, resources.getString(R.string.settings), R.drawable.ic_circle_settings)))
        }
        setAdapter(profileAdapter)
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        return when (direction) {
            // left and right only search inside this grid
            FOCUS_RIGHT, FOCUS_LEFT -> {
                // Searching with this grid as root returns null past the first or last item, so
                // focus cannot leave the row sideways.
                FocusFinder.getInstance()?.findNextFocus(this, focused, direction)
            }
            FOCUS_DOWN -> {
                onAccessibilityCallback?.onPositionChanged(FOCUS_DOWN)
                return super.focusSearch(focused, direction)
            }
            else -> {
                super.focusSearch(focused, direction)
            }
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        Log.i("Profiles GridView", "Focus request")
        return super.requestFocus(direction, previouslyFocusedRect)
    }

    fun updateProfiles(profiles: List<Profile>) {
        // Missing fields fall back to an empty name, an empty url and white, and the settings
        // entry is appended so it always sits last; two profiles give three items.
        profileAdapter.setProfiles(profiles.map { ProfileData(it.id, it.username ?: "", it.url ?: "", it.avatarColor ?: "#FFFFFF") }.toMutableList().apply {
            add(ProfileData(null, resources.getString(R.string.settings), R.drawable.ic_circle_settings))
        })
        profileAdapter.notifyDataSetChanged()
    }
}
