/*
 * Shows the deletion confirmation fragment for the single recording id in the intent and closes as
 * soon as the fragment reports a result.
 */
package net.soldenia.androidtv.ui.main.library.librarymenu

import android.app.Activity
import android.os.Bundle
import app.ui.base.BaseActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.library.ui.LibraryDeleteConfirmationFragment
import net.soldenia.androidtv.databinding.ActivityLibraryDeleteConfirmationBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService

/**
 * Hosts the deletion confirmation of one recording and sets RESULT_OK when it was deleted
 */
class LibraryDeleteConfirmationActivity : BaseActivity() {
    private val binding by viewBinding<ActivityLibraryDeleteConfirmationBinding>(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(binding.root)

        val recordingId = intent.getStringExtra(RECORDING_ID_KEY)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the one already added. With no id the container stays empty.
        if (recordingId != null && savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            val args = LibraryDeleteConfirmationFragment.createArguments(arrayListOf(recordingId))
            transaction.add(R.id.container, LibraryDeleteConfirmationFragment::class.java, args)
            transaction.commit()
        }

        // Every result closes the activity, but RESULT_OK is set only when the recording was
        // deleted, so the caller can tell a cancel from a delete.
        LibraryDeleteConfirmationFragment.setResultListener(supportFragmentManager, this) { _, isDeleted ->
            if (isDeleted) setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        const val RECORDING_ID_KEY = "RECORDING_ID_KEY"
    }
}
