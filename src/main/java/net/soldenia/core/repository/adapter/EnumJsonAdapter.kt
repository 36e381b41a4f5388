package net.soldenia.core.repository.adapter

import util.bitstream.Logger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Json adapter for enum class, you can create it with constructor or factory method.
 * @property values the enum values, used to get the json string
 * @property jsonNames the json names, used to serialize or deserialize by matching an enum index
 * @property fallbackJsonName the default json name if value not found
 */
class EnumJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallbackValue: T
) : JsonAdapter<T>() {

    private val values: MutableList<T> = mutableListOf()
    private val jsonNames: MutableList<String> = mutableListOf()
    private var fallbackJsonName: String? = null

    init {
        // Go through the enum values
        enumType.enumConstants?.forEach {
            // Compute the name (key for serialization)
            // Can be overridden with a custom field name
            val jsonName = enumType.getField(it.name).getAnnotation(Json::class.java)?.name ?: it.name

            values.add(it)
            jsonNames.add(jsonName)
            if(it == fallbackValue) { fallbackJsonName = jsonName }
        }
    }

    /**
     * An unknown string gives index -1, so getOrNull returns null and the fallback is returned
     * after logging. With duplicate json names, the first matching constant wins.
     */
    override fun fromJson(reader: JsonReader): T {
        // The json value we get from the read reader
        val jsonName = reader.nextString()

        // Get the corresponding enum value, if not found fallback
        return jsonNames.indexOf(jsonName).let { index ->
            values.getOrNull(index)
        } ?: fallbackValue.apply {
            // apply returns fallbackValue itself, so this block only logs.
            val message = "EnumJsonAdapter Exception : expected one of ${jsonNames.joinToString(", ")} but have $jsonName. Fallback on $fallbackJsonName"
            Logger.log("EnumJsonAdapter", message)
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) {
        // A null value is written as JSON null. A value missing from the list is written under the
        // fallback's json name.
        if (value == null) {
            writer.value(null as String?)
        } else {
            // Get its json name
            val json = jsonNames.getOrNull(values.indexOf(value)) ?: fallbackJsonName.apply {
                val message = "EnumJsonAdapter Exception : value $value not found in ${jsonNames.joinToString(", ")}. Fallback on $fallbackJsonName"
                Logger.log("EnumJsonAdapter", message)
            }

            // Write it to the writer
            writer.value(json)
        }
    }

    companion object {

        /**
         * Returns null unless there are no qualifier annotations and the requested type is exactly
         * rawType, which leaves other types to Moshi's other factories.
         */
        private fun <T : Enum<T>> createAdapterOrNull(
            rawType: Class<T>, fallbackValue: T, type: Type, annotations: Set<Annotation>,
            moshi: Moshi
        ): JsonAdapter<T>? = if(annotations.isEmpty() && Types.equals(rawType, type))
                EnumJsonAdapter(rawType, fallbackValue) else null

        /**
         * Each factory serves the single enum type passed here, with its own fallback.
         */
        fun <T : Enum<T>> create(type: Class<T>, fallbackValue: T): JsonAdapter.Factory =
            JsonAdapter.Factory { requestedType, annotations, moshi ->
                createAdapterOrNull(type, fallbackValue, requestedType, annotations, moshi)
            }
    }
}
