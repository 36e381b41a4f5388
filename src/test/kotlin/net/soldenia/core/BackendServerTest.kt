/*
 * Integration tests that run the app's repositories and services against the BackendServer held by
 * TestBackend, under Robolectric with a plain Application. Before each test the server is reset.
 * The test then calls client code and compares the result, or what the server recorded, with the
 * server's own state. Several cases follow error paths, checking the ApiException code and its
 * payload (missing terms, over quota, parental attempts) field by field. The billing test flips
 * server.billing.paid itself and sets it back in finally.
 */
package net.soldenia.core

import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.providers.ServicePlanProvider
import net.soldenia.stats.EventType
import net.soldenia.stats.model.Event
import net.soldenia.stats.sender.StatsSender
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendServerTest {
    /**
     * The first read of TestBackend.server starts the server and initialises RetrofitClient and
     * AuthService with IP login; later reads return the same instance, so every test here shares
     * it.
     */
    private val server = TestBackend.server

    /**
     * Runs before every test, so each one starts from the server's state after reset rather than
     * from what an earlier test changed.
     */
    @Before
    fun resetServer() = server.reset()

    @Test
    fun loginByIpGivesAuthTokenThenProfilesAndRights() = runBlocking {
        // AuthService was set up by TestBackend to log in by IP, so this authenticated call is
        // what leaves a token whose payload is read on the next line.
        val profiles = UserRepository.getProfilesList()
        assertEquals(server.state.profiles.map { it["id"] }, profiles.map { it.id })
        assertEquals(true, TokenService.oqeeAuthToken.payload?.getBoolean("report_stats"))
        val rightsJwt = UserRepository.getRights()
        // The rights come back as a JWT: the second dot-separated part is Base64-decoded to JSON
        // whose rights field is itself a JSON string, so it is parsed twice.
        val rights = JSONObject(JSONObject(String(java.util.Base64.getDecoder().decode(rightsJwt.split(".")[1]))).getString("rights"))
        assertEquals("[\"101\",\"102\",\"103\",\"199\"]", rights.getJSONArray("channels").toString())
    }

    @Test
    fun channelListWithNumbersAndProgrammes() = runBlocking {
        // init must run before getNumbersChannelsPrograms; each returned triple holds the number,
        // the channel and its programmes.
        ChannelEpgService.init(listOf(ServicePlanProvider()))
        val lines = ChannelEpgService.getNumbersChannelsPrograms()
        assertEquals(listOf(1, 2, 3, 4, 5, 99), lines.map { it.first })
        assertEquals("Une", lines[0].second.name)
        // Programme start and end are in seconds, hence the division by 1000; the programme airing
        // now on channel 101 must carry the title the server reports as on now.
        assertEquals(server.state.onNow("101")!!["title"], lines[0].third!!.first { it.start!! <= System.currentTimeMillis() / 1000 && it.end!! > System.currentTimeMillis() / 1000 }.title)
    }

    @Test
    fun statsBatchIsStored() = runBlocking {
        UserRepository.getProfilesList()
        // The stats module has its own bearer and HTTP client, so both are set here: the bearer to
        // the login token and the client to a fresh OkHttpClient.
        net.soldenia.stats.StatsManager.setAuthBearer(TokenService.oqeeAuthToken.value)
        net.soldenia.stats.repository.RetrofitClient.setOkHttpClient(okhttp3.OkHttpClient(), "test", false)
        val events = listOf<Event>(Event.ContentEvent(EventType.LIVE, "pr1", "c1", "pr1", "101", 10, 20, 30, null, null, null, null, null))
        var dequeued: List<Event>? = null
        // The first callback receives the events taken off the queue, so dequeued equal to events
        // means the whole batch went through.
        StatsSender().sendQueue(events, { dequeued = it }, {}, {})
        assertEquals(events, dequeued)
        // The stats list is the failure message, so a miss shows what the server stored instead.
        assertTrue(server.stats.toString(), server.stats.any { it["profile_id"] == "pr1" })
    }

    @Test
    fun createdProfileAppearsInNextProfilesList() = runBlocking {
        // createProfile returns the created profile with its server-assigned id, and the non-null
        // assertion fails the test if nothing comes back.
        val created = ProfilesService.createProfile(Profile(name = "Bob", age = "kid"))!!
        val names = UserRepository.getProfilesList().map { it.id to it.name }
        assertTrue(names.toString(), created.id to "Bob" in names)
    }

    @Test
    fun unpaidBillingRefusesVodPurchaseAndWrongCodeIsReported() = runBlocking {
        // With 9999 the purchase fails with bad_purchase_code; with 1234 it gets further and fails
        // with payment_refused while billing is unpaid.
        val wrong = runCatching { UserRepository.purchaseVod("9999", "o1", 399) }.exceptionOrNull() as ApiException
        assertEquals("bad_purchase_code", wrong.code)
        val refused = runCatching { UserRepository.purchaseVod("1234", "o1", 399) }.exceptionOrNull() as ApiException
        assertEquals("payment_refused", refused.code)
        server.billing.paid = true
        try {
            assertEquals(399, UserRepository.purchaseVod("1234", "o1", 399).vodPurchase.price)
        } finally {
            // Set back in finally so the paid flag does not outlive this test, whether or not the
            // assertion passes.
            server.billing.paid = false
        }
    }

    @Test
    fun liveRecordingIsScheduledAndOverQuotaRangeIsRefusedUnpaid() = runBlocking {
        // The 10 passed here comes back as marginAfter 600, which matches 10 × 60.
        UserRepository.recordLive("101", 5, 10)
        val scheduled = net.soldenia.core.repository.scheduledRecords().body()!!.result!!
        assertTrue(scheduled.any { it.record.channelId == "101" && it.record.marginAfter == 600 })
        val now = System.currentTimeMillis()
        // A range of 11 × 3,600,000 ms (11 hours) from now is refused with over_quota; the
        // nextQuota it offers is then passed to updateRecordQuota, which returns false while
        // billing is unpaid.
        val over = runCatching { UserRepository.recordChannel("102", java.util.Date(now), java.util.Date(now + 11 * 3600_000L)) }.exceptionOrNull() as ApiException
        assertEquals("over_quota", over.code)
        assertEquals(false, UserRepository.updateRecordQuota(over.overQuota!!.nextQuota!!))
    }

    @Test
    fun missingTermsAreSignedThenLoginWorks() = runBlocking {
        // Removing cgu makes IP login fail with missingTerms listing it, along with a token. That
        // token fetches the terms list, validateTerms signs it, and login then succeeds.
        server.state.signedTerms.remove("cgu")
        val missing = runCatching { UserRepository.loginByIp() }.exceptionOrNull() as ApiException
        assertEquals(listOf("cgu"), missing.missingTerms!!.terms)
        val token = missing.missingTerms!!.token
        UserRepository.validateTerms(token, UserRepository.getTermsList(token)!!)
        assertTrue(UserRepository.loginByIp().token.isNotEmpty())
    }

    @Test
    fun wrongParentalCodeCountsAttempts() = runBlocking {
        // A wrong code reports two attempts left; 0000 afterwards still returns a token, so one
        // failure does not lock the code.
        val wrong = runCatching { UserRepository.getTokenCat5("1111") }.exceptionOrNull() as ApiException
        assertEquals("bad_parental_code", wrong.code)
        assertEquals(2, wrong.badCydaZa!!.attemptsLeft)
        assertTrue(UserRepository.getTokenCat5("0000").isNotEmpty())
    }

    @Test
    fun searchFindsMultiProgrammeContentWithReplays() = runBlocking {
        // The first hit that carries content is fetched in full and must list replay r3 and at
        // least one diffusion.
        val hit = net.soldenia.core.repository.SearchRepository.getSearch("policiere").first { it.content != null }.content!!
        val content = net.soldenia.core.repository.SearchContentRepository.getContent(hit.contentId!!)
        assertEquals(listOf("r3"), content.replays!!.map { it.id })
        assertTrue(content.diffusions!!.isNotEmpty())
    }

    @Test
    fun replayPlaybackInfoPointsAtThisServer() = runBlocking {
        val info = net.soldenia.core.repository.ReplayRepository.getReplayPlaybackInfo("r1", null, null)
        // mediaUrl is fetched with a plain OkHttpClient, outside the app's clients, to show it
        // serves a DASH manifest; the license server must also sit under server.url.
        val mpd = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(info.mediaUrl).build()).execute().use { it.body!!.string() }
        assertTrue(mpd, mpd.contains("<MPD"))
        assertTrue(info.licenseServer!!.startsWith(server.url))
    }
}
