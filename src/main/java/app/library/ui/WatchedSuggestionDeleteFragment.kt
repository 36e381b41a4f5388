/*
 * Confirms deleting a watched suggestion and reports the outcome under
 * "REQUEST_KEY_DELETE_WATCHED_SUGGESTION_RESULT". Validate is passed on as an action. A
 * LibraryDeleteConfirmationFragment result, listened for from onCreate, either pops the back stack
 * on cancel or is forwarded under this fragment's key.
 */
package app.library.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui.base.BaseViewFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentLibraryDeleteWatchedSuggestionBinding

class WatchedSuggestionDeleteFragment : BaseViewFragment() {

    private val binding by viewBinding(FragmentLibraryDeleteWatchedSuggestionBinding::class.java, CreateMethod.INFLATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            validateButton.setOnClickListener {
                callActionListener(ActionDeleteWatchedSuggestion)
            }

            cancelButton.setOnClickListener {
                // Reports a cancel directly instead of popping the back stack, unlike a cancel
                // that arrives from the confirmation fragment.
                sendDeleteResult(canceled = true, deleted = false)
            }
        }
    }

    override fun resolveLayoutRes(index: Int): Int = 3

    /**
     * The listener is registered on the parent manager with this fragment as owner, so it lives
     * with this fragment rather than with its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward received results from the delete confirmation fragment to the parent one.
        LibraryDeleteConfirmationFragment.setResultListener(parentFragmentManager, this) { canceled, deleted ->
            when {
                canceled -> parentFragmentManager.popBackStack()
                // Here canceled is false, so listeners receive (false, true).
                deleted -> sendDeleteResult(canceled, deleted)
            }
        }
    }

    fun sendDeleteResult(canceled: Boolean, deleted: Boolean) {
        // Uses the same bundle keys as the confirmation fragment but a different request key.
        setFragmentResult("REQUEST_KEY_DELETE_WATCHED_SUGGESTION_RESULT", bundleOf(
            "BUNDLE_KEY_CANCELED" to canceled,
            "BUNDLE_KEY_DELETED" to deleted,
        ))
    }

    companion object Factory
}
