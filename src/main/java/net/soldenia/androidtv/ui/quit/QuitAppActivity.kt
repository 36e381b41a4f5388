/*
 * Shows a quit confirmation in the stored theme and returns the user's choice to the activity that
 * started it: RESULT_OK for accept, RESULT_CANCELED for cancel, and the screen finishes in both
 * cases. Button views are found through a per-activity cache keyed by view id.
 */
package net.soldenia.androidtv.ui.quit

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.ui.base.BaseActivity
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService

class QuitAppActivity : BaseActivity() {
    companion object {
        const val QUIT_REQUEST_CODE = 0
    }

    private val viewsById = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is set before setContentView so that the inflated layout uses the dark or
        // light styles.
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(R.layout.activity_quit_app)

        (findCachedViewById(R.id.quitAppAccept) as Button).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        (findCachedViewById(R.id.quitAppCancel) as Button).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    // Only views that were found are cached
    fun findCachedViewById(id: Int): View? {
        // A hit returns straight from the map. On a miss it calls findViewById, and a missing view
        // returns null without an entry, so the same id is searched again on the next call.
        var view = viewsById[id]
        if (view == null) {
            view = findViewById(id) ?: return null
            viewsById[id] = view
        }
        return view
    }
}
