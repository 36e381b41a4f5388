package app.profilemenu

import mvp.BasePresenter

/**
 * Only holds the view that DeleteProfileCoroutine reports its result to.
 */
class ProfileDeletePresenter(
    override val view: ProfileDeleteView
) : BasePresenter<ProfileDeleteView>()
