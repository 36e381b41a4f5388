/*
 * Moshi serialises the recording ids under the JSON key record_ids.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class DeleteRecordingsBody(@Json(name = "record_ids") val recordingIds: List<String>)
