/*
 * Shows the recordings passed in the intent, all checked at first, and lets the user untick some
 * before deleting the rest. The presenter loads the items and reports back through
 * onLibraryItemsLoaded and onTotalDurationUpdated. Each item click sends the currently checked
 * items to the presenter to recompute the total. Validating opens a confirmation fragment over the
 * whole screen with the checked ids. Its result either returns focus to the validate button or
 * closes the activity.
 */
package net.soldenia.androidtv.ui.main.library

import android.os.Bundle
import android.view.View
import app.ui.base.BasePresenterActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.library.ui.LibraryDeleteConfirmationFragment
import library.DeleteItemAdapter
import library.LibraryDeleteListPresenter
import library.LibraryListener
import app.ui.listeners.ViewItemListener
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteListBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Record
import net.soldenia.core.services.SharedPrefService
import records.RecordItem
import app.text.DurationFormat
import util.bitstream.formatDuration
import util.bitstream.showToast

/**
 * This activity gives a list of suggested recordings to delete
 */
class LibraryDeleteListActivity : BasePresenterActivity<LibraryDeleteListPresenter>(), LibraryListener {
    /**
     * This same instance is what createPresenter hands back.
     */
    private var presenter = LibraryDeleteListPresenter(this)

    private val binding by viewBinding<ActivityLibraryDeleteListBinding>(CreateMethod.INFLATE)

    private val itemClickListener = object : ViewItemListener<RecordItem> {
        override fun onItemClick(view: View, data: RecordItem) {
            // This will update the total duration
            presenter.updateTotalDuration(adapter.getCheckedItems())
        }
    }

    val adapter: DeleteItemAdapter = DeleteItemAdapter(itemClickListener)

    override fun createPresenter(): LibraryDeleteListPresenter = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before binding.root is first read, so the lazily inflated layout picks
        // it up.
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(binding.root)

        with(binding.list) {
            setHasFixedSize(true)
            itemAlignmentOffsetPercent = 0f
            windowAlignmentOffsetPercent = 5f
            adapter = this@LibraryDeleteListActivity.adapter
        }

        binding.backButton.setOnClickListener { onBackPressed() }

        binding.validateButton.setOnClickListener {
            // Ask for confirmation before deleting the checked recordings
            val ids = adapter.getCheckedItems().map { it.id }
            // The fragment is added on the back stack over android.R.id.content, so back or a
            // cancel result pops it and leaves the list underneath with its checked states.
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    LibraryDeleteConfirmationFragment::class.java,
                    LibraryDeleteConfirmationFragment.createArguments(ids)
                )
                .addToBackStack(null)
                .commit()
        }

        binding.cancelButton.setOnClickListener { finish() }

        // A result that is neither cancelled nor deleted changes nothing.
        LibraryDeleteConfirmationFragment.setResultListener(supportFragmentManager, this) { isCancelled, isDeleted ->
            if (isCancelled) {
                supportFragmentManager.popBackStack()
                binding.validateButton.requestFocus()
            } else if (isDeleted) {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This is read until the list is loaded, so a later resume keeps the user's selection. A
        // missing or empty list closes it with a generic error.
        if (adapter.checkedStates.isNotEmpty()) return
        val recordings = intent?.extras?.getParcelableArrayList<Record>(EXTRA_RECORDINGS)
        if (recordings.isNullOrEmpty()) {
            showToast(R.string.error_generic)
            finish()
            return
        }

        // Load the recordings to delete
        presenter.getData(recordings, this)
    }

    override fun onBackPressed() {
        // With a fragment on the back stack this pops the top one; with none, the activity
        // finishes.
        super.onBackPressed()
        // Request focus to validate button once no fragment is left on the back stack
        if (supportFragmentManager.backStackEntryCount == 0) {
            binding.validateButton.requestFocus()
        }
    }

    override fun onLibraryItemsLoaded(recordings: List<RecordItem>) {
        binding.title.text = getString(R.string.library_delete_suggestion_list_title, recordings.size)

        val commitCallback = Runnable { binding.list.requestFocus() }
        // Set selected state to all items
        adapter.checkedStates.clear()
        // One true per recording keeps the states aligned with list positions; three recordings
        // give [true, true, true].
        adapter.checkedStates.addAll(recordings.map { true })
        // The callback runs once the list has been applied, so the list takes focus only after its
        // rows exist.
        adapter.submitList(recordings, commitCallback)
    }

    override fun onTotalDurationUpdated(totalDuration: Long) {
        val duration = formatDuration(totalDuration, DurationFormat.SHORT)
        // When formatDuration yields an empty string, the zero from record_hour_format is shown
        // instead.
        binding.totalDuration.text = getString(
            R.string.library_delete_suggestion_list_total_duration,
            duration.ifEmpty { getString(R.string.record_hour_format, 0) }
        )
    }

    companion object {
        const val EXTRA_RECORDINGS = "ARG_RECORDINGS"
    }
}
