/*
 * Click callback for a channel number: once the presenter has loaded lines, it shows menu level 3,
 * runs the grid scene, then scrolls to that row.
 */
package app.epg

import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity

class EpgLineClickHandler(private val presenter: EpgFragment) : (Int) -> Unit {
    override fun invoke(channelNumber: Int) {
        val channelIndex = presenter.presenter.indexOfChannel(channelNumber)
        if (channelIndex == null) {
            return
        }
        (presenter.activity as? MainActivity)?.showMenuLevel(3)
        presenter.runScene(R.id.epgGrid, presenter.binding.background)
        presenter.scrollToChannel(channelIndex)
    }
}
