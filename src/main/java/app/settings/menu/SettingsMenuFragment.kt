/*
 * Shows a list of settings buttons from a SettingsButtonAdapter, with an optional back button and
 * description, and turns each button's click result into navigation, a toast, an activity launch
 * or a lambda call. The secondary constructor stores the adapter and writes the back-button flag,
 * description and route into arguments. onViewCreated then wires the click callback and starting
 * focus. handleKey takes D-pad codes and moves focusedIndex, in which index 0 is the back button
 * when one exists.
 */
package app.settings.menu

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import app.ui.click.ClickHandler
import app.provider.tv.TntChannelEpgProvider
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentSettingsMenuBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity
import net.soldenia.core.services.SharedPrefService
import app.navigation.Route
import profiles.FocusChangeListener
import util.bitstream.bothNotNull

class SettingsMenuFragment() : BaseFragment(R.layout.fragment_settings_menu), ScreenTrackable {

    /**
     * Reads the route written by the secondary constructor; it is null when absent or when it is
     * not a Route.
     */
    private val screenNameArg: Route? by lazy {
        arguments?.getParcelable<Parcelable>(SCREEN_NAME_ARG) as? Route
    }

    private val binding by viewBinding(FragmentSettingsMenuBinding::class.java)

    /**
     * With a back button, 0 is that button and adapter position i is index i + 1; without one, the
     * index equals the adapter position.
     */
    var focusedIndex: Int = 0
    private var adapter: SettingsButtonAdapter? = null
    /**
     * Counts consecutive right presses on the last row.
     */
    private var debugTapCount = 0

    constructor(
        buttonAdapter: SettingsButtonAdapter? = null,
        hasBackButton: Boolean = false,
        @StringRes descriptionId: Int? = null,
        route: Route? = null,
        selectFirstItem: Boolean = false
    ) : this() {
        // Only the adapter is kept in a field; the other options go into arguments, which
        // hasBackButton, getScreenInfo and onViewCreated read back.
        this.adapter = buttonAdapter
        // Set initial focus on the default selected button
        // selectFirstItem: with no selected item the first one takes the focus, as the coercion below gives.
        val selectedButtonIndex = buttonAdapter?.items?.indexOfFirst { it.selected }
        // Example: a selected item at position 2 with a back button gives 3; no selection gives
        // -1, coerced to 0, plus 1 gives 1; a null adapter gives 0.
        focusedIndex = selectedButtonIndex?.let { it.coerceAtLeast(0) + if (hasBackButton) 1 else 0 } ?: 0
        arguments = Bundle().apply {
            putBoolean(HAS_BACK_BUTTON_ARG, hasBackButton)
            descriptionId?.let {
                putInt(MENU_DESCRIPTION_RES_ID_ARG, it)
            }
            // A route that is not Parcelable is stored as null, so getScreenInfo then returns
            // null.
            putParcelable(SCREEN_NAME_ARG, route as? Parcelable)
        }
    }

    override fun getScreenInfo(): Route? = screenNameArg


    /**
     * Moves focusedIndex for D-pad up and down and reports HANDLED_INTERNALLY or NEEDS_FORWARD;
     * any other key returns HANDLED_INTERNALLY after the debug counter check.
     */
    fun handleKey(keyCode: Int): Int {
        // Settings debug menu custom key sequence handling
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
            && focusedIndex == (adapter?.items?.size ?: 0) - (if (hasBackButton()) 0 else 1)
        ) {
            // A press counts only on the last row, which is index items.size with a back button
            // and items.size - 1 without one; e.g. three items plus a back button means index 3.
            debugTapCount++

            // Enable the debug menu on the tenth press
            if (debugTapCount == 10) {
                // This runs only on the exact tenth press; later presses keep counting without
                // repeating it. The refresh goes through a new presenter and only when the host is
                // a SettingsMenuActivity.
                SharedPrefService.writeShowDebugMenu()
                (activity as? SettingsMenuActivity)?.apply {
                    createPresenter().refreshMenu(this)
                }
            }
        } else {
            // Any other key, or a right press on another row, restarts the sequence.
            debugTapCount = 0
        }

