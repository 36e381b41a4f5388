/*
 * Shows the user's recording quota: allowed hours, current use on a progress bar, and the cost of
 * hours used past the allowance. onCreate applies the stored theme, inflates the layout, creates
 * the presenter and starts RecordQuotaLoader in the presenter's launch block. onRecordQuota, the
 * RecordQuotaCallback method, turns the quota into subtitle, progress and extra-hour text. The
 * presenter is assigned in onCreate, so createPresenter can only return it after that point.
 */
package net.soldenia.androidtv.ui.settings.recording

import android.os.Bundle
import android.view.View
import app.ui.base.BasePresenterActivity
import app.ui.base.ScreenTrackable
import app.errorui.FontFocusListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.ActivityRecordingSettingsBinding
import kotlinx.coroutines.launch
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.services.SharedPrefService
import recording.RecordQuotaCallback
import recording.RecordQuotaLoader
import recording.RecordQuotaPresenter
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max

class RecordingSettingsActivity : BasePresenterActivity<RecordQuotaPresenter>(), RecordQuotaCallback, ScreenTrackable {
    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var presenter: RecordQuotaPresenter
    private val binding by viewBinding(ActivityRecordingSettingsBinding::class.java, CreateMethod.INFLATE)

    val usageType = Route.ONGOING_NPVR_USAGE

    private val dateFormat = SimpleDateFormat("dd/MM/yy")
    private val focusListener = FontFocusListener.DEFAULT_BUTTON
    override fun createPresenter() = presenter

    /**
     * Turns the quota into hours by dividing by 3600, and the hourly price by dividing by 100.
     */
    override fun onRecordQuota(quota: RecordQuota) {
        // With an integer field this truncates: 9000 gives 2 hours, not 2.5.
        val allowedHours = quota.free / 3600
        val pricePerHour = quota.pricePerHourCt / 100.0f

        binding.recordingSettingsSubtitle.text = getString(R.string.record_settings_subtitle, allowedHours)
        binding.recordingSettingsSubtitle.visibility = View.VISIBLE

        val currentDateString = dateFormat.format(Date())
        // Whole hours feed the progress bar, while the text below uses the fractional value.
        val currentUse = quota.currentUse / 3600
        binding.recordingSettingsProgressBar.updateProgress(currentUse, allowedHours)

        val currentUseFloat = quota.currentUse / 3600.0f
        // The cost covers only use above the allowance. For example, 18000 of use is 5.0 hours;
        // with 2 allowed hours and a price of 2.5 this gives 3 × 2.5 = 7.5. Use under the
        // allowance gives 0.
        val extraHoursPrice = max(currentUseFloat - allowedHours, 0.0f) * pricePerHour
        val text = getString(R.string.record_settings_extra_hour, currentDateString, currentUseFloat.toInt(), extraHoursPrice)
        binding.recordingSettingsExtraHour.text = text
        binding.recordingSettingsExtraHour.visibility = View.VISIBLE
        // The window title gets the same string as the extra-hour label.
        setTitle(text)
    }

    override fun getScreenInfo() = usageType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated views pick it up.
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        setContentView(binding.root)
        presenter = RecordQuotaPresenter(this)

        binding.recordingSettingsBackButton.onFocusChangeListener = focusListener
        binding.recordingSettingsBackButton.setOnClickListener { onBackPressed() }

        presenter.launch { RecordQuotaLoader(presenter).getRecordQuota() }
    }
}
