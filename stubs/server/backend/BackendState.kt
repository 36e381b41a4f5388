/*
 * Stands in for the operator's back-office data behind the API: the channel line-up, packs and
 * services, the programme guide, the replay and VOD catalogues, the account (profiles, codes,
 * terms, recordings and their quota, purchases, playback positions).
 * Loaded from the JSON files in stubs/server/data; everything the app changes is kept here, in
 * memory, for the life of the server.
 */
package backend

import com.squareup.moshi.Moshi
import java.io.File

typealias Obj = Map<String, Any?>

@Suppress("UNCHECKED_CAST")
class BackendState(private val dataDir: File, private val base: () -> String) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private fun load(name: String) = json.fromJson(File(dataDir, name).readText()) as Obj

    private val lineup = load("lineup.json")
    private val catalogue = load("catalogue.json")
    private val account = load("account.json")

    val channels = lineup["channels"] as List<Obj>
    val packs = lineup["packs"] as Map<String, Obj>
    val services = lineup["services"] as Map<String, Obj>
    val suggestedChannels = lineup["suggested_channels"] as List<String>
    val apps = lineup["apps"] as List<String>
    val vods = catalogue["vod"] as List<Obj>
    val grids = catalogue["grids"] as Map<String, Obj>
    val groups = catalogue["groups"] as Map<String, Obj>
    val portals = catalogue["portals"] as List<Obj>
    val replays = catalogue["replays"] as List<Obj>
    val replayCollections = catalogue["replay_collections"] as Map<String, Obj>
    val multiContents = catalogue["multi_contents"] as List<Obj>
    val searchCollections = catalogue["search_collections"] as Map<String, Obj>
    val avatars = account["avatars"] as Obj
    val maxProfiles = (account["max_profile_count"] as Double).toInt()
    private val quotaData = account["quota"] as Obj
    val quotaStep = (quotaData["step"] as Double).toInt()
    /** The most the quota can be raised to. */
    val maxQuota = (quotaData["period_max_usage"] as Double).toInt()
    val codeAttempts = (account["code_attempts"] as Double).toInt()

    // ---- account state ----
    val profiles = (account["profiles"] as List<Obj>).map { it.toMutableMap() }.toMutableList()
    private var nextId = 100
    fun newId(prefix: String) = "$prefix${nextId++}"
    /** null: the account has no purchase code yet. */
    var purchaseCode: String? = account["purchase_code"] as String
    val parentalCode = account["parental_code"] as String
    var badPurchaseCodes = 0
    var badParentalCodes = 0
    /** Cat5 tokens issued for the right parental code: with one, a protected channel's licence is granted. */
    val cat5Tokens = mutableSetOf<String>()
    /** Refusal code of the sign-in by network (e.g. "bad_origin_network", "unauthorized_tv_plan"); null accepts the line. */
    var loginRefusal: String? = null
    /** The account's state that the calls after sign-in answer ("suspended_account", "closed_account", "unauthorized_tv_plan"); null answers them. */
    var accountRefusal: String? = null
    /** Refusal code of the rights token's refresh, which also refuses the calls still carrying a rights token; null accepts it. */
    var rightsRefusal: String? = null
    val terms = (account["terms"] as List<Obj>).map { it.toMutableMap() }
    val signedTerms = terms.filter { it["signed"] == true }.map { it["key"] as String }.toMutableSet()
    val termChecks = mutableMapOf<String, Boolean>()
    var freeQuota = (quotaData["free"] as Double).toInt()
    val records = mutableListOf<MutableMap<String, Any?>>()
    val purchases = mutableListOf<Obj>()
    val subscribedPacks = mutableSetOf<String>()
    /** Packs cancelled at the period's end: still subscribed until then, no longer cancellable. */
    val endingPacks = mutableSetOf<String>()
    val subscribedServices = mutableMapOf<String, Long>()
    val positions = mutableMapOf<String, Long>()

    fun now() = System.currentTimeMillis() / 1000

    // ---- pictures: plain solid images served by the server ----
    fun picture(name: String) = "${base()}/img/$name.png"
    fun contentPictures(name: String) = mapOf("main" to picture(name), "preview" to picture(name), "logo" to picture("logo"))

    // ---- line-up and rights ----
    fun channel(id: String?) = channels.find { it["id"] == id }
    fun isFree(channel: Obj) = channel["free"] == true
    /** Channels whose licence asks for the parental code. */
    val parentalChannels = channels.filter { it["parental"] == true }.map { it["id"] as String }

    /** Channels the account may watch: the free ones, plus those of the packs it pays for. */
    fun rightChannels(): List<String> = channels.filter { isFree(it) }.map { it["id"] as String } +
        subscribedPacks.flatMap { packs[it]?.get("channels") as List<String>? ?: emptyList() }

    fun servicePlan(): Obj = mapOf(
        "channels" to channels.associate { c ->
            val id = c["id"] as String
            id to mapOf(
                "id" to id, "name" to c["name"], "color" to c["color"], "free_access" to isFree(c),
                "icon_dark" to picture("channel_$id"), "icon_light" to picture("channel_$id"),
                "streams" to mapOf("dash_id" to id, "rash_id" to id),
                "npvr_allowed" to c["npvr"], "start_over_allowed" to true, "adult" to false, "kids" to false,
            )
        },
        "channel_list" to channels.map { mapOf("number" to it["number"], "channel_id" to it["id"], "type" to (it["type"] ?: "channel"), "mosaic" to it["mosaic"]?.let { m -> mapOf("channels" to m) }) },
        "packs" to packs.mapValues { (_, p) -> mapOf("external_id" to p["external_id"], "channels" to p["channels"]) },
        "portals" to portals.associate { (it["id"] as String) to portal(it, withCategories = false) },
        "vod_providers" to services.mapValues { (id, s) -> mapOf("id" to id, "name" to s["title"], "type" to "svod", "service_name" to id) },
    )

    // ---- programme guide: each channel repeats its day grid from midnight UTC ----
    fun programmes(channelId: String, from: Long, to: Long): List<Obj> {
        val c = channel(channelId) ?: return emptyList()
        val day = c["day"] as List<List<Any>>
        val out = mutableListOf<Obj>()
        var dayStart = from - Math.floorMod(from, 86400L)
        while (dayStart < to) {
            var t = dayStart
            var i = 0
            while (t < dayStart + 86400) {
                val slot = day[i % day.size]
                val end = minOf(t + (slot[1] as Double).toLong() * 60, dayStart + 86400)
                if (end > from && t < to) out += programme(channelId, t, end, slot, i % day.size)
                t = end
                i++
            }
            dayStart += 86400
        }
        return out
    }

    private fun programme(channelId: String, start: Long, end: Long, slot: List<Any>, index: Int): Obj = mapOf(
        "id" to "${channelId}_$start", "content_id" to "${channelId}_$index", "channel_id" to channelId,
        "title" to slot[0], "type" to slot[2], "start" to start, "end" to end,
        "parental_rating" to (slot[3] as Double).toInt(), "duration_seconds" to (end - start).toInt(),
        "description" to "${slot[0]} sur ${channel(channelId)?.get("name")}.",
    )

    /** A programme by its id (channel_start). */
    fun programme(id: String): Obj? {
        val channelId = id.substringBefore('_')
        val start = id.substringAfter('_').toLongOrNull() ?: return null
        return programmes(channelId, start, start + 1).find { it["id"] == id }
    }

    fun liveItem(p: Obj): Obj = mapOf("type" to "live", "live" to p, "pictures" to contentPictures("programme_${p["content_id"]}"))

    fun onNow(channelId: String): Obj? = now().let { programmes(channelId, it, it + 1).firstOrNull() }

    fun epg(start: Long, end: Long): Obj = mapOf(
        "start" to start, "end" to end,
        "entries" to channels.associate { c -> (c["id"] as String) to programmes(c["id"] as String, start, end).map(::liveItem) },
    )

    // ---- replay ----
    fun replay(id: String?) = replays.find { it["id"] == id }

    fun portal(p: Obj, withCategories: Boolean = true): Obj = mapOf(
        "id" to p["id"], "name" to p["name"], "channel_id" to p["channel_id"], "access_type" to "free", "locked" to false,
        "pictures" to portalPictures(p["id"] as String),
        "categories" to if (!withCategories) null else (p["categories"] as List<Obj>).map { cat ->
            mapOf(
                "id" to cat["id"], "name" to cat["name"],
                "entries" to (cat["replays"] as List<String>).mapNotNull { replay(it) }.map(::replayItem) +
                    (cat["collections"] as List<String>).map { mapOf("type" to "collection", "pictures" to contentPictures(it), "collection" to collection(it)) },
            )
        },
    )

    private fun portalPictures(id: String) = picture("portal_$id").let {
        mapOf("logo_light" to it, "logo_dark" to it, "banner_light" to it, "banner_dark" to it, "header_light" to it, "header_dark" to it)
    }

    fun portalProgram(r: Obj): Obj {
        val portal = portals.first { it["id"] == r["portal"] }
        val aired = now() - ((r["days_old"] as Double).toLong() * 86400)
        return mapOf(
            "id" to r["id"], "content_id" to r["content_id"], "title" to r["title"], "sub_title" to r["sub_title"],
            "duration_seconds" to r["duration_seconds"], "genre" to r["genre"], "description" to r["description"],
            "casting" to emptyList<Any>(), "first_air_date" to aired, "broadcast_channel_id" to portal["channel_id"],
            "availability" to mapOf("start" to aired, "end" to aired + 30 * 86400),
            "pictures" to mapOf("main" to picture("replay_${r["id"]}"), "replay_preview" to picture("replay_${r["id"]}")),
            "portal" to mapOf("id" to portal["id"], "channel_id" to portal["channel_id"], "name" to portal["name"],
                "pictures" to portalPictures(portal["id"] as String), "access_type" to "free"),
            "collection_id" to replayCollections.entries.find { r["id"] in (it.value["replays"] as List<*>) }?.key,
        )
    }

    fun replayItem(r: Obj): Obj = mapOf("type" to "replay", "pictures" to contentPictures("replay_${r["id"]}"), "replay" to portalProgram(r))

    fun collection(id: String): Obj? = replayCollections[id]?.let { c ->
        val entries = (c["replays"] as List<String>).mapNotNull { replay(it) }.map(::replayItem)
        mapOf("id" to id, "title" to c["title"], "program_count" to entries.size, "entries" to entries)
    }

    // ---- VOD ----
    fun vod(id: String?) = vods.find { it["id"] == id || it["content_id"] == id }

    fun offers(v: Obj) = v["offers"] as List<Obj>

    fun vodItem(v: Obj): Obj = mapOf(
        "pictures" to contentPictures("vod_${v["id"]}"),
        "vod" to v.filterKeys { it != "offers" } + mapOf(
            "formats" to offers(v).map { it["format"] }.distinct(),
            // each offer names its provider, the store's when the data gives none
            "offer_groups" to listOf(mapOf("offers" to offers(v).map { mapOf("provider_id" to "store") + it })),
            // a rental or sale is the operator's own store (a provider of another type), a subscription its service's
            "providers" to offers(v).map { it["provider_id"] as String? }.distinct().map {
                if (it == null) mapOf("id" to "store", "name" to "Boutique", "type" to "tvod")
                else mapOf("id" to it, "name" to services[it]?.get("title"), "type" to "svod", "service_name" to it)
            },
        ),
    )

    fun offer(id: String?): Pair<Obj, Obj>? = vods.firstNotNullOfOrNull { v -> offers(v).find { it["id"] == id }?.let { v to it } }

    // ---- multi-programme contents ----
    fun multiContent(m: Obj): Obj {
        val now = now()
        val diffusions = channels.flatMap { programmes(it["id"] as String, now - 3600, now + 3 * 86400) }.filter { it["title"] == m["title"] }
        return mapOf(
            "id" to m["id"], "title" to m["title"], "genre" to m["genre"], "description" to m["description"], "casting" to emptyList<Any>(),
            "pictures" to mapOf("main" to picture("content_${m["id"]}")),
            "diffusions" to diffusions, "replays" to (m["replays"] as List<String>).mapNotNull { replay(it) }.map(::portalProgram),
            "externals" to (m["externals"] ?: emptyList<Any>()),
        )
    }

    // ---- recordings ----
    fun recordEnd(r: Obj) = (r["start_time"] as Long) + (r["duration"] as Int) + (r["margin_after"] as Int)
    fun quotaUse() = records.sumOf { (it["duration"] as Int) + (it["margin_before"] as Int) + (it["margin_after"] as Int) }
    fun recordJson(r: Obj): Obj = mapOf(
        "record" to r.filterKeys { it != "live" }, "live" to r["live"],
        "pictures" to contentPictures("record_${r["id"]}"),
    )
}
