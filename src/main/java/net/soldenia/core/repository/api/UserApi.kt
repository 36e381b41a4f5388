/*
 * Declares the main API's calls as suspend functions returning retrofit2.Response around the
 * envelope, so a caller checks the HTTP status first and the envelope's success and result second.
 * The calls cover login and challenge, parental and purchase codes, profiles and terms, home
 * lines, recordings and their quota, playback info and licences, VOD purchases, saved positions,
 * the EPG and service plan, replay portals, the VOD catalogue and a partner report. Path values
 * are put into the URL, @Query values become query parameters and @Body objects are written by the
 * client's converter.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.ChallengeBody
import net.soldenia.core.repository.model.ChallengeLoginBody
import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.repository.model.DeleteRecordingsBody
import net.soldenia.core.repository.model.HomeCategory
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.LicenseParam
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.LoginBody
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordGroup
import net.soldenia.core.repository.model.RecordParam
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.repository.model.RecordQuotaUpdateParam
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SuggestedChannels
import net.soldenia.core.repository.model.Term
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.ElmeVikResponse
import net.soldenia.core.repository.model.ReplayProgramDetails
import net.soldenia.core.repository.model.PortalResponse
import net.soldenia.core.repository.model.PortalProgram
import net.soldenia.core.repository.model.Tile
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.TokenCat5Param
import net.soldenia.core.repository.model.ValidationTerm
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.repository.model.VodOrderParam
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.core.repository.model.free.Token
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The main API (RetrofitClient.oqeeBaseUrl). Every answer is the {success, result, error} envelope;
 * the paths are listed in the stand-in server's notes.
 */
interface UserApi {
    /**
     * Logs in with a LoginBody; challengeLogin answers with the same Login type.
     */
    @POST("v1/user/login")
    suspend fun loginOAuth(@Body body: LoginBody): retrofit2.Response<Response<Login>>

    /**
     * Posts only a challenge string and answers with a Token; challengeLogin posts a challenge
     * with a code instead.
     */
    @POST("v1/user/challenge/auth")
    suspend fun challengeAuth(@Body body: ChallengeBody): retrofit2.Response<Response<Token>>

    @POST("v1/user/challenge/login")
    suspend fun challengeLogin(@Body body: ChallengeLoginBody): retrofit2.Response<Response<Login>>

    /**
     * The rights come back as a single String result, not as a structured object.
     */
    @GET("v1/user/rights")
    suspend fun getRights(): retrofit2.Response<Response<String>>

    /**
     * GET on the parental_code path; the Boolean result says whether such a code is set.
     */
    @GET("v1/user/parental_code")
    suspend fun hasCydaZa(): retrofit2.Response<Response<Boolean>>

    /**
     * Posts a TokenCat5Param to the parental_code token path and gets the token back as a String.
     */
    @POST("v1/user/parental_code/token")
    suspend fun getTokenCat5(@Body body: TokenCat5Param): retrofit2.Response<Response<String>>

    /**
     * Same shape as hasCydaZa, but for the purchase code.
     */
    @GET("v1/user/purchase_code")
    suspend fun hasPurchaseCode(): retrofit2.Response<Response<Boolean>>

    /**
     * The PUT sends the old and the new code; the result is untyped, so only success or error
     * matters.
     */
    @PUT("v1/user/purchase_code")
    suspend fun changePurchaseCode(@Body body: ChangePurchaseCodeBody): retrofit2.Response<Response<Any>>

    /**
     * Profiles are listed, created, updated and deleted on one collection path. Update and delete
     * put the profile id in the path, and create and update answer with the Profile as stored.
     */
    @GET("v1/user/profiles")
    suspend fun getProfilesList(): retrofit2.Response<Response<List<Profile>>>

    @POST("v1/user/profiles")
    suspend fun createProfile(@Body profile: Profile): retrofit2.Response<Response<Profile>>

    @PUT("v1/user/profiles/{id}")
    suspend fun updateProfile(@Path("id") id: String, @Body profile: Profile): retrofit2.Response<Response<Profile>>

    @DELETE("v1/user/profiles/{id}")
    suspend fun deleteProfile(@Path("id") id: String): retrofit2.Response<Response<Any>>

    /**
     * The token is nullable; Retrofit leaves a null query value out of the URL.
     */
    @GET("v1/user/terms")
    suspend fun getTermsList(@Query("token") token: String?): retrofit2.Response<Response<List<Term>>>

    /**
     * Posts the accepted terms as a list, under the same optional token, and answers with a terms
     * list again.
     */
    @POST("v1/user/terms")
    suspend fun validateTerms(
        @Query("token") token: String?,
        @Body terms: List<ValidationTerm>
    ): retrofit2.Response<Response<List<Term>>>

