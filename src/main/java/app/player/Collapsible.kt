/*
 * Contract for views that switch between a compact look and an enlarged look.
 */
package app.player

interface Collapsible {
    fun collapse()
    fun expand()
}
