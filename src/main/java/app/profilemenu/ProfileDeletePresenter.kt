/*
 * Holds the view that DeleteProfileCoroutine reports its deletion result to.
 */
package app.profilemenu

import presenter.BasePresenter

class ProfileDeletePresenter(
    val view: ProfileDeleteView
) : BasePresenter()
