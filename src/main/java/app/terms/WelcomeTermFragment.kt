/*
 * Shows the welcome step of terms onboarding: the term date taken from the fragment arguments,
 * plus three buttons. Each button forwards its click to the hosting TermsActivity, and the
 * accept-all button takes initial focus.
 */
package app.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.Route
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentWelcomeTermBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.terms.TermsActivity

class WelcomeTermFragment  : BaseFragment(), ScreenTrackable {

    override fun getScreenInfo(): Route = Route.ONBOARDING_LEGALS
    private val binding by viewBinding(FragmentWelcomeTermBinding::class.java)
    /**
     * Null when the fragment is detached or hosted by another activity, so clicks then do nothing.
     */
    private val mActivity get() = activity as? TermsActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_welcome_term, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the key are missing, the text is left null rather than failing.
        binding.termDate.text = arguments?.getString("TERM_DATE_VALUE_ARG")
        binding.buttonAcceptAll.apply {
            // Focus starts here, so a D-pad user lands on accept-all first.
            requestFocus()
            setOnClickListener {
                mActivity?.onClickAcceptAll()
            }
        }
        binding.buttonSettings.setOnClickListener {
            mActivity?.onClickSettings()
        }
        binding.buttonPolicy.setOnClickListener {
            mActivity?.onClickPolicy()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
