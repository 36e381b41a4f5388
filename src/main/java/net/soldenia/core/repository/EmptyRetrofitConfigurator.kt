/*
 * When invoked, it leaves the given Retrofit builder unchanged.
 */
package net.soldenia.core.repository

import net.garrobex.RetrofitBuilder

object EmptyRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        // Do nothing
    }
}
