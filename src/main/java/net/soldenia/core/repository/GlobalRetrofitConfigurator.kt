/*
 * Installs the global OkHttp client on the Retrofit builder after applying
 * OkHttpClientConfigurator's timeout, cache, interceptors and event listener. Converter factories
 * are left as they are.
 */
package net.soldenia.core.repository

import net.garrobex.RetrofitBuilder
import net.garrobex.configure

object GlobalRetrofitConfigurator : (RetrofitBuilder) -> Unit {
    override fun invoke(builder: RetrofitBuilder) {
        // Global client with global configuration
        val globalHttpClient = RetrofitClient.globalOkHttpClient
            .configure(OkHttpClientConfigurator)
        builder.client = globalHttpClient
    }
}