    /**
     * The full home answers with a list of lines, while resume and top each answer with a single
     * HomeCategory.
     */
    @GET("v1/home")
    suspend fun getHomeContent(): retrofit2.Response<Response<List<HomeCategory>>>

    @GET("v1/home/resume")
    suspend fun getHomeResumeContent(): retrofit2.Response<Response<HomeCategory>>

    @GET("v1/home/top")
    suspend fun getTopContents(): retrofit2.Response<Response<HomeCategory>>

    @GET("v1/home/suggested_channels")
    suspend fun getSuggestedChannels(): retrofit2.Response<Response<SuggestedChannels>>

    /**
     * Allowed packages come back as plain strings.
     */
    @GET("v1/subscription/allowed_packages")
    suspend fun getSubscriptionAllowedPackages(): retrofit2.Response<Response<List<String>>>

    /**
     * Recordings are read three ways: records grouped as RecordGroup, and scheduled and old ones
     * as flat Record lists.
     */
    @GET("v1/user/npvr/records")
    suspend fun getRecordList(): retrofit2.Response<Response<List<RecordGroup>>>

    @GET("v1/user/npvr/scheduled")
    suspend fun getScheduledRecords(): retrofit2.Response<Response<List<Record>>>

    @GET("v1/user/npvr/old")
    suspend fun getOldRecordings(): retrofit2.Response<Response<List<Record>>>

    /**
     * Creates a recording from a RecordParam and answers with the created Record.
     */
    @POST("v1/user/npvr/records")
    suspend fun record(@Body record: RecordParam): retrofit2.Response<Response<Record>>

    /**
     * Deletes one recording by id in the path; deleteRecordings below deletes several through a
     * body.
     */
    @DELETE("v1/user/npvr/records/{id}")
    suspend fun deleteRecording(@Path("id") id: String): retrofit2.Response<Response<Any>>

    @HTTP(method = "DELETE", path = "v1/user/npvr/records", hasBody = true)
    suspend fun deleteRecordings(@Body body: DeleteRecordingsBody): retrofit2.Response<Response<Any>>

    /**
     * Reads the quota; updateRecordQuota PUTs a change and returns only the envelope.
     */
    @GET("v1/user/npvr/quota")
    suspend fun getRecordQuota(): retrofit2.Response<Response<RecordQuota>>

    @PUT("v1/user/npvr/quota")
    suspend fun updateRecordQuota(@Body body: RecordQuotaUpdateParam): retrofit2.Response<Response<Any>>

    /**
     * The three playback_info POSTs send the same PlaybackInfoParam token body. Recordings and VOD
     * purchases also pass profile_id as a query, while SVOD names both the SVOD and the program in
     * the path.
     */
    @POST("v1/user/npvr/records/{id}/playback_info")
    suspend fun getRecordPlaybackInfo(
        @Path("id") videoId: String,
        @Query("profile_id") profileId: String,
        @Body body: PlaybackInfoParam
    ): retrofit2.Response<Response<PlaybackInfo>>

    @POST("v1/user/vod/purchases/{id}/playback_info")
    suspend fun getVodPlaybackInfo(
        @Path("id") videoId: String,
        @Query("profile_id") profileId: String,
        @Body body: PlaybackInfoParam
    ): retrofit2.Response<Response<PlaybackInfo>>

    @POST("v1/user/svod/{svod_id}/programs/{program_id}/playback_info")
    suspend fun getSvodPlaybackInfo(
        @Path("svod_id") svodId: String,
        @Path("program_id") programId: String,
        @Body body: PlaybackInfoParam
    ): retrofit2.Response<Response<PlaybackInfo>>

    /**
     * The general licence puts a realm and a program id in the path; the recording licence below
     * adds profile_id and permission queries.
     */
    @POST("v1/user/license/{realm}/{program_id}")
    suspend fun playbackLicense(
        @Path("realm") realm: String,
        @Path("program_id") programId: String,
        @Body body: LicenseParam
    ): retrofit2.Response<Response<License>>

    @POST("v1/user/license/npvr/{asset_id}")
    suspend fun playbackLicenseNpvr(
        @Path("asset_id") assetId: String,
        @Query("profile_id") profileId: String,
        @Query("permission") permission: String,
        @Body body: LicenseParam
    ): retrofit2.Response<Response<License>>

    /**
     * Lists purchased VODs; purchaseVod posts a VodOrderParam and answers with the ordered item.
     */
    @GET("v1/user/vod/purchases")
    suspend fun getVodPurchases(): retrofit2.Response<Response<List<VodPurchase>>>

