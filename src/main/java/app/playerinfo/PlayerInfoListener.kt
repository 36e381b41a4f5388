/*
 * Receives finished PlayerInfoData from PlayerInfoPresenter on the main thread.
 */
package app.playerinfo

interface PlayerInfoListener {
    fun onInfoLoaded(playerInfoData: PlayerInfoData)
}
