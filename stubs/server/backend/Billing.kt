/*
 * Stands in for the operator's billing system (card payments behind VOD purchases, channel
 * offers, service subscriptions and recording quota increases).
 * A plain stand-in: it answers unpaid, so every charge is refused. Only code among the tests may
 * set `paid` to have charges accepted.
 */
package backend

class Billing {
    /** Set only by tests: charges are accepted while true. */
    @Volatile
    var paid = false

    /** True when the charge of [cents] for [what] went through. */
    fun charge(what: String, cents: Int): Boolean = paid
}
