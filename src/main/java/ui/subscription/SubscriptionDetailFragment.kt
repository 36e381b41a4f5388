/*
 * Fills the detail screen from the subscription that the host activity holds in settingsPresenter.
 * It then either shows the note that a cancellation is under way or adds an unsubscribe button,
 * which opens UnsubscriptionFragment through the host. When another activity hosts the fragment,
 * only the back button is wired.
 */
package ui.subscription

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.ui.base.BaseViewFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentSettingsSubscriptionDetailBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity

/**
 * The subscription chosen in the list (SubscriptionsActivity.settingsPresenter); one that is still
 * running can be cancelled.
 */
class SubscriptionDetailFragment : BaseViewFragment(R.layout.fragment_settings_subscription_detail) {

    private val binding by viewBinding(FragmentSettingsSubscriptionDetailBinding::class.java)

    override fun resolveLayoutRes(index: Int): Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        // Back is wired before this return, so it still works under another host.
        val host = activity as? SubscriptionsActivity ?: return
        val subscription = host.settingsPresenter
        binding.subscriptionDetailName.text = subscription.title
        binding.subscriptionDetailInfo.text = subscription.desc1
        if (subscription.status == SubscriptionStatus.UNSUBSCRIPTION_ENGAGED) {
            binding.subscriptionUnsubscribeOngoing.setText(R.string.settings_subscription_unsubscribe_ongoing)
            binding.subscriptionUnsubscribeOngoing.visibility = View.VISIBLE
            // No button is added in this case, so focus goes to back.
            binding.backButton.requestFocus()
        } else {
            binding.subscriptionUnsubscribeOngoing.visibility = View.GONE
            // The button is built in code each time the view is created and is appended after the
            // container's existing children.
            binding.subscriptionDetailContainer.addView(Button(requireContext()).apply {
                setText(R.string.settings_subscription_unsubscribe)
                setOnClickListener { host.showFragment(UnsubscriptionFragment()) }
                // This runs inside apply, before addView attaches the button.
                requestFocus()
            })
        }
    }
}
