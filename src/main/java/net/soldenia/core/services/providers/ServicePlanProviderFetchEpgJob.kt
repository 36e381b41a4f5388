/*
 * Loads the EPG via getEpg's default arguments, with verbose logs around the call.
 */
package net.soldenia.core.services.providers

import android.util.Log

private suspend fun ServicePlanProvider.fetchEpgJob() = Log.v("ServicePlanProvider", "Call getEpg").run {
    epgRepository.getEpg().also {
        Log.v("ServicePlanProvider", "Got getEpg response")
    }
}
