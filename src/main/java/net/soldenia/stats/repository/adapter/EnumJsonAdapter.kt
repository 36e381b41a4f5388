/*
 * Serializes one enum type by its JSON names and reads unknown names as a fixed fallback constant.
 * The constructor pairs each constant with its @Json name, or else its declared name, in two
 * index-aligned lists that both directions search.
 */
package net.soldenia.stats.repository.adapter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Maps enum values from JSON, using a fallback value for unknown names.
 */
class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallbackValue: T
) : JsonAdapter<T>() {

    private val values = mutableListOf<T>()
    private val jsonNames = mutableListOf<String>()
    private var fallbackJsonName: String? = null

    init {
        enumType.enumConstants?.forEach { value ->
            val name = value.name
            // With @Json(name = "live") on a constant, "live" becomes the name written and
            // accepted for it.
            val jsonName =
                enumType.getField(name).getAnnotation(Json::class.java)?.name ?: name

            values += value
            jsonNames += jsonName

            if (value == fallbackValue) {
                fallbackJsonName = jsonName
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.value(null as String?)
        } else {
            val popped = jsonNames.getOrNull(values.indexOf(value))
            writer.value(popped ?: fallbackJsonName)
        }
    }

    override fun fromJson(reader: JsonReader): T? {
        val string = reader.nextString()
        // An unmatched name gives index -1, getOrNull yields null and the fallback is returned.
        return values.getOrNull(jsonNames.indexOfFirst { it == string }) ?: fallbackValue
    }

    companion object {
        /**
         * Hands out an adapter only for exactly this enum class with no qualifier annotations,
         * otherwise null so Moshi tries other factories.
         */
        fun <T : Enum<T>> create(type: Class<T>, fallbackValue: T): JsonAdapter.Factory =
            JsonAdapter.Factory { requestedType, annotations, _ ->
                if (annotations.isEmpty() && Types.equals(type, requestedType)) {
                    EnumJsonAdapter(type, fallbackValue)
                } else {
                    null
                }
            }

    }
}
