/*
 * Shows a single informational screen: it applies the stored theme, picks the title from a boolean
 * extra, fills freeLink with fixed text and finishes on the back button. Callers should build the
 * intent with createIntent so that the extra key matches what onCreate reads.
 */
package net.soldenia.androidtv.ui.settings.cydaza

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.ActivityEditCydaZaBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService

class EditCydaZaActivity : BaseActivity() {
    companion object {
        private const val PARENTAL_CODE_IS_AVAILABLE = "PARENTAL_CODE_IS_AVAILABLE"

        fun createIntent(context: Context, cydaZaIsAvailable: Boolean): Intent =
            Intent(context, EditCydaZaActivity::class.java)
                .putExtra(PARENTAL_CODE_IS_AVAILABLE, cydaZaIsAvailable)
    }

    // inflated here: the activity sets it as its content view
    private val binding: ActivityEditCydaZaBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        // First access to binding inflates the layout, so the theme above is already in effect.
        setContentView(binding.root)

        binding.title.setText(
            if (intent.getBooleanExtra(PARENTAL_CODE_IS_AVAILABLE, true)) {
                R.string.edit_parental_code_title
            } else {
                R.string.undefined_parental_code_title
            }
        )

        binding.freeLink.text = "https://tv.example/code"

        binding.backButton.setOnClickListener { finish() }
    }
}
