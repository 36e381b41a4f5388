/*
 * Keeps the view for callbacks and caches the last loaded terms.
 */
package app.settings.terms

import net.soldenia.core.repository.model.Term
import presenter.BasePresenter

class TermSettingsPresenter(val view: TermSettingsView) : BasePresenter() {
    var terms: List<Term>? = null
}
