package app.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.navigation.Route
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import kotlinx.android.synthetic.main.fragment_welcome_term.*
import net.soldenia.androidtv.storf.R

class WelcomeTermFragment  : BaseFragment(), ScreenTrackable {

    override val screenInfo: Route = Route.ONBOARDING_LEGALS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_welcome_term, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument leaves termDate with null text.
        termDate.text = arguments?.getString("TERM_DATE_VALUE_ARG")
        buttonAcceptAll.apply {
            // Accept-all gets focus first so it is the default choice.
            requestFocus()
            setOnClickListener {
                // If mActivity is null, the click does nothing.
                mActivity?.onClickAcceptAll()
            }
        }
        buttonSettings.setOnClickListener {
            mActivity?.onClickSettings()
        }
        buttonPolicy.setOnClickListener {
            mActivity?.onClickPolicy()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
