/*
 * Each read of ServicePlanProvider.epgRepository builds a new EpgRepository instance.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.EpgRepository

private val ServicePlanProvider.epgRepository get() = EpgRepository()
