/*
 * Decides, once the main presenter is built, whether to show a pending API error or to load
 * profiles and pick which profile screen to open. The work runs in init: it shows and clears the
 * stored error, or sets up the tab pager and starts one coroutine. That coroutine fetches
 * profiles, checks the saved current profile against them and then drives the view. Preference
 * access runs on the IO dispatcher and view calls on the main dispatcher.
 */
package ui.main

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.filterById
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import presenter.BasePresenter
import util.bitstream.Logger

class MainPresenter(
    val view: ProfilesView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {
    init {
        // The pending intent is cleared before it is shown, so a later presenter does not show the
        // same error again.
        AuthService.pendingApiExceptionIntent?.let {
            AuthService.pendingApiExceptionIntent = null
            (view as MainActivity).showApiError(it)
        } ?: run {
            (view as MainActivity).setupTabPager()

            launch(defaultDispatcher) {
                val profiles = try {
                    ProfilesService.getProfilesList(true)
                } catch (e: ApiException) {
                    Logger.error("MainPresenter", "Error in requestProfiles", e)
                    // On an API failure the coroutine stops after logging, so the view gets no
                    // profile screen.
                    return@launch
                }
                val offlineCurrentProfile = withContext(ioDispatcher) {
                    SharedPrefService.readCurrentProfile()
                }
                val filteredProfiles = profiles.filterById(offlineCurrentProfile?.id)
                if (filteredProfiles == null) {
                    // A null result from filterById ends the flow after the reload and error
                    // broadcast.
                    AuthService.reloadProfileAndSendErrorBroadcast()
                    return@launch
                }
                val validProfile = profiles.first { it.id == offlineCurrentProfile?.id }
                // The stored profile is rewritten only when the fetched copy differs from the
                // saved one.
                if (validProfile != offlineCurrentProfile) {
                    withContext(ioDispatcher) {
                        SharedPrefService.writeCurrentProfile(validProfile)
                    }
                }
                val needToSelectProfile = withContext(ioDispatcher) {
                    var res = false
                    OqeeApplication.instance.let { application ->
                        // the flag is consumed: read once, then reset
                        val enabled = application.enabled
                        application.enabled = false
                        if (enabled) {
                            // With the flag set and 3 profiles, the once-flag is reset and the
                            // list is shown. With 1 profile, the list is shown only while the
                            // once-flag is false, and that flag is then set.
                            if (profiles.size > 1) {
                                SharedPrefService.writeHasShownSelectProfileOnce(false)
                                res = true
                            } else if (!SharedPrefService.readHasShownSelectProfileOnce()) {
                                SharedPrefService.writeHasShownSelectProfileOnce(true)
                                res = true
                            }
                        }
                    }
                    res
                }
                withContext(mainDispatcher) {
                    // Runs on the main dispatcher because every branch calls the view.
                    if (needToSelectProfile) {
                        view.showProfiles(profiles)
                    } else {
                        view.showError()
                        view.showProfileSelection(filteredProfiles)
                    }
                }
            }
        }
    }
}
