/*
 * Menu for a single program: it shows the title from the arguments, forwards each of its four
 * buttons to listener, and focuses a button chosen by the arguments. All of this is wired in
 * onStart, so the title, handlers and focus are applied again each time the fragment starts.
 */
package app.epg.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.navigation.Route
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ProgramData

class EpgMenuFragment : BaseFragment(), ScreenTrackable {

    companion object {
        const val zeroIndex = 0
    }

    /**
     * Assigned by the host; button clicks do nothing while it is null.
     */
    var listener: EpgMenuListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epg_controller, container, false)
    }

    override fun onStart() {
        super<BaseFragment>.onStart()
        val menuProgramNameTextView: TextView = requireView().findViewById(R.id.menuProgramName)
        // A missing bundle or a missing PROGRAM_DATA_ARG leaves the title empty, because the text
        // is set to null.
        val programData: ProgramData? = arguments.takeIf { it != null }?.let { bundle ->
            bundle.getParcelable<ProgramData>("PROGRAM_DATA_ARG")
        }

        menuProgramNameTextView.text = programData?.title

        requireView().findViewById<Button>(R.id.menuMoreInfo).setOnClickListener {
            listener?.onMoreInfo()
        }

        requireView().findViewById<Button>(R.id.menuWatch).setOnClickListener {
            listener?.onWatch()
        }

        requireView().findViewById<Button>(R.id.menuRecord).setOnClickListener {
            listener?.onRecord()
        }

        requireView().findViewById<Button>(R.id.menuCancel).setOnClickListener {
            listener?.onCancel()
        }

        // getInt returns 0 when DEFAULT_FOCUS_ARG is absent, so a bundle without that key focuses
        // More info; only a missing bundle yields null.
        val defaultFocusArgument: Int? = arguments.takeIf { it != null }?.getInt("DEFAULT_FOCUS_ARG")

        // For example, 2 focuses Record and 3 the linked button, while null or any other value
        // falls back to Record.
        val view: View? = when (defaultFocusArgument) {
            0 -> requireView().findViewById<Button>(R.id.menuMoreInfo)
            1 -> requireView().findViewById<Button>(R.id.menuWatch)
            2 -> requireView().findViewById<Button>(R.id.menuRecord)
            3 -> requireView().findViewById<Button>(R.id.menuLinked)
            else -> requireView().findViewById(R.id.menuRecord)
        }

        view?.requestFocus()
    }

    override fun getScreenInfo(): Route = Route.EPG_MENU

    override fun clearViews() = Unit
}
