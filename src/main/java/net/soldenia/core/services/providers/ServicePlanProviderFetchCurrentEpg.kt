/*
 * Suspends to load the EPG for EpgRepository.Timing.CURRENT through epgRepository, passing on its
 * nullable result.
 */
package net.soldenia.core.services.providers

import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.Epg

private suspend fun ServicePlanProvider.fetchCurrentEpg(): Epg? =
    epgRepository.getEpg(EpgRepository.Timing.CURRENT)
