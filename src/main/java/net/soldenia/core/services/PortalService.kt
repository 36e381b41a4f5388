package net.soldenia.core.services

import net.soldenia.core.repository.model.Portal
import net.soldenia.core.services.providers.ServicePlanProvider

/**
 * Service for handling [Portal] data
 */
object PortalService {
    /**
     * init must run before getPortalById, otherwise this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var provider: ServicePlanProvider

    /** Init PortalService  */
    fun init(provider: ServicePlanProvider) {
        this.provider = provider
    }

    /** Return portal by id */
    suspend fun getPortalById(id: String): Portal? = provider.getPortalById(id)
}
