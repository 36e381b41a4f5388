/*
 * Moshi adapter that reads a DRM response either as a bare JSON string, taken as the license, or
 * as an object with license and expiration fields. fromJson dispatches on the next token; for an
 * object it consumes the opening brace, lets parseOqeeDrmResponse read the fields, then consumes
 * the closing brace. Any other token, such as null, a number or an array, throws.
 */
package net.soldenia.core.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import net.soldenia.core.repository.model.free.OqeeDrmResponse

class DrmResponseAdapter {
    @FromJson
    fun fromJson(reader: JsonReader): OqeeDrmResponse {
        return when(val token = reader.peek()) {
            JsonReader.Token.STRING ->
                OqeeDrmResponse(license = reader.nextString())
            JsonReader.Token.BEGIN_OBJECT -> {
                reader.beginObject()
                val drmResponse = parseOqeeDrmResponse(reader)
                reader.endObject()
                drmResponse
            }
            else -> {
                throw Exception("Unhandled JSON token $token")
            }
        }
    }

    private fun parseOqeeDrmResponse(reader: JsonReader): OqeeDrmResponse {
        // Missing fields keep these defaults, so {"license":"abc"} yields license "abc" with
        // expiration 0, and {} yields a null license.
        var expiration: Long = 0
        var license: String? = null

        while (reader.hasNext()) {
            when(val token = reader.peek()) {
                JsonReader.Token.NAME -> {
                    // Names other than license and expiration have their values skipped, including
                    // nested objects or arrays.
                    val name = reader.nextName()
                    when (name) {
                        "license" -> {
                            license = reader.nextString()
                        }
                        "expiration" -> {
                            expiration = reader.nextLong()
                        }
                        else -> reader.skipValue()
                    }
                }
                else -> {
                    throw Exception("Unhandled token $token")
                }
            }
        }
        return OqeeDrmResponse(license = license, expiration = expiration)
    }

}
