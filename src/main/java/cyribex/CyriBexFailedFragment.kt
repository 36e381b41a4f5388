/*
 * Shows the network sign-in error with a Retry button that asks the hosting activity to sign in
 * again, while setLoading from LoadingView shows progress on that same button during the attempt.
 */
package cyribex

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentFailedCyriBexBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.cyribex.CyriBexActivity

/**
 * Shown after a failed sign-in by network ("bad_origin_network"): Retry signs in again.
 */
internal class CyriBexFailedFragment : Fragment(R.layout.fragment_failed_auth_by_ip), LoadingView {

    private val binding by viewBinding(FragmentFailedCyriBexBinding::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.message.setText(R.string.error_bad_origin_network)
        binding.retryButton.apply {
            // If the host is not a CyriBexActivity, the click does nothing.
            setOnClickListener {
                (activity as? CyriBexActivity)?.startLogin()
            }
            // Posted so focus is requested once the view is attached and laid out, leaving the
            // D-pad on Retry.
            post { requestFocus() }
        }
    }

    override fun setLoading(loading: Boolean) {
        binding.retryButton.setLoading(loading)
    }
}
