/*
 * Receives whether a profile deletion succeeded; ProfileDeleteFragment implements it.
 */
package app.profilemenu

interface ProfileDeleteView {
    fun onDeleteResult(didDelete: Boolean)
}