    @POST("v1/user/vod/purchases")
    suspend fun purchaseVod(@Body body: VodOrderParam): retrofit2.Response<Response<VodOrderItem>>

    /**
     * Each position kind has its own path; vod and replay share the PlaybackPosition body, while
     * npvr uses PlaybackNpvrPosition with a record id.
     */
    @PUT("v1/user/positions/npvr")
    suspend fun npvrPosition(@Body body: PlaybackNpvrPosition): retrofit2.Response<Response<Any>>

    @PUT("v1/user/positions/vod")
    suspend fun vodProgramPosition(@Body body: PlaybackPosition): retrofit2.Response<Response<Any>>

    @PUT("v1/user/positions/replay")
    suspend fun replayProgramPosition(@Body body: PlaybackPosition): retrofit2.Response<Response<Any>>

    @GET("v1/service_plan")
    suspend fun getServicePlan(): retrofit2.Response<Response<ServicePlan>>

    /**
     * timing is put into the path as given; any string is sent.
     */
    @GET("v1/epg/{timing}")
    suspend fun getEpg(@Path("timing") timing: String): retrofit2.Response<Response<Epg>>

    /**
     * start is a Long written into the path as its decimal text, after the channel id.
     */
    @GET("v1/epg/channels/{channel_id}/{start}")
    suspend fun getChannelEpg(
        @Path("channel_id") channelId: String,
        @Path("start") start: Long
    ): retrofit2.Response<Response<EpgPopular>>

    /**
     * Details of one broadcast, answered as a LiveItem.
     */
    @GET("v1/user/diffusions/{id}")
    suspend fun getDiffusionDetails(@Path("id") diffusionId: String): retrofit2.Response<Response<LiveItem>>

    @GET("v1/replay/tiles")
    suspend fun getReplayTiles(): retrofit2.Response<Response<List<Tile>>>

    /**
     * Portal is named in full because it is not among the imports; a collection is opened by its
     * own id through getPortalCollection.
     */
    @GET("v1/replay/portals/{id}")
    suspend fun getPortalContent(@Path("id") portalId: String): retrofit2.Response<Response<net.soldenia.core.repository.model.Portal>>

    @GET("v1/replay/collections/{id}")
    suspend fun getPortalCollection(@Path("id") collectionId: String): retrofit2.Response<Response<PortalResponse>>

    @GET("v1/replay/programs/{id}")
    suspend fun getReplayProgramDetails(@Path("id") programId: String): retrofit2.Response<Response<ReplayProgramDetails>>

    /**
     * Unlike the other playback_info calls this one is a GET; a null provider_ticket or
     * recorded_id is left out of the URL.
     */
    @GET("v1/replay/programs/{id}/playback_info")
    suspend fun getReplayPlaybackInfo(
        @Path("id") programId: String,
        @Query("provider_ticket") providerTicket: String?,
        @Query("recorded_id") recordedId: String?
    ): retrofit2.Response<Response<PlaybackInfo>>

    /**
     * episode_id is optional; VodRepository.getVodContent passes null by default, so the query is
     * then left out.
     */
    @GET("v1/vod/contents/{id}")
    suspend fun getVodContent(
        @Path("id") contentId: String,
        @Query("episode_id") episodeId: String?
    ): retrofit2.Response<Response<VodItem>>

    /**
     * The trailer id is an Int, unlike the String ids of the other VOD paths.
     */
    @GET("v1/vod/contents/{id}/trailer/playback_info")
    suspend fun getVodTrailerPlaybackInfo(
        @Path("id") trailerId: Int,
        @Query("key") trailerKey: String?
    ): retrofit2.Response<Response<PlaybackInfo>>

    /**
     * Grids, groups and portals of the VOD catalogue, each by its id in the path; VodRepository
     * wraps all three.
     */
    @GET("v1/vod/grids/{id}")
    suspend fun getVodGrid(@Path("id") gridId: String): retrofit2.Response<Response<Grid>>

    @GET("v1/vod/groups/{id}")
    suspend fun getBrariRix(@Path("id") groupId: String): retrofit2.Response<Response<Group>>

    @GET("v1/vod/portals/{id}")
    suspend fun getElmeVik(@Path("id") portalId: String): retrofit2.Response<Response<ElmeVikResponse>>

    /**
     * Reports an act through three query parameters in a POST with no body; a null position leaves
     * that parameter out.
     */
    @POST("v1/user/canal/report")
    suspend fun canalReport(
        @Query("act") act: String,
        @Query("id") id: String,
        @Query("position") position: Long?
    ): retrofit2.Response<Response<Any>>
}
