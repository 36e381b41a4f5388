/*
 * Shows the action menu for one recorded item taken from the fragment arguments. onViewCreated
 * hides the options the item cannot use yet, and each button click hands a fixed action to
 * callActionListener. onResume then moves focus to play when it is shown.
 */
package app.library.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import records.RecordItem
import net.soldenia.androidtv.storf.R
import java.util.Date

class LibraryMenuFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_library_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read the record item passed in the arguments
        val recordItem = arguments?.getParcelable<RecordItem>("RECORD_ITEM_ARG")

        // Show "more info" only when a diffusion is set, and "play" only once the recording has ended
        with(requireView()) {
            // With no item in the arguments, visibility stays as the layout sets it, but the click
            // listeners below are still attached.
            recordItem?.let { record ->
                findViewById<Button>(R.id.library_menu_more_info)
                    .visibility = if (record.diffusionId != null) View.VISIBLE else View.GONE

                // endTime is compared with the current time in seconds (milliseconds divided by
                // 1000). At 5,000,500 ms the current time is 5,000 s, so an endTime of 4,999 shows
                // play and an endTime of 5,000 hides it.
                findViewById<Button>(R.id.library_menu_play)
                    .visibility = if ((record.endTime < (Date().time / 1000))) View.VISIBLE else View.GONE
            }
            findViewById<Button>(R.id.library_menu_more_info)
                .setOnClickListener {
                    callActionListener(ActionMoreInfo)
                }
            findViewById<Button>(R.id.library_menu_play)
                .setOnClickListener {
                    callActionListener(ActionPlay)
                }
            findViewById<Button>(R.id.library_menu_delete)
                .setOnClickListener {
                    callActionListener(ActionDelete)
                }
            findViewById<Button>(R.id.library_menu_cancel)
                .setOnClickListener {
                    callActionListener(ActionClose)
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus on the "play" option if visible.
        if (requireView().findViewById<Button>(R.id.library_menu_play).isVisible) {
            requireView().findViewById<Button>(R.id.library_menu_play).requestFocus()
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
