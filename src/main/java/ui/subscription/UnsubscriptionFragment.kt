/*
 * Shows three buttons. "Cancel now" and "cancel at the end of the period" both call the host's
 * showNowFragment, with true and false. The third button goes back. Focus starts on "cancel now".
 */
package ui.subscription

import android.os.Bundle
import android.view.View
import app.ui.base.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentSettingsUnsubscriptionBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity

/**
 * Cancel now or at the end of the period; either goes on to the purchase code.
 */
class UnsubscriptionFragment : BaseViewFragment(R.layout.fragment_settings_unsubscription) {

    private val binding by viewBinding(FragmentSettingsUnsubscriptionBinding::class.java)

    override fun resolveLayoutRes(index: Int): Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a host of another type, both cancellation buttons do nothing, while the back button
        // still works.
        val host = activity as? SubscriptionsActivity
        binding.unsubscribeNow.setOnClickListener { host?.showNowFragment(true) }
        binding.unsubscribeEndOf.setOnClickListener { host?.showNowFragment(false) }
        binding.unsubscribeCancel.setOnClickListener { activity?.onBackPressed() }
        binding.unsubscribeNow.requestFocus()
    }
}
