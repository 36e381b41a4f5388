/*
 * Runs the terms-acceptance flow: it reads a MissingTermsError from the intent, picks a theme, and
 * asks TermsPresenter to request those terms on its default dispatcher. The presenter answers
 * through the TermsListener callbacks. onLinkOpened adds the welcome fragment, onTermValidated
 * swaps in a fragment for each term on the back stack, and onConsentChanged returns RESULT_OK with
 * whether a profile exists. Back presses keep presenter.currentIndex in step with the fragment
 * stack. D-pad center presses on a term page scroll its text and then move focus to the checks
 * list.
 */
package net.soldenia.androidtv.ui.onboarding.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import app.ui.base.BasePresenterActivity
import errors.getErrorResId
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.SharedPrefService
import app.terms.PrivacyTermFragment
import app.terms.TermFragment
import app.terms.TermsListener
import app.terms.TermsPresenter
import app.terms.WelcomeTermFragment
import app.terms.acceptAllTerms
import app.terms.requestTerms
import app.terms.termSigned
import net.soldenia.androidtv.ui.WebviewActivity

class TermsActivity :
    BasePresenterActivity<TermsPresenter>(),
    TermsListener {

    /**
     * Assigned only in onCreate after the layout is set; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: TermsPresenter
    private var missingTerms: MissingTermsError? = null
    private var isFirstLaunch: Boolean = true
    /**
     * Stays null until onLinkOpened stores it, and onClickPolicy passes whatever value it holds at
     * that moment.
     */
    private var policyUrl: String? = null

    // WelcomeTermFragment's buttons

    fun onClickAcceptAll() {
        presenter.launch { presenter.acceptAllTerms() }
    }

    fun onClickSettings() {
        presenter.showCurrentTerm()
    }

    fun onClickPolicy() {
        startActivity(WebviewActivity.newIntent(this, policyUrl))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFirstLaunch = SharedPrefService.readIsFirstLaunch()

        // If the extra is missing, onError(null) shows a toast and onCreate carries on.
        // missingTerms stays null, so no request is made and the activity is not finished.
        intent.getParcelableExtra<MissingTermsError>("TERMS_TO_VALIDATE_KEY")?.also {
            missingTerms = it
        } ?: onError(null)

        // On first launch the light theme always wins; after that the dark-mode preference
        // decides.
        if (isFirstLaunch || !SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppLightTheme)
        } else {
            setTheme(R.style.AppDarkTheme)
        }
        setContentView(R.layout.activity_terms)

        Log.d("TermsActivity", "onCreate with terms needed: $missingTerms")

        presenter = TermsPresenter(this@TermsActivity, isFirstLaunch)
        missingTerms?.let { terms ->
            presenter.launch(presenter.defaultDispatcher) { presenter.requestTerms(terms) }
        }
    }

    // TermsListener

    override fun onLinkOpened(policyUrl: String, termDate: String) {
        this.policyUrl = policyUrl
        // The welcome fragment is added without a back stack entry. Later replace transactions
        // remove it, and popping the first term's transaction restores it.
        supportFragmentManager.beginTransaction().apply {
            add(
                R.id.termsContainer,
                WelcomeTermFragment().apply {
                    arguments = bundleOf(
                        "URL_POLICY_ARG" to policyUrl,
                        "TERM_DATE_VALUE_ARG" to termDate
                    )
                }
            )
            commit()
        }
    }

    override fun onTermValidated(term: Term, hasChecks: Boolean) {
        // Terms with checks get a TermFragment built from an argument bundle plus the shared
        // callback. Others get a PrivacyTermFragment that takes the term and callback in its
        // constructor.
        val fragment = if (hasChecks) {
            TermFragment().apply {
                arguments = bundleOf(
                    "TERM_ARG" to term
                )
                validationCallback = this@TermsActivity.validationCallback
            }
        } else {
            PrivacyTermFragment(term, this.validationCallback, true)
        }

        supportFragmentManager.beginTransaction().apply {
            // Sets the enter, exit, pop-enter and pop-exit animations, so moving forward and going
            // back both fade.
            setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
            addToBackStack(null)
            replace(R.id.termsContainer, fragment)
            commit()
        }
    }

    override fun onError(e: ApiException?) {
        // getErrorResId is called on a nullable receiver, so the null passed for a missing extra
        // still maps to a message.
        Toast.makeText(this, getString(e.getErrorResId()), Toast.LENGTH_LONG).show()
    }

    override fun onConsentChanged(hasProfile: Boolean) {
        Intent().also {
            it.putExtra("HAS_PROFILE_KEY", hasProfile)
            // The caller reads HAS_PROFILE_KEY from this result intent.
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }

    override fun onDismissed() {
        with(AppUtils) { restartToMainActivity() }
    }

    override fun onBackPressed() {
        // The index is decremented only while positive, so it never goes below zero. On the
        // welcome page the back stack is empty, so back does nothing and the activity stays open.
        if (presenter.currentIndex > 0) presenter.currentIndex--
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val termFragment = supportFragmentManager.findFragmentById(R.id.termsContainer)
            as? TermFragment

        val intercepted = termFragment?.run {
            when (keyCode) {
                // Center is consumed only when a TermFragment is showing and neither its checks
                // list nor its continue button has focus. Otherwise the key falls through to the
                // default handling.
                KeyEvent.KEYCODE_DPAD_CENTER -> requireView().run {
                    if (!findViewById<RecyclerView>(R.id.checksRecyler).isFocused &&
                        !findViewById<Button>(R.id.buttonContinue).isFocused
                    ) {
                        // if down not yet reached -> scroll down
                        val scrollBlock = findViewById<ScrollView>(R.id.scrollBlock)
                        // Each press scrolls 1000 px. y is the bottom of the content's first child
                        // minus the visible bottom. For example, a bottom of 2400, a height of 900
                        // and a scrollY of 1500 give 0, so focus moves to the checks list.
                        scrollBlock.smoothScrollBy(0, 1000)
                        val y = (scrollBlock.getChildAt(0) as LinearLayout).getChildAt(0).bottom -
                                (scrollBlock.height + scrollBlock.scrollY)

                        if (y <= 0) {
                            // if scroll complete -> focus on the checks list
                            findViewById<RecyclerView>(R.id.checksRecyler).requestFocus()
                        }
                        true
                    } else {
                        false
                    }
                }
                else -> {
                    false
                }
            }
        } ?: false

        // Only unconsumed keys reach the default Activity handling.
        return if (!intercepted) super.onKeyDown(keyCode, event) else intercepted
    }

    override fun createPresenter(): TermsPresenter {
        return presenter
    }

    /**
     * Built at construction and shared by both term fragment types; each signed term is logged and
     * then passed to termSigned in the presenter's scope.
     */
    private val validationCallback: (Term) -> Unit = { term ->
        Log.i("TermsPresenter", "Validating ${term.key} with ${term.checks}")
        presenter.launch { presenter.termSigned(term) }
    }
}
