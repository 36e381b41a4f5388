/*
 * Exits of a running speed test: close the host or show failure.
 */
package speedtest

interface SpeedTestNavigator {
    fun finishHost()
    fun showKoScreen()
}
