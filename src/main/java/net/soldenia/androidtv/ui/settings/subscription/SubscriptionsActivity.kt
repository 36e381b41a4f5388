/*
 * Hosts the subscription screens in one fragment container. It opens with SubscriptionsFragment
 * for the SubscriptionType passed by createIntent. Later screens, such as UnsubscribeCodeFragment,
 * replace the current fragment through showFragment and are pushed onto the back stack. Key
 * presses other than back are first offered to the current fragment.
 */
package net.soldenia.androidtv.ui.settings.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import app.ui.base.BaseViewFragment
import util.bitstream.Logger
import net.soldenia.androidtv.storf.R
import net.soldenia.core.services.SharedPrefService
import ui.subscription.SubscriptionType
import ui.subscription.SubscriptionsFragment
import ui.subscription.UiSettingsSubscription
import ui.subscription.UnsubscribeCodeFragment

class SubscriptionsActivity : BaseActivity() {
    lateinit var type: SubscriptionType
    lateinit var settingsPresenter: UiSettingsSubscription

    companion object {
        fun createIntent(context: Context, subscriptionType: SubscriptionType): Intent {
            // The extra key "TYPE" must match the one read in onCreate.
            return Intent(context, SubscriptionsActivity::class.java).putExtra("TYPE", subscriptionType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(R.layout.activity_settings_subscriptions)

        // A missing extra, or one of another type, gives null through the safe cast.
        val subscriptionType = intent.extras?.get("TYPE") as? SubscriptionType
        if (subscriptionType == null) {
            Logger.toast(this, getString(R.string.error_generic))
            Log.w("SubscriptionsActivity", "No type, finish activity")
            // The early return leaves the lateinit type unassigned, so nothing after this point
            // may run.
            finish()
            return
        }

        type = subscriptionType

        // This runs only on first creation; after recreation the fragment manager restores the
        // fragment it already holds, and adding again would stack a duplicate. The first fragment
        // is not put on the back stack.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .add(R.id.subscriptionsContainer, SubscriptionsFragment().apply {
                arguments = bundleOf("SUBSCRIPTION_TYPE_ARG" to type)
            })
            .commit()
    }

    fun clearBackStack() {
        // The inclusive range calls popBackStack count + 1 times; with 2 entries, three pops are
        // queued.
        for (i in 0..supportFragmentManager.backStackEntryCount) {
            supportFragmentManager.popBackStack()
        }
    }

    fun showNowFragment(unSubscribeNow: Boolean) = showFragment(UnsubscribeCodeFragment().apply {
        arguments = Bundle().apply {
            putBoolean("NOW_ARG", unSubscribeNow)
        }
    })

    /**
     * replace together with addToBackStack lets back return to the previous fragment, using the
     * fade pop animations.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .replace(R.id.subscriptionsContainer, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key skips the fragment and always goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.subscriptionsContainer)
                    as? BaseViewFragment
            // 1 means the fragment consumed the key
            if (currentFragment?.resolveLayoutRes(keyCode) == 1) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }
}
