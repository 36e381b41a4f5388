/*
 * States for a counter that is counting up, counting down or stopped.
 */
package app.player

enum class CounterDirection {
    INCREMENTING,
    DECREMENTING,
    IDLE,
}
