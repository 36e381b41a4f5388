/*
 * Wraps an ApiToken named FREE_RIGHTS_TOKEN and, whenever its value is computed, reads
 * purchase-code, parental-code and subscribed-service entries from the decoded payload into
 * fields. isSubscribedToService then answers from the last list parsed.
 */
package net.soldenia.core.repository

import android.util.Log
import util.bitstream.Logger

/**
 * Represent the rights token
 */
class RightsToken(refreshFn: suspend () -> String, onChangeFn: () -> Unit) : ApiToken(
    "FREE_RIGHTS_TOKEN",
    refreshFn,
    onChangeFn
) {
    var hasCydaZa = false
    var hasPurchaseCode = false
    private var subscribedServices = listOf<String>()

    /**
     * Returns the superclass result unchanged; the payload parsing below only updates fields.
     */
    override fun computeValue(value: String): Boolean {
        val res = super.computeValue(value)
        val json = payload
        if (json != null) {
            try {
                hasPurchaseCode = json.get(HAS_PURCHASE_CODE) as Boolean
                hasCydaZa = json.get(HAS_PARENTAL_CODE) as Boolean
                val services = json.getJSONArray(SUBSCRIBED_SERVICES)
                subscribedServices = (0 until services.length()).map {
                    services.get(it) as String
                }
            } catch (e: Exception) {
                // Fields are set in order, so if has_parental_code is missing after
                // has_purchase_code was read, hasPurchaseCode changes while hasCydaZa and the
                // services list keep their previous values.
                Logger.log(TAG, "Could not to retrieve purchase / parental code status or services from JSON payload: $e", null)
            }
        } else {
            Log.e(TAG, "Cannot further decode JSON payload as it is missing.")
        }
        return res
    }

    /**
     * Exact, case-sensitive match; false until a services array has been parsed.
     */
    fun isSubscribedToService(serviceName: String): Boolean {
        return serviceName in subscribedServices
    }

    companion object {
        private const val TAG = "RightsToken"

        const val HAS_PARENTAL_CODE = "has_parental_code"
        const val HAS_PURCHASE_CODE = "has_purchase_code"
        const val SUBSCRIBED_SERVICES = "services"
    }
}
