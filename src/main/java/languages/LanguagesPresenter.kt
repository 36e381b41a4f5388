/*
 * Presenter that holds only the view it was built with.
 */
package languages

import presenter.BasePresenter

class LanguagesPresenter(val view: LanguagesView) : BasePresenter()
