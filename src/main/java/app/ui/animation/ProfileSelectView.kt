package app.ui.animation

import androidx.annotation.StringRes
import net.soldenia.core.repository.ApiException

/**
 * After a failed load, showError is followed by showEmptyState for the same request.
 */
interface ProfileSelectView {
    /**
     * Display an error message to the user
     */
    fun showError(error: ApiException)

    /**
     * Display the list of profiles with the add profile avatar
     */
    fun showProfiles(profiles: List<UiProfile>)

    /**
     * Display a default empty state.
     */
    fun showEmptyState()

    /**
     * Change the top title of the profile choice
     */
    fun setTitle(@StringRes id: Int)

    /**
     * Called by the presenter when the selected profile has been set.
     */
    fun onStartProfileSet()
}
