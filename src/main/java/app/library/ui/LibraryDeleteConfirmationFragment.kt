/*
 * Asks the user to confirm deleting a list of recordings and reports the outcome under
 * "LIBRARY_DELETE_RESULT". Callers build the arguments with createArguments and register with
 * setResultListener. The validate button passes the ids to the presenter, which calls back
 * onDeleteResult; that shows a toast and sends the result. Cancel sends a result at once without
 * the presenter.
 */
package app.library.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.ui.base.BasePresenterFragment
import util.bitstream.showError
import util.bitstream.showToast
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentLibraryDeleteConfirmationBinding
import net.soldenia.androidtv.storf.R

class LibraryDeleteConfirmationFragment : BasePresenterFragment<LibraryDeleteConfirmationPresenter>(), DeleteResultListener {

    private val binding by viewBinding(FragmentLibraryDeleteConfirmationBinding::class.java, CreateMethod.INFLATE)

    /**
     * Built at construction with this fragment as its view, so createPresenter and the click
     * handler use the same presenter, and its onDeleteResult calls come back here.
     */
    val presenter: LibraryDeleteConfirmationPresenter = LibraryDeleteConfirmationPresenter(this)
    override fun createPresenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        /* Get recording ids to delete from arguments, display the error and stop
           without any result if this data is missing. */
        val recordingIds = arguments?.getStringArrayList("RECORDING_IDS_KEY")
        // Covers both missing arguments and an empty list. In that case no button gets a listener
        // and no result is ever sent.
        if (recordingIds.isNullOrEmpty()) {
            showError(R.string.error_generic)
        } else {
            with(binding) {
                // The list size picks the plural form of the title and description.
                titleView.text = resources.getQuantityText(R.plurals.library_delete_confirmation_title, recordingIds.size)
                descriptionView.text = resources.getQuantityText(R.plurals.library_delete_confirmation_description, recordingIds.size)

                validateButton.setOnClickListener {
                    presenter.deleteRecordings(recordingIds)
                }

                cancelButton.setOnClickListener {
                    sendDeleteResult(canceled = true, deleted = false)
                }
            }
        }
    }

    override fun onDeleteResult(isDeleted: Boolean, count: Int) {
        // Display a toast indicating whether the deletion was successful or not.
        val message = when (isDeleted) {
            // count is the number of ids sent to the presenter, not a figure returned by the
            // repository. For example, deleting 3 ids picks the plural form for 3.
            true -> resources.getQuantityString(R.plurals.library_delete_confirmation_result_ok, count)
            else -> getString(R.string.library_delete_confirmation_result_ko)
        }
        context?.showToast(message, false)
        // Sent after the toast whatever the outcome, with canceled false, so listeners see a
        // failure as (false, false).
        sendDeleteResult(canceled = false, deleted = isDeleted)
    }

    override fun resolveLayoutRes(index: Int): Int = 3

    private fun sendDeleteResult(canceled: Boolean, deleted: Boolean) {
        // These keys must match the ones read in setResultListener.
        setFragmentResult("LIBRARY_DELETE_RESULT", bundleOf(
            "BUNDLE_KEY_CANCELED" to canceled,
            "BUNDLE_KEY_DELETED" to deleted,
        ))
    }

    companion object Factory {
        fun createArguments(recordingIds: List<String>): Bundle =
            bundleOf("RECORDING_IDS_KEY" to recordingIds)

        fun setResultListener(manager: FragmentManager, lifecycleOwner: LifecycleOwner, listener: (canceled: Boolean, deleted: Boolean) -> Unit) {
            // getBoolean reads a missing key as false.
            manager.setFragmentResultListener(
                "LIBRARY_DELETE_RESULT",
                lifecycleOwner,
            ) { _, bundle ->
                listener(bundle.getBoolean("BUNDLE_KEY_CANCELED"), bundle.getBoolean("BUNDLE_KEY_DELETED"))
            }
        }
    }
}
