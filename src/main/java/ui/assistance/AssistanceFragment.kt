/*
 * Shows the assistance screen, where the cancel button sends a back press to the host activity.
 * Focus goes to that button each time the fragment resumes, and layout resolution ignores the mode
 * argument.
 */
package ui.assistance

import android.os.Bundle
import android.view.View
import app.ui.base.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentAssistanceBinding
import net.soldenia.androidtv.storf.R

class AssistanceFragment : BaseViewFragment(R.layout.fragment_assistance) {
    //Binding
    private val binding by viewBinding(FragmentAssistanceBinding::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            cancelButton.setOnClickListener {
                // Leaving assistance returns to the settings menu.
                activity?.onBackPressed()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen puts focus on cancel again.
        binding.cancelButton.requestFocus()
    }

    override fun resolveLayoutRes(mode: Int): Int {
        return 2
    }
}
