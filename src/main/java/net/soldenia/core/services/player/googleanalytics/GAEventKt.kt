/*
 * Writes an error log under the "GAEvent" tag naming a property and the two values that were
 * compared.
 */
@file:JvmName("GAEventKt")

package net.soldenia.core.services.player.googleanalytics

import android.util.Log

internal fun logInconsistency(property: String, expected: Any?, actual: Any?) {
    Log.e("GAEvent", "[logInconsistency] $property was <$expected> but actual is <$actual>.")
}
