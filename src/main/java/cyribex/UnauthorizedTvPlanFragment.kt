package cyribex

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentUnauthorizedTvPlanBinding
import net.soldenia.androidtv.storf.R

/**
 * Shown when the account's TV plan does not allow this device ("unauthorized_tv_plan"); Back
 * returns to the sign-in screen.
 */
internal class UnauthorizedTvPlanFragment : Fragment(R.layout.fragment_unauthorized_tv_plan) {

    private val binding by viewBinding(FragmentUnauthorizedTvPlanBinding::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.message.setText(R.string.auth_by_ip_unauthorized_tv_plan)
        binding.back.apply {
            setOnClickListener { activity?.onBackPressed() }
            post { requestFocus() }
        }
    }
}
