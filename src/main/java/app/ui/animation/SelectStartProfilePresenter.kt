/*
 * Drives the start-profile selection screen. A deeplink is parsed into a flag. Profiles come from
 * the caller or, if none are passed, from ProfilesService. A single fetched profile is selected
 * automatically; otherwise the list plus an add entry goes to the view. Choosing a profile stores
 * it through SharedPrefService before the view is told.
 */
package app.ui.animation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import presenter.BasePresenter
import util.bitstream.Logger

class SelectStartProfilePresenter(
    val view: ProfileSelectView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    companion object {
        private const val TAG = "SelectStartProfilePresenter"
    }

    /**
     * handleDeeplink sets this from a coroutine, so it is only reliable after that coroutine has
     * run.
     */
    var isSelectDeeplink = false

    fun handleDeeplink(deeplinkUri: Uri?) {
        Log.i(TAG, "Handling deeplink: $deeplinkUri")

        launch(defaultDispatcher) {
            // An empty segment list is treated like a null URI. For example, /select gives true,
            // /other gives false, and no path gives null.
            val paths = deeplinkUri?.pathSegments?.takeIf { it.isNotEmpty() }

            // null when the deeplink has no path segment
            val showProfileSelect = paths?.let {
                paths.getOrNull(0)?.let { it == "select" }
            }

            // Only a missing path is logged; a first segment other than select gives false without
            // a warning.
            if (showProfileSelect == null) {
                Logger.warn(TAG, "Unsupported deeplink: $deeplinkUri")
            }

            isSelectDeeplink = showProfileSelect ?: false
        }
    }

    fun getProfiles(profiles: List<Profile>) {
        launch {
            val uiProfiles = withContext(defaultDispatcher) {
                // Profiles passed in are used as they are; only an empty list triggers a server
                // fetch.
                if (profiles.isNotEmpty()) {
                    profiles.map { UiProfile.UserProfile(it) }
                } else {
                    try {
                        ProfilesService.getProfilesList(true)
                            ?.map { UiProfile.UserProfile(it) }
                    } catch (e: ApiException) {
                        Logger.error(TAG, "Error in getProfiles", e)
                        // This block runs on defaultDispatcher, so showError is switched to
                        // mainDispatcher.
                        withContext(mainDispatcher) {
                            view.showError(e)
                        }
                        null
                    }
                }
            }?.takeIf { it.isNotEmpty() }

            // Null covers a failed fetch, a null service result and an empty list, so after an
            // ApiException the view gets both showError and showEmptyState.
            if (uiProfiles == null) {
                Log.e(TAG, "Error in getProfiles, got no profiles")
                FirebaseCrashlytics.getInstance().log("Error in getProfiles, got no profiles")
                view.showEmptyState()
                return@launch
            }

            when {
                // For example, if the caller passes nothing and the server returns one profile, it
                // is stored without showing a list; a single profile passed in by the caller is
                // still displayed.
                uiProfiles.size == 1 && profiles.isEmpty() -> {
                    // if there's only one profile and it was fetched from server, select
                    // it as start profile immediately.
                    setStartProfile((uiProfiles.first() as UiProfile.UserProfile).source)
                }
                else -> {
                    val currentUserProfiles =
                        mutableListOf<UiProfile>(*uiProfiles.toTypedArray())
                    // The add entry always comes last, after every user profile.
                    currentUserProfiles += UiProfile.AddProfile

                    view.showProfiles(currentUserProfiles)
                }
            }
        }
    }

    fun setStartProfile(profile: Profile) {
        launch {
            // The write finishes before onStartProfileSet, so the view is told only after the
            // profile is stored.
            withContext(ioDispatcher) {
                SharedPrefService.writeCurrentProfile(profile)
            }
            view.onStartProfileSet()
        }
    }
}
