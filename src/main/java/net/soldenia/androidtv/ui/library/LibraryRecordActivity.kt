/*
 * Hosts the record channel selection screen. The theme follows the dark-mode preference, and
 * RecordChannelSelectFragment is added to the frame on first creation only. Key presses are
 * offered first to the fragment in that frame.
 */
package net.soldenia.androidtv.ui.library

import android.os.Bundle
import android.view.KeyEvent
import library2.RecordChannelSelectFragment
import app.ui.base.BaseActivity
import app.ui.base.BaseViewFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService

class LibraryRecordActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when {
            SharedPrefService.readIsDarkMode() -> setTheme(R.style.AppDarkTheme)
            else -> setTheme(R.style.AppLightTheme)
        }

        setContentView(R.layout.activity_library_record)

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            RecordChannelSelectFragment().also {
                transaction.add(R.id.library_record_frame_layout, it)
            }
            transaction.commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.library_record_frame_layout)
        // Override action when fragment is showing
        if (fragment is BaseViewFragment) {
            // A result of 1 means the fragment consumed the key; any other value falls through to
            // the default handling.
            when (fragment.resolveLayoutRes(keyCode)) {
                1 -> return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
