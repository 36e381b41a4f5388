/*
 * Callbacks a host implements to learn of validated terms, opened links, errors, consent changes
 * and dismissal.
 */
package app.terms

import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Term

interface TermsListener {

    fun onTermValidated(term: Term, validated: Boolean)

    fun onLinkOpened(name: String, link: String)

    fun onError(e: ApiException? = null)

    fun onConsentChanged(consent: Boolean)

    fun onDismissed()
}
