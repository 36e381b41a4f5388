/*
 * Models the profile picker's entries as either a user profile wrapping a Profile or the single
 * add-profile entry, each carrying a display title.
 */
package app.ui.animation

import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Profile
import text.UiText

sealed class UiProfile(val title: UiText) {
    class UserProfile(val source: Profile) : UiProfile(UiText(source.username)) {
        /**
         * Equality and hashing use only source, so two wrappers of equal profiles compare equal
         * when the list is diffed.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserProfile) return false

            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int = source.hashCode()

        override fun toString(): String = "UiUserProfile(source=$source)"
    }

    object AddProfile : UiProfile(UiText(titleRes = R.string.add))
}
