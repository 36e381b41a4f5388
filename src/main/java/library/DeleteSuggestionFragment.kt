/*
 * Shows a two-button dialog for a list of recordings, themed from the dark-mode preference.
 * Confirming opens LibraryDeleteListActivity with the fragment arguments as extras and closes the
 * dialog, while cancelling only closes it. The binding is built on first access in onCreateView,
 * and the button listeners are attached after that in onViewCreated.
 */
package library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentLibraryDeleteSuggestionBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.library.LibraryDeleteListActivity
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.SharedPrefService

/**
 * The recordings are kept in the fragment arguments under "ARG_RECORDINGS" and are later forwarded
 * as Intent extras. The system recreates the dialog without arguments to the constructor, then
 * restores the saved ones.
 */
class DeleteSuggestionFragment(recordings: List<Record> = emptyList()) : DialogFragment() {
    /**
     * With CreateMethod.INFLATE the binding inflates its own layout the first time it is read,
     * which happens in onCreateView.
     */
    private val binding by
        viewBinding(FragmentLibraryDeleteSuggestionBinding::class.java, CreateMethod.INFLATE)

    init {
        arguments =
            bundleOf("ARG_RECORDINGS" to recordings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the dialog is built, so the transparent light or dark
        // theme applies to it, and both variants drop the title bar.
        if (SharedPrefService.readIsDarkMode()) {
            setStyle(STYLE_NO_TITLE, R.style.AppDarkTheme_Transparent)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.AppLightTheme_Transparent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.validateButton.setOnClickListener { onValidateButtonClicked() }
        binding.cancelButton.setOnClickListener { onCancelButtonClicked() }
    }

    private fun onCancelButtonClicked() {
        dismiss()
    }

    private fun onValidateButtonClicked() {
        // requireArguments does not throw here because the init block always assigns arguments, so
        // the activity gets the list under the same "ARG_RECORDINGS" key.
        startActivity(
            Intent(requireContext(), LibraryDeleteListActivity::class.java).putExtras(requireArguments()),
        )
        dismiss()
    }
}
