/*
 * Shows the list of terms, opens a chosen term in a detail fragment and hands its validation to
 * the presenter. onCreate creates the presenter and adds TermsListFragment with onTermSelected as
 * its click listener. A click swaps the list for PrivacyTermFragment on the back stack, and that
 * fragment's validate callback launches termSigned in the presenter's coroutine scope. The
 * presenter answers through showTerms, onTermSigned and onError, and a successful signature
 * triggers back handling to return to the list.
 */
package net.soldenia.androidtv.ui.settings.terms

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.ui.base.BasePresenterActivity
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.SharedPrefService
import app.terms.PrivacyTermFragment
import app.settings.terms.TermSettingsPresenter
import app.settings.terms.termSigned
import app.settings.terms.TermSettingsView
import app.settings.terms.TermsListFragment

class TermSettingsActivity : BasePresenterActivity<TermSettingsPresenter>(), TermSettingsView {

    /**
     * Assigned in onCreate after setContentView, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: TermSettingsPresenter

    /**
     * onTermValidate is read only when this lambda runs, after both properties exist. The four
     * fades animate enter, exit, pop-enter and pop-exit, and addToBackStack lets back navigation
     * restore the list.
     */
    val onTermSelected: (Term) -> Unit = { term: Term ->
        var termFragment = PrivacyTermFragment(term, onTermValidate, false)

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out,
            )
            .addToBackStack(null)
            .replace(R.id.term_settings_fragment_container, termFragment)
            .commit()
    }

    /**
     * Launched in the presenter's scope so signing does not block the UI thread.
     */
    val onTermValidate: (Term) -> Unit = { term: Term ->
        Log.i("TermSettingsPresenter", "Validating ${term.key} with ${term.checks}")
        presenter.launch { presenter.termSigned(term) }
    }

    override fun createPresenter(): TermSettingsPresenter {
        return presenter
    }

    /**
     * While null, terms passed to showTerms are dropped.
     */
    var termsListener: ((List<Term>) -> Unit)? = null

    override fun showTerms(terms: List<Term>) {
        termsListener?.invoke(terms)
    }

    override fun onTermSigned() {
        onBackPressedDispatcher.onBackPressed()
        Toast.makeText(this, getString(R.string.terms_toast_success), Toast.LENGTH_SHORT).show()
    }

    /**
     * One generic message is shown whatever the error was.
     */
    override fun onError() {
        Toast.makeText(this, getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the inflated layout takes its colours.
        if (SharedPrefService.readIsDarkMode())
            setTheme(R.style.AppDarkTheme)
        else
            setTheme(R.style.AppLightTheme)


        setContentView(R.layout.activity_term_settings)
        presenter = TermSettingsPresenter(this)

        val termsFragment = TermsListFragment()
        termsFragment.termClickListener = onTermSelected
        supportFragmentManager.beginTransaction()
            .add(R.id.term_settings_fragment_container, termsFragment)
            .commit()
    }
}
