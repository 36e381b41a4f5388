/*
 * Looks up VOD providers through a ServicePlanProvider set by init, and mapProvider swaps a
 * provider for the referenced copy with the same id.
 */
package net.soldenia.core.services

import net.soldenia.core.repository.model.Provider
import net.soldenia.core.services.providers.ServicePlanProvider
import util.bitstream.Logger

/**
 * Service for handling [Provider] data
 */
object VodProviderService {
    private const val TAG = "VodProviderService"
    /**
     * init must run before any lookup, or reading this lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var provider: ServicePlanProvider

    /** Init VodProviderService  */
    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    /** Return provider by its `id` */
    suspend fun getVodProviderById(id: String): Provider? = provider.getVodProviderById(id)

    internal suspend fun mapProvider(provider: Provider): Provider {
        // A null id or a failed lookup returns the given provider unchanged; only the failed
        // lookup is logged.
        return provider.id?.let {
            val result = getVodProviderById(it)
            if (result == null) {
                Logger.log(TAG, "[mapProvider] could not find provider $provider in referential!")
            }
            result
        } ?: provider
    }
}
