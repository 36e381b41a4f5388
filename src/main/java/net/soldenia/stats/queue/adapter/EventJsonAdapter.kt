/*
 * Writes an Event as two consecutive JSON strings, a type marker followed by the event's own JSON
 * text, and reads that pair back into the matching subclass. Both directions hand the payload to a
 * class-specific adapter from a lazily built reflective Moshi, so fromJson must read the two
 * strings in the order toJson writes them.
 */
package net.soldenia.stats.queue.adapter

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import net.soldenia.stats.model.Event
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

internal class EventJsonAdapter : JsonAdapter<Event>() {

    private val moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Event? {
        // Both strings are read before the marker is checked, so an unknown marker still consumes
        // its payload before null is returned.
        val type = reader.nextString()
        val data = reader.nextString()
        return when (type) {
            CONTENT_EVENT_MARKER -> {
                moshi.adapter(Event.ContentEvent::class.java).fromJson(data)
            }

            CONTENT_EVENT_DETAILS_MARKER -> {
                moshi.adapter(Event.ContentDetailEvent::class.java).fromJson(data)
            }

            else -> {
                // Unknown type marker
                null
            }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Event?) {
        when (value) {
            null -> {
                writer.nullValue()
            }

            is Event.ContentEvent -> {
                writer.value(CONTENT_EVENT_MARKER)
                // The payload is written as one string value of escaped JSON, which fromJson reads
                // back with nextString.
                writer.value(
                    moshi.adapter(
                        Event.ContentEvent::class.java
                    ).toJson(value)
                )
            }

            is Event.ContentDetailEvent -> {
                writer.value(CONTENT_EVENT_DETAILS_MARKER)
                writer.value(
                    moshi.adapter(
                        Event.ContentDetailEvent::class.java
                    ).toJson(value)
                )
            }
        }
    }

    private companion object {
        const val CONTENT_EVENT_MARKER = "ContentEvent"
        const val CONTENT_EVENT_DETAILS_MARKER = "ContentEventDetails"
    }
}
