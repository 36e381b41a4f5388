package net.soldenia.androidtv.ui.main.library.librarymenu

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import background.backgroundBitmap
import app.ui.base.BaseActivity
import app.library.ui.LibraryMenuFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import records.RecordItem

class LibraryMenuActivity : BaseActivity() {
    /**
     * Both launchers close this menu only on RESULT_OK. Registering them as fields keeps them
     * registered before the activity starts, as the API requires.
     */
    private val confirmLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) finish()
    }
    private val menuLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) finish()
    }

    private var record: RecordItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(R.layout.activity_library_menu)

        val background = backgroundBitmap
        // With no bitmap available, the background view keeps its layout visibility.
        if (background != null) {
            findViewById<ImageView>(R.id.library_menu_background).apply {
                setImageBitmap(background)
                visibility = View.VISIBLE
            }
        }

        // If the extra is missing, the title gets an empty name and no fragment is added.
        record = intent.getParcelableExtra("RECORD_KEY")
        title = getString(R.string.accessibility_libray_menu_record, record?.title.orEmpty())

        record?.let { recordItem ->
            val fragment = LibraryMenuFragment().apply {
                arguments = bundleOf("RECORD_ITEM_ARG" to recordItem)
            }
            supportFragmentManager.commit {
                // replace drops any fragment already in the container, including one restored
                // after recreation.
                replace(R.id.library_menu_container, fragment, null)
            }
        }
    }

    companion object {
        private const val defaultId = 0
    }
}
