/*
 * Record menu action for live playback, driven by the npvr availability in the PlayerStreamData
 * passed as data. Only the ALLOWED state shows UI. It looks up the live channel's local EPG and
 * shows a recording fragment for the current program, or a whole-channel recording fragment when
 * there is none. When data is not PlayerStreamData or its npvr availability is null, the result is
 * Ok and nothing is shown.
 */
package app.player.menu

import android.content.Context
import android.icu.util.Calendar
import android.widget.Button
import app.player2.PlayerStreamData
import app.player2.PlayerStreamData.AvailabilityState
import app.text.getCurrentProgram
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface.MenuActionResult
import recording2.RecordingChannelFragment
import recording2.RecordingFragment

internal object RecordMenuAction : (Context, Any?, Button?) -> MenuActionResult {
    override fun invoke(context: Context, data: Any?, view: Button?): MenuActionResult {
        // The when is used as an expression, so the value of the chosen branch becomes the return
        // value.
        return (data as? PlayerStreamData)?.menuActionsAvailability?.npvr?.let { recordAvailability ->
            when (recordAvailability) {
                // INCOMING maps to AvailableSoon and DISABLED to Unavailable(NPVR), so only
                // ALLOWED opens a fragment.
                AvailabilityState.INCOMING -> MenuActionResult.AvailableSoon
                // ALLOWED returns Ok even when the context is not a LivePlayerActivity or when
                // neither a program nor a channel is found.
                AvailabilityState.ALLOWED -> {
                    (context as? LivePlayerActivity)?.let { liveActivity ->
                        val (channel, programs) = ChannelEpgService.getLocalChannelProgram(liveChannelNumber = liveActivity.channelNumber)
                        // This is set only after a RecordingFragment is shown, so the channel
                        // fallback below runs only when programs is null or has no current
                        // program.
                        var recordingFragmentOK = false
                        if (programs != null) {
                            val data = programs.getCurrentProgram()
                            if (data != null) {
                                liveActivity.showFragment(
                                    RecordingFragment(
                                        program = data,
                                        subMenuToolbarData = liveActivity.getSeekState(),
                                        containerFragmentId = R.id.classicFragmentContainer
                                    ),
                                    false
                                )
                                recordingFragmentOK = true
                            }
                        }
                        // Without a current program, fall back to recording the whole channel
                        if (!recordingFragmentOK && channel != null) {
                            // The channel fragment is given the current time from
                            // Calendar.getInstance(); if channel is also null, no fragment is
                            // shown at all.
                            liveActivity.showFragment(
                                RecordingChannelFragment(
                                    channel,
                                    Calendar.getInstance(),
                                    R.id.classicFragmentContainer
                                ),
                                false
                            )
                        }
                    }
                    MenuActionResult.Ok
                }

                AvailabilityState.DISABLED -> MenuActionResult.Unavailable(PlayerMenuElementsInterface.Feature.NPVR)

            }
        } ?: MenuActionResult.Ok
    }
}
