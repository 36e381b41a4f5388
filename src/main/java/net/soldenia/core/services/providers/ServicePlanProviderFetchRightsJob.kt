/*
 * Fetches the rights set from AuthService, logging before and after; unlike its siblings it has no
 * receiver.
 */
package net.soldenia.core.services.providers

import android.util.Log
import net.soldenia.core.services.AuthService

private suspend fun fetchRightsJob(): Set<String> = Log.v("ServicePlanProvider", "Call getRights").run {
    AuthService.getRights().also {
        Log.v("ServicePlanProvider", "Got getRights response")
    }
}
