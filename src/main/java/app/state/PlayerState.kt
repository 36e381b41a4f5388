/*
 * Names the three states a player can be in.
 */
package app.state

enum class PlayerState {
    NOT_INIT,
    MENU,
    SEEK
}
