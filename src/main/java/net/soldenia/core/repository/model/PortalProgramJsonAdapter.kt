/*
 * Decodes one program object from JSON into a PortalProgram by reading the object token by token,
 * instead of relying on Moshi's generated or reflective mapping. Each known key fills a nullable
 * local, and unknown keys are skipped. Nested values such as pictures, casting, countries,
 * availability, portal, deeplink objects and the audience-measurement map are handed to lazily
 * created adapters from a private Moshi instance. Once the closing brace is read, the locals are
 * passed to the PortalProgram constructor, where defaults are applied and the id check is made.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PortalProgramJsonAdapter {
    /**
     * addLast places the reflective Kotlin factory after Moshi's built-in adapters, and lazy means
     * nothing is built until the first nested value is read.
     */
    private val moshi: Moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }
    private val picturesAdapter: JsonAdapter<Pictures> by lazy {
        moshi.adapter(Pictures::class.java)
    }
    private val castingAdapter: JsonAdapter<List<Casting>> by lazy {
        // List<Casting> is erased at runtime, so the element type has to be given explicitly
        // through Types.newParameterizedType.
        moshi.adapter<List<Casting>>(Types.newParameterizedType(List::class.java, Casting::class.java))
    }
    private val countriesAdapter: JsonAdapter<List<String>> by lazy {
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
    }
    private val availabilityAdapter: JsonAdapter<PortalProgramAvailability> by lazy {
        moshi.adapter(PortalProgramAvailability::class.java)
    }
    private val previewPortalAdapter: JsonAdapter<PreviewPortal> by lazy {
        moshi.adapter(PreviewPortal::class.java)
    }
    private val deeplinkAdapter: JsonAdapter<DeepLink> by lazy {
        moshi.adapter(DeepLink::class.java)
    }
    private val mediametrieContentDataAdapter: JsonAdapter<Map<String, String>> by lazy {
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    }
    @Throws(Exception::class)
    @FromJson fun fromJson(reader: JsonReader): PortalProgram {
        // Every local starts as null, so an absent key and an explicit value that the branches
        // below turn into null end up looking the same.
        var id: String? = null
        var title: String? = null
        var casting: List<Casting>? = null
        var availability: PortalProgramAvailability? = null
        var pictures: Pictures? = null
        var subTitle: String? = null
        var year: Int? = null
        var parentalRating: Int? = null
        var shortDescription: String? = null
        var durationSeconds: Int? = null
        var season: Int? = null
        var episode: Int? = null
        var deeplink: String? = null
        var genre: String? = null
        var countries: List<String>? = null
        var description: String? = null
        var portal: PreviewPortal? = null
        var firstAirDate: Long? = null
        var collectionId: String? = null
        var contentId: String? = null
        var broadcastChannelId: String? = null
        var mediametrieContentData: Map<String, String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. Keys not listed
            // here fall through to skipValue, so extra fields do not break parsing.
            when (reader.nextName()) {
                // id and content_id may arrive either as a string or as a number
                "id" -> when (reader.peek()) {
                    JsonReader.Token.STRING -> id = reader.nextString()
                    // A numeric id is turned into text, so 42 becomes "42". Moshi's nextInt fails
                    // on values such as 4.5, or on numbers outside the Int range.
                    JsonReader.Token.NUMBER -> id = reader.nextInt().toString()
                    else -> throw JsonDataException("unexpected token for id")
                }
                "content_id" -> when (reader.peek()) {
                    JsonReader.Token.STRING -> contentId = reader.nextString()
                    JsonReader.Token.NUMBER -> contentId = reader.nextInt().toString()
                    else -> throw JsonDataException("unexpected token for contentId")
                }
                "title" -> title = reader.nextString()
                "sub_title" -> subTitle = reader.nextString()
                "year" -> year = reader.nextInt()
                "parental_rating" -> parentalRating = reader.nextInt()
                "short_description" -> shortDescription = reader.nextString()
                "duration_seconds" -> durationSeconds = reader.nextInt()
                "season" -> season = reader.nextInt()
                "episode" -> episode = reader.nextInt()
                // deeplink is either a plain string or an object holding the Android TV link
                "deeplink" -> when (reader.peek()) {
                    JsonReader.Token.STRING -> deeplink = reader.nextString()
                    // Only the androidtv member of the nested object is kept. If the adapter
                    // returns null, deeplink is null as well.
                    JsonReader.Token.BEGIN_OBJECT -> deeplink = deeplinkAdapter.fromJson(reader)?.androidtv
                    else -> {
                        // Any other token, such as a JSON null, still has to be consumed so the
                        // reader stays positioned on the next name.
                        reader.skipValue()
                        // This also clears a deeplink set by an earlier duplicate key.
                        deeplink = null
                    }
                }
                "genre" -> genre = reader.nextString()
                "pictures" -> pictures = picturesAdapter.fromJson(reader)
                "casting" -> casting = castingAdapter.fromJson(reader)
                "countries" -> countries = countriesAdapter.fromJson(reader)
                "description" -> description = reader.nextString()
                "first_air_date" -> firstAirDate = reader.nextLong()
                "availability" -> availability = availabilityAdapter.fromJson(reader)
                "portal" -> portal = previewPortalAdapter.fromJson(reader)
                "collection_id" -> collectionId = reader.nextString()
                "broadcast_channel_id" -> broadcastChannelId = reader.nextString()
                "mediametrie_info" -> mediametrieContentData = mediametrieContentDataAdapter.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        // This must follow the loop, because hasNext turns false only at the closing brace, which
        // endObject then consumes.
        reader.endObject()

        // Only id is mandatory, and a missing id raises a plain Exception rather than
        // JsonDataException. A missing title becomes an empty string and missing casting becomes
        // an empty list, while every other field stays nullable.
        return PortalProgram(
            id ?: throw Exception("missing id in JSON"), contentId, title ?: "",
            subTitle, year, parentalRating, shortDescription,
            durationSeconds, season, episode, genre, pictures, casting ?: emptyList(),
            countries, description, firstAirDate, availability, portal, collectionId, deeplink, broadcastChannelId,
            mediametrieContentData
        )
    }
}
