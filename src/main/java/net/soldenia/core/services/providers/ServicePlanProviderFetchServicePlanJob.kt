/*
 * Fetches the nullable ServicePlan through channelRepository; run ignores Log.v's return and
 * yields getServicePlan's result, logged after arrival.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.repository.model.ServicePlan

private suspend fun ServicePlanProvider.fetchServicePlanJob(): ServicePlan? =
    Log.v("ServicePlanProvider", "Call getServicePlan").run {
        channelRepository.getServicePlan().also {
            Log.v("ServicePlanProvider", "Got getServicePlan response")
        }
    }
