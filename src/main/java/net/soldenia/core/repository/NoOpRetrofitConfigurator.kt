/*
 * Invoking it does nothing, so the builder's settings stay as they were.
 */
package net.soldenia.core.repository

import net.garrobex.RetrofitBuilder

object NoOpRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        // Do nothing
    }
}
