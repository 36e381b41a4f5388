/*
 * Shows the action menu for one recording and turns the chosen action into a launch of the player,
 * the detail screen or the delete confirmation. Each launch goes through its own result launcher.
 * The player closes this menu whatever it returns, while the detail and confirmation screens close
 * it only on RESULT_OK. The record comes from the intent; without it no menu fragment is shown and
 * every action is ignored.
 */
package net.soldenia.androidtv.ui.main.library.librarymenu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import common.ActionBarContainer.backgroundBitmap
import app.ui.base.BaseActivity
import app.library.ui.ActionClose
import app.library.ui.ActionDelete
import app.library.ui.ActionDeleteWatchedSuggestion
import app.library.ui.ActionMoreInfo
import app.library.ui.ActionPlay
import app.library.ui.LibraryMenuAction
import app.library.ui.LibraryMenuActionListener
import app.library.ui.LibraryMenuFragment
import app.tv.model.LiveData
import net.soldenia.androidtv.ui.main.search.program.MultiProgramActivity
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import records.RecordItem

class LibraryMenuActivity : BaseActivity(), LibraryMenuActionListener {
    /**
     * Result launchers are registered as fields because registration must happen before the
     * activity reaches STARTED.
     */
    val confirmLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) finish()
    }
    private val menuLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) finish()
    }

    @JvmField
    val playbackLauncher = registerForActivityResult(StartActivityForResult()) { finish() }

    @JvmField
    var selectedRecord: RecordItem? = null

    override fun onLibraryMenuAction(action: LibraryMenuAction) {
        // Actions are dropped when no record was passed in.
        val record = selectedRecord ?: return
        when (action) {
            ActionPlay -> playbackLauncher.launch(PlaybackPlayerActivity.createIntent(this, LiveData(record)))
            ActionMoreInfo -> menuLauncher.launch(MultiProgramActivity.createIntent(this, contentId = record.contentId))
            ActionDelete -> confirmLauncher.launch(
                Intent(this, LibraryDeleteConfirmationActivity::class.java)
                    .putExtra(LibraryDeleteConfirmationActivity.RECORDING_ID_KEY, record.id)
            )
            ActionClose -> finish()
            // Asked by the player's suggestion after a recording, not by this menu.
            ActionDeleteWatchedSuggestion -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(R.layout.activity_library_menu)

        // When the shared background bitmap is null, the image view keeps the visibility set in
        // the layout.
        val background = backgroundBitmap
        if (background != null) {
            findViewById<ImageView>(R.id.library_menu_background).apply {
                setImageBitmap(background)
                visibility = View.VISIBLE
            }
        }

        // The record is read as a Parcelable under RECORD_KEY.
        selectedRecord = intent.getParcelableExtra("RECORD_KEY")
        // With no record, the title is built from an empty string.
        title = getString(R.string.accessibility_libray_menu_record, selectedRecord?.title.orEmpty())

        selectedRecord?.let { recordItem ->
            val fragment = LibraryMenuFragment().apply {
                arguments = bundleOf("RECORD_ITEM_ARG" to recordItem)
            }
            supportFragmentManager.commit {
                // Using replace rather than add means a recreated activity ends up with one menu
                // fragment instead of a second on top.
                replace(R.id.library_menu_container, fragment, null)
            }
        }
    }

    companion object {
        private const val defaultId = 0
    }
}
