/*
 * Lists the subscriptions of one SubscriptionType as buttons in a RecyclerView. The presenter is
 * reloaded through RefreshSubscriptionsJob on every resume and answers through showSubscriptions
 * or showEmptyState. A click stores the chosen subscription in the host's settingsPresenter, and
 * SubscriptionDetailFragment reads it back from there.
 */
package ui.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BasePresenterFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentSettingsSubscriptionsBinding
import net.soldenia.androidtv.databinding.SubscriptionsItemBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity

/**
 * The subscriptions of the type passed as "SUBSCRIPTION_TYPE_ARG"; a click opens its details.
 */
class SubscriptionsFragment :
    BasePresenterFragment<SubscriptionsPresenter>(R.layout.fragment_settings_subscriptions),
    SubscriptionsView {

    private val binding by viewBinding(FragmentSettingsSubscriptionsBinding::class.java)

    private val presenter by lazy {
        // A missing argument, or a value of another type, gives TV.
        SubscriptionsPresenter(this, arguments?.getSerializable("SUBSCRIPTION_TYPE_ARG") as? SubscriptionType ?: SubscriptionType.TV)
    }

    override fun createPresenter() = presenter

    override fun resolveLayoutRes(index: Int): Int = 2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, so a cancellation shows at once.
        presenter.launch { RefreshSubscriptionsJob(presenter, resources)() }
    }

    override fun showSubscriptions(subscriptions: List<UiSettingsSubscription>) {
        if (subscriptions.isEmpty()) return showEmptyState()
        // Each button's text is the title and desc1 joined by a line break, with null parts
        // dropped; a title "Sport" with a null desc1 gives just "Sport".
        binding.subscriptionsContainer.adapter = SubscriptionsAdapter(subscriptions.map { subscription ->
            listOfNotNull(subscription.title, subscription.desc1).joinToString("\n") to {
                (activity as? SubscriptionsActivity)?.run {
                    // This is set before showFragment, so the detail screen finds this
                    // subscription when its view is created.
                    settingsPresenter = subscription
                    showFragment(SubscriptionDetailFragment())
                }
                // This makes the lambda return Unit whatever run gives, including when the host
                // cast fails and run is skipped.
                Unit
            }
        })
        binding.subscriptionsContainer.requestFocus()
    }

    override fun showEmptyState() {
        // The empty state is a single row with the "none" text and a click that does nothing.
        binding.subscriptionsContainer.adapter =
            SubscriptionsAdapter(listOf(getString(R.string.settings_subscription_none) to {}))
        binding.backButton.requestFocus()
    }

    /** One button per subscription: its text and its click. */
    private class SubscriptionsAdapter(
        private val items: List<Pair<String, () -> Unit>>
    ) : RecyclerView.Adapter<SubscriptionsAdapter.Holder>() {
        class Holder(val binding: SubscriptionsItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(SubscriptionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binding.root.text = items[position].first
            // The click looks up items by the position bound here. Each reload replaces the whole
            // adapter rather than changing its list, so the position stays in range.
            holder.binding.root.setOnClickListener { items[position].second() }
        }
    }
}
