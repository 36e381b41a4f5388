/*
 * Stands in for the operator's backend servers: the main API (/api/v1/...), the DRM API
 * (/sub/v1/drm/...), the stats API (/api/v1/stats), the player error reporting service
 * (/player/...), the licence and media servers (with the onboarding video, /static/...), the RTSP
 * player's timeout settings (/cfg/rash_timeout.json, from the data files) and the router's speed-test file.
 * One loopback HTTP server, started in-process; point the app at it with the system property
 * backend.url (analytics.Analytics.backendUrl) = "http://127.0.0.1:" + port, before the first request.
 * Sign-in is a plain stand-in: the login by IP of this machine (loopback) is accepted.
 * Billing is the plain stand-in in Billing.kt: it answers unpaid.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.Collections
import javax.imageio.ImageIO

@Suppress("UNCHECKED_CAST")
class BackendServer(private val dataDir: File = File(System.getProperty("backend.data", "stubs/server/data")), port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port
    val url: String get() = "http://127.0.0.1:$port"

    val billing = Billing()
    var state = BackendState(dataDir) { url }
        private set
    private val s: BackendState get() = state

    /** Back to the data files' state and to unpaid billing (issued tokens stay valid). */
    fun reset() {
        state = BackendState(dataDir) { url }
        billing.paid = false
    }

    /** What the stats endpoint received: one entry per event. */
    val stats: MutableList<Obj> = Collections.synchronizedList(mutableListOf())
    /** Player error and OTT fallback reports received, with their path. */
    val reports: MutableList<Pair<String, Obj>> = Collections.synchronizedList(mutableListOf())
    /** Canal reports received: act, id, position. */
    val canalReports: MutableList<Map<String, String?>> = Collections.synchronizedList(mutableListOf())
    /** RTSP licences granted: the service each was for. */
    val rashLicences: MutableList<String?> = Collections.synchronizedList(mutableListOf())

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val authTokens = mutableSetOf<String>()

    fun start(): BackendServer = apply {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, envelopeError("internal", e.toString()))
            } finally {
                ex.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    // ---------------------------------------------------------------------------------------
    // HTTP plumbing
    // ---------------------------------------------------------------------------------------
    private class Reply(val status: Int, val body: Any?)

    private class Call(val ex: HttpExchange, val groups: List<String>, val bodyText: String) {
        val query: Map<String, String> = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        fun header(name: String): String? = ex.requestHeaders.getFirst(name)
        operator fun get(i: Int) = groups[i]
    }

    private val routes = mutableListOf<Triple<String, Regex, (Call) -> Reply>>()
    private fun route(method: String, path: String, handler: (Call) -> Reply) {
        routes += Triple(method, Regex(path.replace("{}", "([^/]+)")), handler)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val body = ex.requestBody.readBytes()
        when {
            path.startsWith("/img/") -> return send(ex, 200, image(path), "image/png")
            // Every path under these prefixes gets manifest text, including the video.mp4 the
            // manifest points to (for /media/vod/v1/manifest.mpd that is /media/vod/v1/video.mp4),
            // so a player is given a manifest where a media server would send media bytes.
            path.startsWith("/media/") || path.startsWith("/static/") -> return send(ex, 200, manifest(path).toByteArray(), "application/dash+xml")
            path == "/cfg/rash_timeout.json" -> return send(ex, 200, File(dataDir, "rash_timeout.json").readBytes())
            // The init.mp4 and numbered .m4s segment paths that the live manifest names also lie
            // under /playlist/, so they too are answered with the live manifest text rather than
            // media.
            path.startsWith("/playlist/") -> return send(ex, 200, liveManifest(path).toByteArray(), "application/dash+xml")
            path.startsWith("/licence/") -> return licence(ex, body)
            path == "/fixed/1G" -> return speedTest(ex)
        }
        for ((method, regex, handler) in routes) {
            val m = regex.matchEntire(path) ?: continue
            if (method != ex.requestMethod) continue
            val reply = handler(Call(ex, m.groupValues.drop(1), String(body)))
            return send(ex, reply.status, json.toJson(reply.body).toByteArray())
        }
        send(ex, 404, envelopeError("not_found", "$path"))
    }

    private fun send(ex: HttpExchange, status: Int, body: Any?, type: String = "application/json") {
        val bytes = body as? ByteArray ?: json.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun envelopeError(code: String, msg: String, details: Obj = emptyMap()) =
        mapOf("success" to false, "error" to mapOf("code" to code, "msg" to msg) + details)

    private fun ok(result: Any? = null) = Reply(200, mapOf("success" to true, "result" to result))
    private fun error(status: Int, code: String, msg: String, details: Obj = emptyMap()) = Reply(status, envelopeError(code, msg, details))
    private fun notFound(what: String) = error(404, "not_found", "$what not found")
    private fun Call.body(): Any? = bodyText.takeIf { it.isNotBlank() }?.let { json.fromJson(it) }
    private fun Call.obj(): Obj = body() as? Obj ?: emptyMap()

    // ---------------------------------------------------------------------------------------
    // Tokens: JWTs with a payload the app reads with android Base64.DEFAULT, '-' and '_' mapped back first
    // ---------------------------------------------------------------------------------------
    private fun jwt(payload: Obj): String {
        val enc = Base64.getEncoder().withoutPadding()
        return enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            enc.encodeToString(json.toJson(payload).toByteArray()) + ".stand-in"
    }

    private fun exp() = state.now() + 3600

    private fun authToken(): String =
        jwt(mapOf("exp" to exp(), "report_stats" to true, "region" to "idf", "jti" to state.newId("t"))).also { synchronized(authTokens) { authTokens += it } }

    fun rightsToken(): String = jwt(mapOf(
        "exp" to exp(),
        "rights" to json.toJson(mapOf("uid" to 1, "channels" to state.rightChannels(), "packs" to state.subscribedPacks.toList())),
        "canal_rights" to json.toJson(mapOf("channels" to emptyMap<String, Any>())),
        "has_parental_code" to true, "has_purchase_code" to (state.purchaseCode != null),
        "services" to state.subscribedServices.keys.toList(),
    ))

    private fun Call.authorized(): Boolean =
        header("Authorization")?.removePrefix("Bearer ")?.let { synchronized(authTokens) { it in authTokens } } == true

    private fun authed(handler: (Call) -> Reply): (Call) -> Reply = { c ->
        if (!c.authorized()) error(401, "unauthorized", "missing or unknown auth token")
        else s.accountRefusal?.let { error(400, it, "account refused") }
            ?: s.rightsRefusal?.takeIf { c.header("X-Fbx-Rights-Token") != null }?.let { error(403, it, "rights token refused") }
            ?: handler(c)
    }

    private fun loginResult(): Obj = mapOf(
        "token" to authToken(), "profiles" to state.profiles, "max_profile_count" to state.maxProfiles,
        "vod_purchases" to state.purchases.map { mapOf("id" to it["id"], "content_id" to it["content_id"], "expire_date" to it["expire_date"]) },
    )

    private fun missingTerms(): Reply? {
        val missing = state.terms.map { it["key"] as String }.filter { it !in state.signedTerms }
        if (missing.isEmpty()) return null
        return error(400, "missing_terms", "terms to sign", mapOf("missing_terms" to mapOf("terms" to missing, "token" to "terms-token")))
    }

    // ---------------------------------------------------------------------------------------
    // Codes
    // ---------------------------------------------------------------------------------------
    private fun badCode(kind: String): Reply? {
        val failures = if (kind == "bad_purchase_code") ++state.badPurchaseCodes else ++state.badParentalCodes
        return if (failures > state.codeAttempts) error(400, "code_rate_limit", "too many attempts", mapOf("code_rate_limit" to mapOf("wait_time" to 300)))
        else error(400, kind, "wrong code", mapOf(kind to mapOf("attempts_left" to state.codeAttempts - failures, "wait_time" to 0)))
    }

    /** null when the purchase code is right. */
    private fun checkPurchaseCode(code: Any?): Reply? =
        if (code == state.purchaseCode) null.also { state.badPurchaseCodes = 0 } else badCode("bad_purchase_code")

    private fun refused() = error(402, "payment_refused", "payment refused")

    // ---------------------------------------------------------------------------------------
    // Playback
    // ---------------------------------------------------------------------------------------
    private fun playbackInfo(kind: String, id: String, position: Long? = null, programId: String? = null, recordId: String? = null): Obj = mapOf(
        "type" to "content", "media_url" to "$url/media/$kind/$id/manifest.mpd", "stream_type" to "dash", "drm" to "widevine",
        "license_server" to "$url/licence/widevine", "license_headers" to recordId?.let { mapOf("x-fbx-npvr-token" to "npvr-$it") },
        "subtitles" to mapOf("fra" to "$url/media/$kind/$id/fra.vtt"), "position" to position,
        "program_id" to programId, "record_id" to recordId,
    )

    /**
     * The license field is just the Base64 of licence: plus what. It carries no keys, so it is not
     * something a Widevine CDM could load, unlike the licence a real licence server returns.
     */
    private fun licenceAnswer(what: String) = mapOf("license" to Base64.getEncoder().encodeToString("licence:$what".toByteArray()))

    private fun licence(ex: HttpExchange, request: ByteArray) {
        val token = Call(ex, emptyList(), "").query["token"]
        if (token == null || synchronized(authTokens) { token !in authTokens }) return send(ex, 403, ByteArray(0))
        // Any token the server issued passes, whatever the licence path. The body is the bytes of
        // licence: followed by the request echoed unchanged, not a Widevine licence. A missing or
        // unknown token gets 403 with no body.
        send(ex, 200, "licence:".toByteArray() + request, "application/octet-stream")
    }

    private fun manifest(path: String) = """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT60S" minBufferTime="PT2S" profiles="urn:mpeg:dash:profile:isoff-on-demand:2011">
  <Period id="0" start="PT0S">
    <AdaptationSet mimeType="video/mp4" contentType="video">
      <Representation id="v0" bandwidth="500000" width="640" height="360" codecs="avc1.42c01e">
        <BaseURL>${path.substringBeforeLast('/')}/video.mp4</BaseURL>
      </Representation>
    </AdaptationSet>
  </Period>
</MPD>
"""

    /** A live channel: a dynamic manifest whose window is the last 10 min of timeshift (the player joins it at the live edge). */
    private fun liveManifest(path: String) = """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="dynamic" availabilityStartTime="1970-01-01T00:00:00Z" minimumUpdatePeriod="PT10S" timeShiftBufferDepth="PT10M" minBufferTime="PT2S" profiles="urn:mpeg:dash:profile:isoff-live:2011">
  <Period id="0" start="PT0S">
    <AdaptationSet mimeType="video/mp4" contentType="video">
      <SegmentTemplate timescale="1" duration="2" startNumber="0" initialization="${path.substringBeforeLast('/')}/init.mp4" media="${path.substringBeforeLast('/')}/${'$'}Number${'$'}.m4s"/>
      <Representation id="v0" bandwidth="500000" width="640" height="360" codecs="avc1.42c01e"/>
    </AdaptationSet>
    <AdaptationSet mimeType="audio/mp4" contentType="audio" lang="fra">
      <SegmentTemplate timescale="1" duration="2" startNumber="0" initialization="${path.substringBeforeLast('/')}/fra/init.mp4" media="${path.substringBeforeLast('/')}/fra/${'$'}Number${'$'}.m4s"/>
      <Representation id="a0" bandwidth="64000" codecs="mp4a.40.2" audioSamplingRate="48000"/>
    </AdaptationSet>
    <AdaptationSet mimeType="audio/mp4" contentType="audio" lang="eng">
      <SegmentTemplate timescale="1" duration="2" startNumber="0" initialization="${path.substringBeforeLast('/')}/eng/init.mp4" media="${path.substringBeforeLast('/')}/eng/${'$'}Number${'$'}.m4s"/>
      <Representation id="a1" bandwidth="64000" codecs="mp4a.40.2" audioSamplingRate="48000"/>
    </AdaptationSet>
  </Period>
</MPD>
"""

    private fun image(path: String): ByteArray {
        val img = BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB)
        // Each /img/ path gets a flat one-colour 64×36 PNG, not a picture. Color(int) takes the
        // low 24 bits of the path's hashCode as RGB, and OR-ing in 0x404040 keeps every channel at
        // least 0x40, so a hash of 1 gives 0x404041.
        img.createGraphics().apply { color = Color(path.hashCode() or 0x404040); fillRect(0, 0, 64, 36); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun speedTest(ex: HttpExchange) {
        val chunk = ByteArray(64 * 1024)
        ex.sendResponseHeaders(200, 0)
        runCatching { repeat(256) { ex.responseBody.write(chunk) } }
    }

    // ---------------------------------------------------------------------------------------
    // Routes (paths of the app's Retrofit interfaces)
    // ---------------------------------------------------------------------------------------
    init {
        // sign-in stand-in
        route("POST", "/api/v1/user/login") { c ->
            if (!c.ex.remoteAddress.address.isLoopbackAddress) return@route error(403, "unauthorized", "unknown line")
            s.loginRefusal?.let { return@route error(403, it, "line refused") }
            missingTerms() ?: ok(loginResult())
        }
        route("POST", "/api/v1/user/challenge/auth") { ok(mapOf("token" to "challenge-${s.newId("c")}", "expire" to s.now() + 300)) }
        route("POST", "/api/v1/user/challenge/login") { missingTerms() ?: ok(loginResult()) }
        route("GET", "/api/v1/user/rights", authed { s.rightsRefusal?.let { error(400, it, "rights refused") } ?: ok(rightsToken()) })
        // the developer login test's certificate sign-in (LoginTestActivity): any signed challenge is accepted
        route("POST", "/api/v2/user/login/challenge") { ok("challenge-${s.newId("c")}") }
        route("POST", "/api/v2/user/login") { ok(mapOf("token" to authToken())) }
        route("GET", "/api/v1/user/rights_proxad", authed { ok(jwt(mapOf("exp" to exp(), "rights" to mapOf("channels" to s.rightChannels()))) + ".stand-in") })

        // codes
        route("GET", "/api/v1/user/parental_code", authed { ok(true) })
        route("POST", "/api/v1/user/parental_code/token", authed { c ->
            if (c.obj()["token"] != s.parentalCode) badCode("bad_parental_code")!!
            else { s.badParentalCodes = 0; ok("parental-${s.newId("c")}".also { s.cat5Tokens += it }) }
        })
        route("GET", "/api/v1/user/purchase_code", authed { ok(s.purchaseCode != null) })
        route("PUT", "/api/v1/user/purchase_code", authed { c ->
            val b = c.obj()
            // an account without a code takes its first one (CreatePurchaseCodeActivity) without the old one
            (if (s.purchaseCode == null) null else checkPurchaseCode(b["old_code"])) ?: ok().also { s.purchaseCode = b["new_code"] as String }
        })

        // profiles
        route("GET", "/api/v1/user/profiles", authed { ok(s.profiles) })
        route("POST", "/api/v1/user/profiles", authed { c ->
            if (s.profiles.size >= s.maxProfiles) return@authed error(400, "max_profiles", "too many profiles")
            val p = c.obj().toMutableMap().apply { put("id", s.newId("pr")) }
            s.profiles += p
            ok(p)
        })
        route("PUT", "/api/v1/user/profiles/{}", authed { c ->
            val p = s.profiles.find { it["id"] == c[0] } ?: return@authed notFound("profile")
            p.putAll(c.obj().filterValues { it != null }); p["id"] = c[0]
            ok(p)
        })
        route("DELETE", "/api/v1/user/profiles/{}", authed { c ->
            if (s.profiles.removeIf { it["id"] == c[0] }) ok() else notFound("profile")
        })

        // terms (before login the app passes the token of the missing_terms error)
        val termsList = { s.terms.map { t ->
            t.filterKeys { it != "signed" } + mapOf("checks" to (t["checks"] as List<Obj>).map { ch ->
                ch + mapOf("value" to (s.termChecks["${t["key"]}.${ch["key"]}"] ?: (t["key"] in s.signedTerms)))
            })
        } }
        route("GET", "/api/v1/user/terms") { c -> if (c.query["token"] == null && !c.authorized()) error(401, "unauthorized", "no token") else ok(termsList()) }
        route("POST", "/api/v1/user/terms") { c ->
            if (c.query["token"] == null && !c.authorized()) return@route error(401, "unauthorized", "no token")
            for (v in c.body() as List<Obj>) {
                val term = s.terms.find { it["key"] == v["key"] } ?: continue
                val checks = v["checks"] as Obj? ?: emptyMap()
                checks.forEach { (k, value) -> s.termChecks["${term["key"]}.$k"] = value == true }
                val mandatoryOk = (term["checks"] as List<Obj>).all { it["mandatory"] != true || checks[it["key"]] == true }
                if (v["accepted"] == true && mandatoryOk) s.signedTerms += term["key"] as String else s.signedTerms -= term["key"] as String
            }
            ok(termsList())
        }

        // avatars and apps
        route("GET", "/api/v1/avatars") {
            val a = s.avatars
            ok(mapOf("colors" to a["colors"], "tones" to a["tones"], "age_ranges" to (a["age_ranges"] as List<Obj>).map { r ->
                mapOf("key" to r["key"], "display" to (r["display"] ?: r["key"]), "picture" to s.picture("age_${r["key"]}"), "avatar_shapes" to (r["shapes"] as List<List<String>>).map {
                    mapOf("key" to it[0], "gender" to it[1], "picture" to s.picture("avatar_${it[0]}"))
                })
            }))
        }
        route("GET", "/api/v1/apps") { ok(mapOf("apps" to s.apps.map { mapOf("id" to it) })) }
        // the app asks for the voucher without an auth token (RetrofitClient.instance)
        route("GET", "/api/v1/user/appletvplus/voucher") {
            // The qr_code is the same kind of flat-colour PNG from image(), not a code a phone
            // could scan.
            ok(mapOf("title" to "<b>Votre offre partenaire</b>", "legal" to "Offre soumise a conditions.",
                "qr_code" to Base64.getEncoder().encodeToString(image("/img/voucher.png")),
                "qr_code_infos" to mapOf("title" to "Activez votre offre", "instructions" to "Scannez le code avec votre telephone.")))
        }

        // line-up, guide
        route("GET", "/api/v1/service_plan") { ok(s.servicePlan()) }
        route("GET", "/api/v1/epg/{}") { c ->
            val start = s.now().let { it - it % 21600 } + if (c[0] == "next") 21600 else 0
            if (c[0] != "current" && c[0] != "next") notFound("timing") else ok(s.epg(start, start + 21600))
        }
        route("GET", "/api/v1/epg/channels/{}/{}") { c ->
            val start = c[1].toLong()
            if (s.channel(c[0]) == null) notFound("channel")
            else ok(mapOf("start" to start, "end" to start + 21600, "entries" to s.programmes(c[0], start, start + 21600).map(s::liveItem)))
        }
        route("GET", "/api/v1/user/diffusions/{}", authed { c -> s.programme(c[0])?.let { ok(s.liveItem(it)) } ?: notFound("diffusion") })

        // home (the app asks for it without a token: HomeContentCall uses the plain client)
        route("GET", "/api/v1/home") {
            ok(listOf(
                mapOf("title" to "En direct", "entries" to s.rightChannels().mapNotNull { s.onNow(it) }.map { p ->
                    mapOf("type" to "live", "live" to p, "pictures" to s.contentPictures("programme_${p["content_id"]}"))
                }),
                mapOf("title" to "A revoir", "entries" to s.replays.map(s::replayItem)),
                mapOf("title" to "Films", "entries" to s.vods.map { v -> s.vodItem(v) + mapOf("type" to "vod") }),
            ))
        }
        route("GET", "/api/v1/home/resume", authed {
            ok(mapOf("title" to "Reprendre", "entries" to s.positions.mapNotNull { (id, pos) ->
                s.vod(id)?.let { s.vodItem(it) + mapOf("type" to "vod", "position" to pos) }
                    ?: s.replay(id)?.let { s.replayItem(it) + mapOf("position" to pos) }
                    ?: s.records.find { it["id"] == id }?.let { mapOf("type" to "recording", "record" to it.filterKeys { k -> k != "live" }, "live" to it["live"], "position" to pos) }
            }))
        })
        route("GET", "/api/v1/home/top", authed { ok(mapOf("title" to "Top", "entries" to s.vods.take(2).map { s.vodItem(it) + mapOf("type" to "vod") })) })
        route("GET", "/api/v1/home/suggested_channels", authed { ok(mapOf("variant_id" to "a", "channel_ids" to s.suggestedChannels)) })

        // replay
        route("GET", "/api/v1/replay/tiles") {
            ok(s.portals.map { p -> mapOf("id" to p["id"], "name" to p["name"], "pictures" to (s.portal(p)["pictures"]), "portal" to mapOf("id" to p["id"])) })
        }
        route("GET", "/api/v1/replay/portals/{}") { c ->
            s.portals.find { it["id"] == c[0] }?.let { ok(s.portal(it)) } ?: notFound("portal")
        }
        route("GET", "/api/v1/replay/collections/{}") { c ->
            s.collection(c[0])?.let { ok(mapOf("type" to "collection", "pictures" to s.contentPictures(c[0]), "collection" to it)) } ?: notFound("collection")
        }
        route("GET", "/api/v1/replay/programs/{}") { c -> ok(mapOf("replay" to s.replay(c[0])?.let(s::portalProgram))) }
        route("GET", "/api/v1/replay/programs/{}/playback_info", authed { c ->
            val r = s.replay(c[0]) ?: return@authed notFound("replay")
            val channelId = s.portals.first { it["id"] == r["portal"] }["channel_id"]
            if (channelId !in s.rightChannels()) error(400, "need_subscription", "channel not subscribed")
            else ok(playbackInfo("replay", c[0], s.positions[c[0]], programId = c[0]))
        })

        // VOD
        route("GET", "/api/v1/vod/contents/{}") { c -> s.vod(c[0])?.let { ok(s.vodItem(it)) } ?: notFound("content") }
        route("GET", "/api/v1/vod/contents/{}/trailer/playback_info") { c ->
            if (s.vods.none { (it["trailer_ids"] as List<Double>).any { t -> t.toInt().toString() == c[0] } }) notFound("trailer")
            else ok(playbackInfo("trailer", c[0]).filterKeys { it != "license_server" })
        }
        route("GET", "/api/v1/vod/grids/{}") { c ->
            s.grids[c[0]]?.let { g -> ok(mapOf("title" to g["title"], "entries" to (g["vod"] as List<String>).mapNotNull(s::vod).map(s::vodItem))) } ?: notFound("grid")
        }
        route("GET", "/api/v1/vod/groups/{}") { c ->
            s.groups[c[0]]?.let { g -> ok(mapOf("entries" to (g["vod"] as List<String>).mapNotNull(s::vod).map(s::vodItem))) } ?: notFound("group")
        }
        // a partner's VOD home (portal id = service id): its provider, its own titles as the highlight line, then the catalogue
        route("GET", "/api/v1/vod/portals/{}") { c ->
            s.services[c[0]]?.let { sv -> ok(mapOf(
                "provider" to mapOf("id" to c[0], "name" to sv["title"], "type" to "svod", "service_name" to c[0]),
                "lines" to listOf(
                    mapOf("title" to sv["title"], "layout" to "landscape", "entries" to s.vods.filter { v -> s.offers(v).any { it["provider_id"] == c[0] } }.map(s::vodItem)),
                    mapOf("title" to "Catalogue", "layout" to "portrait", "entries" to s.vods.map(s::vodItem)),
                ),
            )) } ?: notFound("portal")
        }
        route("GET", "/api/v1/user/vod/purchases", authed { ok(s.purchases.map { mapOf("id" to it["id"], "content_id" to it["content_id"], "expire_date" to it["expire_date"]) }) })
        route("POST", "/api/v1/user/vod/purchases", authed { c ->
            val b = c.obj()
            val (vod, offer) = s.offer(b["offer_id"] as String?) ?: return@authed notFound("offer")
            checkPurchaseCode(b["purchase_code"])?.let { return@authed it }
            val price = (offer["price"] as Double).toInt()
            if ((b["price"] as Double?)?.toInt() != price) return@authed error(400, "invalid_price", "price changed")
            if (!billing.charge("vod ${offer["id"]}", price)) return@authed refused()
            val now = s.now()
            val purchase = mapOf("id" to s.newId("pu"), "content_id" to vod["content_id"], "vod_id" to vod["id"], "expire_date" to now + 48 * 3600)
            s.purchases += purchase
            ok(mapOf("pictures" to s.contentPictures("vod_${vod["id"]}"), "vod_purchase" to mapOf(
                "id" to purchase["id"], "price" to price, "offer" to offer, "vod" to (s.vodItem(vod)["vod"]),
                "purchase_date" to now, "start_date" to now, "expire_date" to purchase["expire_date"], "is_valid" to true,
            )))
        })
        route("POST", "/api/v1/user/vod/purchases/{}/playback_info", authed { c ->
            val p = s.purchases.find { it["id"] == c[0] || it["content_id"] == c[0] || it["vod_id"] == c[0] }
                ?: return@authed error(400, "need_subscription", "not purchased")
            ok(playbackInfo("vod", p["vod_id"] as String, s.positions[p["vod_id"]], programId = p["vod_id"] as String))
        })
        route("POST", "/api/v1/user/svod/{}/programs/{}/playback_info", authed { c ->
            // the app names the SVOD offer (PlaybackPlayerPresenter.loadVodSvodPlaybackInfo): its provider is the service
            if ((s.offer(c[0])?.second?.get("provider_id") ?: c[0]) !in s.subscribedServices) error(400, "need_subscription", "service not subscribed")
            else s.vod(c[1])?.let { ok(playbackInfo("vod", it["id"] as String, s.positions[it["id"]], programId = it["id"] as String)) } ?: notFound("program")
        })
        route("POST", "/api/v1/user/license/npvr/{}", authed { c ->
            if (s.records.none { it["id"] == c[0] }) notFound("record") else ok(licenceAnswer("npvr:${c[0]}"))
        })
        route("POST", "/api/v1/user/license/{}/{}", authed { c -> ok(licenceAnswer("${c[0]}:${c[1]}")) })

        // positions and reports
        route("PUT", "/api/v1/user/positions/{}", authed { c ->
            val b = c.obj()
            val id = (b["id"] ?: b["record_id"] ?: b["program_id"])?.toString() ?: return@authed error(400, "invalid_request", "no id")
            (b["position"] as Double?)?.let { s.positions[id] = it.toLong() }
            ok()
        })
        route("POST", "/api/v1/user/canal/report", authed { c -> canalReports += mapOf("act" to c.query["act"], "id" to c.query["id"], "position" to c.query["position"]); ok() })

        // search
        route("GET", "/api/v1/search") { c ->
            val q = c.query["filter"]?.lowercase()
            fun hit(title: Any?) = q == null || title.toString().lowercase().contains(q)
            val results = mutableListOf<Obj>()
            if (q != null) s.channels.filter { hit(it["name"]) }.forEach {
                results += mapOf("type" to "channel", "channel" to mapOf("id" to it["id"], "name" to it["name"]), "pictures" to s.contentPictures("channel_${it["id"]}"))
            }
            // a channel's programme on air or next, unless a multi-programme content has its title: one diffusion, live or to come
            if (q != null) s.channels.flatMap { c -> listOfNotNull(s.onNow(c["id"] as String)).flatMap { p -> listOf(p) + s.programmes(c["id"] as String, p["end"] as Long, p["end"] as Long + 1) } }
                .filter { p -> hit(p["title"]) && s.multiContents.none { it["title"] == p["title"] } }.forEach { p ->
                    results += mapOf("type" to "content", "pictures" to s.contentPictures("programme_${p["content_id"]}"), "content" to mapOf(
                        "content_id" to p["content_id"], "title" to p["title"], "description" to p["description"], "duration_seconds" to p["duration_seconds"],
                        "display_as" to if (p["start"] as Long <= s.now()) "live" else "diffusion", "diffusions" to listOf(p),
                    ))
                }
            s.searchCollections.filter { hit(it.value["name"]) }.forEach { (id, col) ->
                results += mapOf("type" to "collection", "collection" to mapOf("id" to id, "title" to col["name"]), "pictures" to s.contentPictures(id))
            }
            s.multiContents.filter { hit(it["title"]) }.forEach { m ->
                val mc = s.multiContent(m)
                results += mapOf("type" to "content", "pictures" to s.contentPictures("content_${m["id"]}"), "content" to mapOf(
                    "content_id" to m["id"], "title" to m["title"], "genre" to m["genre"], "description" to m["description"],
                    "display_as" to (m["display_as"] ?: "diffusion"), "diffusions" to mc["diffusions"],
                ))
            }
            s.vods.filter { hit(it["title"]) }.forEach { v ->
                results += mapOf("type" to "content", "pictures" to s.contentPictures("vod_${v["id"]}"), "content" to mapOf(
                    "content_id" to v["content_id"], "title" to v["title"], "genre" to v["genre"], "year" to v["year"],
                    "duration_seconds" to v["duration_seconds"], "description" to v["description"], "display_as" to "vod",
                ))
            }
            ok(if (q == null) results.take(6) else results)
        }
        route("GET", "/api/v1/search/collections/{}") { c ->
            s.searchCollections[c[0]]?.let { col ->
                ok(mapOf("name" to col["name"], "genre" to col["genre"], "pictures" to s.contentPictures(c[0]),
                    "contents" to (col["contents"] as List<String>).mapNotNull { id -> s.multiContents.find { it["id"] == id } }.map(s::multiContent)))
            } ?: notFound("collection")
        }
        route("GET", "/api/v1/search/contents/{}") { c -> s.multiContents.find { it["id"] == c[0] }?.let { ok(s.multiContent(it)) } ?: notFound("content") }
        route("GET", "/api/v1/search/columns/{}/contents") { c -> ok(s.multiContents.filter { it["column"] == c[0] }.map(s::multiContent)) }
        route("GET", "/api/v1/search/programs/{}/contents") { c ->
            val title = s.programme(c[0])?.get("title") ?: s.replay(c[0])?.get("title")
            ok(s.multiContents.filter { it["title"] == title }.map(s::multiContent))
        }

        // subscriptions (billing stand-in: unpaid)
        route("GET", "/api/v1/subscription/tv", authed {
            ok(s.packs.map { (id, p) -> mapOf("id" to id, "name" to p["name"], "type" to "pack", "price" to p["price"],
                "state" to if (id in s.subscribedPacks) "subscribed" else "unsubscribed", "can_unsubscribe" to (id in s.subscribedPacks && id !in s.endingPacks)) })
        })
        route("GET", "/api/v1/subscription/svod", authed {
            ok(mapOf("services" to s.subscribedServices.mapValues { (id, date) -> mapOf("title" to s.services[id]?.get("title"), "creation_date" to date) }))
        })
        route("GET", "/api/v1/subscription/channels/{}/offers", authed { c ->
            ok(s.packs.filter { c[0] in (it.value["channels"] as List<*>) && it.key !in s.subscribedPacks }
                .map { (id, p) -> mapOf("id" to id, "name" to p["name"], "type" to "pack", "price" to p["price"], "promo_msg" to p["promo_msg"], "abo_msg" to p["abo_msg"]) })
        })
        // the partner apps that may start a subscription; the app asks without an auth token (RetrofitClient.instance)
        route("GET", "/api/v1/subscription/allowed_packages") { ok(listOf("com.partner.club")) }
        route("POST", "/api/v1/subscription/offers/subscribe", authed { c ->
            val b = c.obj()
            val pack = s.packs[b["offer_id"]] ?: return@authed notFound("offer")
            checkPurchaseCode(b["code"])?.let { return@authed it }
            if (!billing.charge("pack ${b["offer_id"]}", (pack["price"] as Double).toInt())) return@authed refused()
            s.subscribedPacks += b["offer_id"] as String
            ok()
        })
        route("POST", "/api/v1/subscription/offers/unsubscribe", authed { c ->
            val b = c.obj()
            checkPurchaseCode(b["code"])?.let { return@authed it }
            val id = b["offer_id"] as String?
            // at the period's end: the pack stays until then
            if (id !in s.subscribedPacks) notFound("subscription")
            else if (b["now"] == false) { s.endingPacks += id!!; ok() }
            else { s.subscribedPacks.remove(id); ok() }
        })
        route("POST", "/api/v1/subscription/services/subscribe", authed { c ->
            val b = c.obj()
            val id = b["service_id"] as String? ?: ""
            val service = s.services[id] ?: return@authed notFound("service")
            checkPurchaseCode(b["code"])?.let { return@authed it }
            if (!billing.charge("service $id", (service["price"] as Double).toInt())) return@authed refused()
            s.subscribedServices[id] = s.now()
            ok()
        })
        route("POST", "/api/v1/subscription/services/unsubscribe", authed { c ->
            val b = c.obj()
            // the app sends the purchase code as the reason (SubscriptionRepository.unsubscribeService)
            checkPurchaseCode(b["reason"])?.let { return@authed it }
            if (s.subscribedServices.remove(b["subscription_key"]) != null) ok() else notFound("subscription")
        })

        // recordings
        route("GET", "/api/v1/user/npvr/records", authed {
            val done = s.records.filter { s.recordEnd(it) <= s.now() && s.recordEnd(it) > s.now() - 30 * 86400 }
            ok(done.groupBy { (it["live"] as Obj?)?.get("title") as String? ?: "" }.map { (title, list) ->
                mapOf("key" to title.lowercase().replace(' ', '_'), "title" to title, "entries" to list.map(s::recordJson))
            })
        })
        route("GET", "/api/v1/user/npvr/scheduled", authed { ok(s.records.filter { s.recordEnd(it) > s.now() }.map(s::recordJson)) })
        route("GET", "/api/v1/user/npvr/old", authed { ok(s.records.filter { s.recordEnd(it) <= s.now() - 30 * 86400 }.map(s::recordJson)) })
        route("POST", "/api/v1/user/npvr/records", authed { c ->
            val b = c.obj()
            val now = s.now()
            // channel_id: a channel (what is on now) or, as RecordingFragment sends it, a diffusion id
            val liveChannel = (b["channel_id"] as String?)?.takeIf { s.channel(it) != null }
            val target = liveChannel ?: b["program_id"] as String? ?: b["channel_id"] as String? ?: return@authed error(400, "invalid_request", "nothing to record")
            val (channelId, programme, start, end) = when {
                liveChannel != null -> s.onNow(liveChannel)?.let { listOf(liveChannel, it, it["start"], it["end"]) }
                s.channel(target) != null -> listOf(target, s.programmes(target, (b["offset_start"] as Double).toLong(), (b["offset_start"] as Double).toLong() + 1).firstOrNull(),
                    (b["offset_start"] as Double).toLong(), (b["offset_end"] as Double).toLong())
                else -> s.programme(target)?.let { listOf(it["channel_id"], it, it["start"], it["end"]) }
            } ?: return@authed notFound("programme")
            val channel = s.channel(channelId as String)!!
            if (channel["npvr"] != true) return@authed error(400, "npvr_not_allowed", "channel can't be recorded")
            if (channelId !in s.rightChannels()) return@authed error(400, "need_subscription", "channel not subscribed")
            val marginBefore = (b["margin_start"] as Double?)?.toInt() ?: 0
            val marginAfter = (b["margin_end"] as Double?)?.toInt() ?: 0
            val duration = ((end as Long) - (start as Long)).toInt()
            if (s.quotaUse() + duration + marginBefore + marginAfter > s.freeQuota)
                return@authed error(400, "over_quota", "recording quota used up", mapOf("over_quota" to mapOf("can_increase" to (s.freeQuota + s.quotaStep <= s.maxQuota), "next_quota" to s.freeQuota + s.quotaStep)))
            val record = mutableMapOf<String, Any?>(
                "id" to s.newId("rec"), "channel_id" to channelId, "start_time" to maxOf(start, if (liveChannel != null) now else start),
                "duration" to duration, "margin_before" to marginBefore, "margin_after" to marginAfter, "live" to programme,
            )
            s.records += record
            ok(s.recordJson(record))
        })
        route("DELETE", "/api/v1/user/npvr/records/{}", authed { c -> if (s.records.removeIf { it["id"] == c[0] }) ok() else notFound("record") })
        route("DELETE", "/api/v1/user/npvr/records", authed { c ->
            val ids = c.obj()["record_ids"] as List<*>? ?: emptyList<Any>()
            s.records.removeIf { it["id"] in ids }
            ok()
        })
        route("GET", "/api/v1/user/npvr/quota", authed {
            ok(mapOf("free" to s.freeQuota, "current_use" to s.quotaUse(), "period_max_usage" to s.freeQuota, "price_per_hour_ct" to 10))
        })
        route("PUT", "/api/v1/user/npvr/quota", authed { c ->
            val quota = (c.obj()["quota"] as Double?)?.toInt() ?: return@authed error(400, "invalid_request", "no quota")
            if (quota <= s.freeQuota) return@authed ok()
            if (!billing.charge("quota $quota", (quota - s.freeQuota) / 3600 * 10)) return@authed refused()
            s.freeQuota = quota
            ok()
        })
        route("POST", "/api/v1/user/npvr/records/{}/playback_info", authed { c ->
            val r = s.records.find { it["id"] == c[0] } ?: return@authed notFound("record")
            if ((r["start_time"] as Long) > s.now()) return@authed error(400, "record_not_started", "recording not started")
            ok(playbackInfo("npvr", c[0], s.positions[c[0]], recordId = c[0]))
        })

        // DRM API (/sub/v1) and the RASH licence URL
        route("POST", "/sub/v1/drm/{}") { c ->
            if (c.header("X-Access-Token").isNullOrEmpty()) error(401, "unauthorized", "no access token")
            else ok(licenceAnswer("${c[0]}:${c.obj()["licenseRequest"]}") + mapOf("expiration" to s.now() + 86400))
        }
        route("POST", "/api/v1/rash/license/widevine") { c ->
            // the request holds the stream's PSSH, which names its service (rtsp.RtspServer)
            val service = Regex("service=(\\w+)").find(String(Base64.getDecoder().decode(c.obj()["licenseRequest"] as String? ?: "")))?.groupValues?.get(1)
            if (service in s.parentalChannels && c.header("X-Parental-Token") !in s.cat5Tokens) return@route error(400, "need_parental_code", "parental code needed")
            rashLicences += service
            ok(licenceAnswer("rash:${c.obj()["licenseRequest"]}") + mapOf("expiration" to s.now() + 86400))
        }

        // stats
        route("POST", "/api/v1/stats") { c ->
            if (!c.authorized()) return@route Reply(401, mapOf("success" to false, "error" to mapOf("code" to "unauthorized", "msg" to "no token")))
            val events = runCatching { c.body() as List<Obj> }.getOrNull()
                ?: return@route Reply(400, mapOf("success" to false, "error" to mapOf("code" to "invalid_request", "msg" to "not a list")))
            stats += events
            Reply(200, mapOf("success" to true))
        }

        // player error reports
        route("POST", "/player/{}") { c -> reports += c[0] to c.obj(); Reply(200, mapOf("success" to true)) }
    }
}

/** Runs the server alone: `backend.BackendServerKt [port]`; prints its URL (the value for backend.url). */
fun main(args: Array<String>) {
    val server = BackendServer(port = args.firstOrNull()?.toInt() ?: 0).start()
    println(server.url)
}
