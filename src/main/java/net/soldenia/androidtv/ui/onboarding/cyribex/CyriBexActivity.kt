/*
 * Runs the sign-in screens of onboarding, swapping CyriBexFragment, a retry fragment and an
 * unauthorized-plan fragment in one container. CyriBexPresenter starts the login and answers
 * through the CyriBexView callbacks, which pick the next fragment or hand off to another activity.
 * Fragments are told apart by their tags. isAuthFragmentShown, which checks for the
 * CyriBexFragment tag, controls the error counter reset in startLogin and the back-key handling.
 */
package net.soldenia.androidtv.ui.onboarding.cyribex

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import cyribex.CyriBexFailedFragment
import cyribex.CyriBexFragment
import cyribex.CyriBexPresenter
import cyribex.CyriBexView
import cyribex.LoadingView
import cyribex.UnauthorizedTvPlanFragment
import cyribex.login
import cyribex.processErrorCode
import app.ui.base.BasePresenterActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.ActivityCyriBexBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.quit.QuitAppActivity
import util.bitstream.Logger

/**
 * The presenter type parameter is Any, and createPresenter returns the CyriBexPresenter built
 * below.
 */
class CyriBexActivity : BasePresenterActivity<Any>(), CyriBexView {
    private val binding by viewBinding(ActivityCyriBexBinding::class.java, CreateMethod.INFLATE)

    /**
     * Built with this activity as its view during construction, before onCreate. createPresenter
     * returns this same instance.
     */
    internal var presenter = CyriBexPresenter(this)

    /**
     * Registered as a field so that it exists before the activity starts, which
     * registerForActivityResult requires. A RESULT_OK from the quit screen closes this activity
     * and every activity below it in the task.
     */
    private val quitLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) finishAffinity()
    }

    override fun createPresenter(): Any = presenter

    /**
     * The CyriBexFragment tag is added only by showRetryLimitReached, so this is true only while
     * that screen is attached.
     */
    val isAuthFragmentShown: Boolean
        get() = supportFragmentManager.findFragmentByTag("CyriBexFragment") != null

    fun startLogin() {
        title = getText(R.string.accessibility_auth_by_ip_logging_in)
        // Starting from the CyriBexFragment screen resets the counter; retries from any other
        // screen keep counting.
        if (isAuthFragmentShown) {
            presenter.nbAuthErrorByIp = 0
        }
        // Shows the loading state before the login coroutine starts, so it is visible while the
        // login runs.
        presenter.view.setLoading(true)
        presenter.launch { presenter.login() }
    }

    override fun setLoading(isLoading: Boolean) {
        // Forwards to the first attached fragment that implements LoadingView. If none does, the
        // call does nothing.
        supportFragmentManager.fragments.firstNotNullOfOrNull {
            it as? LoadingView
        }?.setLoading(isLoading)
    }

    override fun setHasProfiles(hasExistingProfile: Boolean) {
        // With profiles, MainActivity replaces the whole task, so back cannot return here. Without
        // profiles, CreateProfileActivity is pushed on top and this activity stays below it.
        if (hasExistingProfile) {
            startActivity(Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
        } else {
            startActivity(Intent(this, CreateProfileActivity::class.java))
        }
    }

    override fun showRetry() {
        replaceFragment(CyriBexFailedFragment(), "FailedCyriBexFragment")
    }

    override fun showRetryLimitReached() {
        replaceFragment(CyriBexFragment(), "CyriBexFragment")
    }

    override fun onUnauthorizedPlan() {
        replaceFragment(UnauthorizedTvPlanFragment(), "UnAuthorizedTvPlanFragment")
    }

    override fun onError(serverCode: Int) {
        Logger.toast(this, serverCode)
    }

    /**
     * Nothing is added to the back stack, so back navigation is handled by onBackPressed rather
     * than by the fragment manager. The tag is what findFragmentByTag matches.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.commit {
            setCustomAnimations(
                android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out
            )
            replace(binding.root.id, fragment, tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding.root must be the content view before replaceFragment runs, because fragments go
        // into the view with its id.
        setContentView(binding.root)

        // A null or absent error code skips the presenter and opens CyriBexFragment directly.
        intent.extras?.getString(EXTRA_ERROR_CODE)?.let {
            presenter.launch { presenter.processErrorCode(it) }
        } ?: run {
            showRetryLimitReached()
        }
    }

    override fun onBackPressed() {
        // Back from any other shown fragment returns to CyriBexFragment, from CyriBexFragment it
        // opens the quit screen, and with no fragment it uses the default behaviour.
        if (!isAuthFragmentShown && supportFragmentManager.fragments.isNotEmpty()) {
            showRetryLimitReached()
            return
        }
        if (isAuthFragmentShown) {
            // quitLauncher handles the quit screen's result. Any result other than RESULT_OK
            // leaves this screen as it was.
            quitLauncher.launch(
                Intent(
                    this, QuitAppActivity::class.java
                )
            )
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"

        /**
         * Only the error code travels in the intent, and onCreate reads it back from the extras
         * with getString.
         */
        fun createIntent(context: Context?, errorCode: String?): Intent {
            return Intent(
                context, CyriBexActivity::class.java
            ).putExtra(EXTRA_ERROR_CODE, errorCode)
        }
    }
}
