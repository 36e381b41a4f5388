/*
 * Display operations EpgPresenter calls to render and clear the guide.
 */
package app.epg

interface EpgView {

    fun showPrograms(epgLines: List<EpgLine>)
    fun showGrid()
    fun setDayTitle(title: Any)
    fun clearEpg()
    fun setMoments(moments: List<Int>, moment: Int)

}