        when {
            keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                when {
                    // Already on the top row
                    focusedIndex <= 0 -> {
                        focusedIndex = 0
                        // Up at the top leaves the index at 0 and also clamps any negative index.
                        return HANDLED_INTERNALLY
                    }
                    // First settings button and back button exists focus it
                    focusedIndex == 1 -> {
                        // Without a back button, index 0 is the first settings button, so nothing
                        // is focused here and NEEDS_FORWARD is returned.
                        focusedIndex -= 1
                        if (hasBackButton()) {
                            binding.backButton.requestFocus()
                            return HANDLED_INTERNALLY
                        } else {
                            return NEEDS_FORWARD
                        }
                    }
                    // Focus on a button instead of back button
                    focusedIndex > 1 -> {
                        // Only the index changes here; this code focuses no view itself.
                        focusedIndex -= 1
                        return NEEDS_FORWARD
                    }
                }
            }
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                when {
                    // Index out of range, reset it
                    focusedIndex < 0 -> {
                        focusedIndex = 0
                        return HANDLED_INTERNALLY
                    }
                    // Leaving the first row: from the back button to the settings list
                    focusedIndex == 0 -> {
                        focusedIndex += 1
                        if (hasBackButton()) {
                            // With a back button this branch returns nothing itself and falls
                            // through to the final HANDLED_INTERNALLY.
                            binding.settingsMenu.requestFocus()
                        } else {
                            return NEEDS_FORWARD
                        }
                    }
                    // Focus on settings button
                    focusedIndex >= 0 -> {
                        // Down stops at the last row; e.g. three items without a back button stop
                        // at index 2 and return HANDLED_INTERNALLY.
                        if (hasBackButton() && focusedIndex < (adapter?.items?.size ?: 0)) {
                            focusedIndex += 1
                            return NEEDS_FORWARD
                        } else if (!hasBackButton() && focusedIndex < (adapter?.items?.size
                                ?: 0) - 1
                        ) {
                            focusedIndex += 1
                            return NEEDS_FORWARD
                        } else {
                            return HANDLED_INTERNALLY
                        }
                    }
                }
            }
        }
        // This is reached by keys other than up and down and by down from the back button.
        return HANDLED_INTERNALLY
    }

    /**
     * This is false when arguments are missing, so a fragment built with the no-argument
     * constructor acts as having no back button.
     */
    fun hasBackButton() = arguments?.getBoolean(HAS_BACK_BUTTON_ARG) == true

    /**
     * Registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires. Whatever the result, it calls
     * TntChannelEpgProvider.fetch in lifecycleScope while an activity is attached.
     */
    val scanTNTLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activity?.let { activity ->
            lifecycleScope.launch { TntChannelEpgProvider.fetch(activity) }
        }
    }

    // Dispatches the action attached to a settings button
    private val buttonCallback: (Any?) -> Unit = { button ->
        when (val action = (button as? SettingsButtonData)?.actionOnClick?.invoke()) {
            // The when is the value used with the elvis below. A null action, a
            // non-SettingsButtonData argument, a Fragment result without a SettingsMenuActivity
            // host or an Intent result without an activity yields null and triggers the back
            // press. Every other branch yields a non-null value.
            null -> null
            is Fragment -> {
                (activity as? SettingsMenuActivity)?.apply {
                    // Replaces this menu in settingsContainer with fade animations and adds the
                    // transaction to the back stack, so back returns here.
                    supportFragmentManager.beginTransaction().setCustomAnimations(
                            android.R.anim.fade_in, android.R.anim.fade_out,
                            android.R.anim.fade_in, android.R.anim.fade_out
                    )
                            .replace(R.id.settingsContainer, action)
                            .addToBackStack(null)
                            .commit()
                }
            }
            is Int -> {
                // An Int result is taken as a string resource ID and shown as a toast.
                Toast.makeText(context, resources.getString(action), Toast.LENGTH_SHORT).show()
            }
            is Intent -> {
                // Intent results, such as those from the subscription providers, start an
                // activity. A returned lambda, as from QualitySettingsProvider, reaches the
                // Function branch below and is run with no arguments.
                activity?.startActivity(action)
            }

            is Pair<*,*> -> {
                // The pair is expected to be (Intent, Int request code). When bothNotNull gives
                // null, it is logged and ignored.
                when (val result = bothNotNull(action.first as? Intent, action.second as? Int)) {
                    null -> Log.w("SettingsMenuFragment", "Unknown button callback Pair: $action")
                    else -> {
                        // We only support one request code
                        val correspondingLauncher = when ((result.second as Int)) {
                            // Only this request code has a launcher; the code itself is not passed
                            // on, since ActivityResultLauncher.launch takes only the intent.
                            3789 -> scanTNTLauncher
                            else -> null
                        }

                        if (correspondingLauncher == null) {
                            Log.w("SettingsMenuFragment", "Unsupported request code: ${result.second}")
                        } else {
                            correspondingLauncher.launch(result.first)
                        }
                    }
                }
            }

            is Function<*> -> (action as () -> Unit)()
            else -> Log.d("SettingsMenuFragment", "Unknown button callback object: $action")
        }
            ?: // If no action, default back action
            activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the flag the back button is set to GONE; with it, focus and click handlers are
        // attached.
        if (!hasBackButton()) {
            binding.backButton.visibility = View.GONE
        } else {
            binding.backButton.onFocusChangeListener = FocusChangeListener(this, 4)
            binding.backButton.setOnClickListener(ClickHandler(this, 21))
        }

        // The click callback and starting focus are set only here. focusedPosition removes the
        // back-button shift; e.g. focusedIndex 3 becomes position 2.
        if (context != null) {
            adapter?.apply {
                clickListener = buttonCallback
                focusedPosition = if (hasBackButton()) focusedIndex - 1 else focusedIndex
                // Rebinding makes onBindViewHolder apply the new listener and focus to the rows.
                notifyDataSetChanged() // Refresh the adapter items
            }
        }
        binding.settingsMenu.adapter = adapter

        binding.buildVersionLabel.apply {
            // The same version string is used for the label and inside its accessibility
            // description.
            text = "1.0.152"
            contentDescription = getString(R.string.accessibility_settings_build_version, "1.0.152")
        }

        // -1 means no description was given; a null arguments bundle also skips it, leaving the
        // description view untouched.
        arguments?.getInt(MENU_DESCRIPTION_RES_ID_ARG, -1).let {
            if (it != null && it != -1) {
                binding.settingsDescription.text = resources.getString(it)
                binding.settingsDescription.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Return codes of handleKey.
         */
        internal const val NEEDS_FORWARD = 2
        internal const val HANDLED_INTERNALLY = 1
        /**
         * Argument keys written by the secondary constructor and read back by the fragment.
         */
        internal const val SCREEN_NAME_ARG = "SCREEN_NAME_ARG"
        internal const val HAS_BACK_BUTTON_ARG = "HAS_BACK_BUTTON_ARG"
        internal const val MENU_DESCRIPTION_RES_ID_ARG = "MENU_DESCRIPTION_RES_ID_ARG"
    }
}
