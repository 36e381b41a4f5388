/*
 * Error panel that shows a player error's title and message and, when allowed, a button that
 * launches an external diagnostics app. Launches are throttled per error code. diagnosticsHistory
 * maps each code to its last launch time in milliseconds; ErrorViewAction creates it lazily, and
 * prefsAdapter stores it as JSON under the "diags" preference key. showError fills in the texts,
 * wires the button, focuses it and shows the view. Each click records the time, saves the history,
 * starts the app and re-checks the button, which then stays hidden for that code for 24 hours.
 */
package net.soldenia.androidtv.ui.player

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import app.player2.ErrorPreferencesProvider
import app.player2.ErrorViewAction
import app.player2.MapAdapterProvider
import net.soldenia.androidtv.databinding.PlayerErrorViewBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.player.PlayerError
import util.bitstream.Logger
import java.util.concurrent.TimeUnit

class PlayerErrorView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    companion object {
        private const val TAG = "PlayerErrorView"

        private val DIAGNOSTICS_INTERVAL_MS: Long = TimeUnit.HOURS.toMillis(24)

        /**
         * Built once and shared by every instance. FLAG_ACTIVITY_NEW_TASK lets a view's context,
         * which need not be an Activity, start it.
         */
        private val fbxDiagsIntent = Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName(
                "fr.evlevel.fbx8lc.fbxdiags",
                "fr.evlevel.fbx8lc.fbxdiags.MainActivity"
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }

    // Last diagnostics app launch time per error code, stored in preferences
    private val diagnosticsHistory: MutableMap<Int, Long> by lazy(ErrorViewAction(this))
    private val prefs: SharedPreferences by lazy(ErrorPreferencesProvider(this))
    private val prefsAdapter by lazy(MapAdapterProvider)

    private val binding = PlayerErrorViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Load the diagnostics history from preferences, or an empty one.
     */
    fun loadDiagnosticsHistory(): MutableMap<Int, Long> {
        var history: MutableMap<Int, Long>? = null
        val json = prefs.getString("diags", null)
        if (json == null) {
            Log.e(TAG, "Could not load diagnostics history from shared preferences")
        } else {
            try {
                history = prefsAdapter.fromJson(json)?.toMutableMap()
            } catch (exc: Exception) {
                Logger.error(TAG, "Could not deserialize diagnostics history: '$json'", exc)
            }
        }
        return history ?: LinkedHashMap()
    }

    /**
     * Show error inside this view.
     *
     * @param error The error to show.
     */
    fun showError(error: PlayerError) {
        // Code 0 means there is no code to show, so the title uses only the tag.
        binding.title.text = if (error.code == 0)
            context.getString(R.string.player_error_panel_title_without_code, error.tag)
        else
            context.getString(R.string.player_error_panel_title_with_code, error.tag, error.code)

        // A messageResId of 0 means no specific message, so the generic text is shown.
        binding.description.text = if (error.messageResId == 0)
            context.getString(R.string.player_error_generic)
        else
            context.getString(error.messageResId)

        updateDiagnosticButton(error)
        binding.diagnosticButton.apply {
            setOnClickListener {
                // If serialization fails, saving is skipped, but the app is still launched and the
                // in-memory time still hides the button in this view.
                diagnosticsHistory[error.code] = System.currentTimeMillis()
                run saveHistory@{
                    val json = try {
                        prefsAdapter.toJson(diagnosticsHistory)
                    } catch (exc: Exception) {
                        Logger.error(
                            TAG,
                            "Could not serialize diagnostics history: '$diagnosticsHistory'",
                            exc
                        )
                        return@saveHistory
                    }
                    prefs.edit {
                        putString("diags", json)
                    }
                }

                // Launch failures, such as no matching activity, are logged and swallowed.
                try {
                    context.startActivity(fbxDiagsIntent)
                } catch (exc: Exception) {
                    Log.e(TAG, "Failed to start FbxDiags app", exc)
                }

                updateDiagnosticButton(error = error)
            }
            requestFocus()
        }

        visibility = VISIBLE
    }

    /**
     * Shows the button only when the error allows it, the diagnostics activity resolves and is
     * exported, and this code has no launch within the last 24 hours. Example: after a launch at
     * time T, at T+23h less than 86,400,000 ms have passed, so the button is hidden; from T+24h it
     * shows again.
     */
    fun updateDiagnosticButton(error: PlayerError) {
        val showDiagnosticButton = if (error.showDiagnosticButton) {
            // If the error can show the button, check if the native app can handle it.
            val resolveInfo =
                context.packageManager.resolveActivity(
                    fbxDiagsIntent,
                    PackageManager.MATCH_DEFAULT_ONLY,
                )

            if (resolveInfo != null && resolveInfo.activityInfo.exported) {
                // If the native app was launched less than 24h ago, hide the button
                val prevOutcome = diagnosticsHistory[error.code]
                prevOutcome == null ||
                    (System.currentTimeMillis() - prevOutcome) >= DIAGNOSTICS_INTERVAL_MS
            } else {
                false
            }
        } else {
            false
        }

        // Show or hide description and button
        binding.diagnosticDescription.visibility = if (showDiagnosticButton) VISIBLE else GONE
        binding.diagnosticButton.visibility = if (showDiagnosticButton) VISIBLE else GONE
    }
}
