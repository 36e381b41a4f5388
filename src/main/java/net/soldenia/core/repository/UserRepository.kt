/*
 * Wraps the main API's request functions so each screen gets the outcome shape it needs. result
 * and succeed throw ApiException on any failure, while resultOrNull and the Boolean calls turn
 * failure into null or false, and one list falls back to empty. Every call goes through
 * safeApiCall, so HTTP errors are logged and account errors broadcast before these helpers see the
 * envelope.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.repository.model.HomeCategory
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordGroup
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SuggestedChannels
import net.soldenia.core.repository.model.Term
import net.soldenia.core.repository.model.ValidationTerm
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.services.AuthService
import java.util.Date

/**
 * The user's calls to the main API, under the names the app uses. Each one runs the request
 * function of this package that has its body.
 */
object UserRepository : BaseRepository() {

    /** The result of a successful answer; anything else throws ApiException with its error. */
    private suspend fun <T> result(errorMessage: String, call: suspend () -> retrofit2.Response<Response<T>>): T {
        // safeApiCall gives null when the call threw or its body could not be read; that null is
        // passed to ApiException as is.
        val response = safeApiCall(call, errorMessage)
        // Comparing with true covers both a null envelope and success false, so a lost call and a
        // refused answer both throw.
        if (response?.success != true) throw ApiException(response)
        // A success without a result also throws, because callers rely on a non-null value.
        return response.result ?: throw ApiException(response)
    }

    /** Throws ApiException unless the answer is a success. */
    private suspend fun <T> succeed(errorMessage: String, call: suspend () -> retrofit2.Response<Response<T>>) {
        // The same check as result, for calls whose result is not used; returning normally is the
        // only sign of success.
        val response = safeApiCall(call, errorMessage)
        if (response?.success != true) throw ApiException(response)
    }

    /** The result of a successful answer, or null. */
    private suspend fun <T> resultOrNull(errorMessage: String, call: suspend () -> retrofit2.Response<Response<T>>): T? =
        safeApiCall(call, errorMessage)?.takeIf { it.success }?.result

    /**
     * Unlike loginOAuth, a failure here is only thrown, with no handling of its error code.
     */
    suspend fun loginByIp(): Login = result("Error UserRepository loginByIp()") { loginByIpRequest() }

    /** A refusal goes to the error screen (a suspended or closed account with its own message). */
    suspend fun loginOAuth(code: String): Login = try {
        result("Error UserRepository loginOAuth()") { loginOAuthRequest(code) }
    } catch (e: ApiException) {
        // A suspended or closed account is handled first; only when that handler returns false
        // does the generic login error handling run. The exception is rethrown either way, so the
        // caller still sees the failure.
        e.code?.let { if (!AuthService.handleSuspendedAccountError(it)) AuthService.handleAuthLoginError(it) }
        throw e
    }

    suspend fun getRights(): String = result("Error UserRepository getRights()") { rights() }

    suspend fun getHasCydaZa(): Boolean = result("Error UserRepository getHasCydaZa()") { hasCydaZa() }

    suspend fun getTokenCat5(code: String): String = result("Error UserRepository getTokenCat5()") { tokenCat5Call(code) }

    suspend fun getHasPurchaseCode(): Boolean = result("Error UserRepository getHasPurchaseCode()") { hasPurchaseCode() }

    suspend fun getSubscriptionAllowedPackages(): List<String> =
        result("Error UserRepository getSubscriptionAllowedPackages()") { allowedPackages() }

    suspend fun changePurchaseCode(oldCode: String, newCode: String) =
        succeed("Error UserRepository changePurchaseCode()") { changePurchaseCodeRequest(ChangePurchaseCodeBody(oldCode, newCode)) }

    suspend fun getProfilesList(): List<Profile> =
        result("Error UserRepository getProfilesList()") { profilesListRequest() }

    suspend fun createProfile(profile: Profile): Profile? =
        resultOrNull("Error UserRepository createProfile()") { createProfileRequest(profile) }

    suspend fun updateProfile(profile: Profile): Profile? {
        // A profile without an id returns null before any request is made, the same value a failed
        // update gives.
        val id = profile.id ?: return null
        return resultOrNull("Error UserRepository updateProfile($id)") {
            net.soldenia.core.repository.updateProfile(id, profile)
        }
    }

    /**
     * Only the success flag matters: a lost call or a refusal both give false, with no exception.
     */
    suspend fun deleteProfile(profileId: String): Boolean =
        safeApiCall({ deleteProfileRequest(profileId) }, "Error UserRepository deleteProfile($profileId)")?.success == true

    suspend fun getTermsList(token: String? = null): List<Term>? =
        resultOrNull("Error UserRepository getTermsList()") { termsListCall(token) }

    suspend fun validateTerms(token: String?, terms: List<Term>, isAccepted: Boolean = true): List<Term>? =
        resultOrNull("Error UserRepository validateTerms()") { validateTermsCall(token, terms, isAccepted) }

    /** An accepted term is sent with all its checks ticked; otherwise with the user's choices. */
    fun mapToValidationTerm(term: Term, isAccepted: Boolean): ValidationTerm =
        ValidationTerm(term.key, isAccepted, term.checks.associate { it.key to (isAccepted || it.value) })

    suspend fun getHomeContent(): List<HomeCategory>? =
        resultOrNull("Error UserRepository getHomeContent()") { homeContentCall() }

    suspend fun getHomeResumeContent(): HomeCategory? =
        resultOrNull("Error UserRepository getHomeResumeContent()") { homeResumeContentCall() }

    suspend fun getTopContents(): HomeCategory? =
        resultOrNull("Error UserRepository getTopContents()") { topContentsCall() }

    suspend fun getSuggestedChannels(): SuggestedChannels? =
        resultOrNull("Error UserRepository getSuggestedChannels()") { suggestedChannels() }

    suspend fun getRecordList(): List<RecordGroup>? =
        resultOrNull("Error UserRepository getRecordList()") { library() }

    /**
     * Failure and an absent result both give an empty list, so callers cannot tell no recordings
     * from a failed call.
     */
    suspend fun getOldRecordings(): List<Record> =
        resultOrNull("Error UserRepository getOldRecordings()") { oldRecordingsCall() } ?: emptyList()

    /**
     * The package-level function is named in full because an unqualified call with this signature
     * would resolve to this member and recurse.
     */
    suspend fun deleteRecordings(ids: List<String>) =
        succeed("Error UserRepository deleteRecordings()") { net.soldenia.core.repository.deleteRecordings(ids) }

    suspend fun recordChannel(channelId: String, startDate: Date, endDate: Date) =
        succeed("Error UserRepository recordChannel($channelId)") {
            // Named in full for the same reason: this member has the same parameters.
            net.soldenia.core.repository.recordChannel(channelId, startDate, endDate)
        }

    suspend fun recordLive(channelId: String, marginStart: Int?, marginEnd: Int?) =
        succeed("Error UserRepository recordLive($channelId)") {
            // The margins overload of the package-level recordChannel, not the Date-range one used
            // by recordChannel above.
            net.soldenia.core.repository.recordChannel(channelId, marginStart, marginEnd)
        }

    suspend fun getRecordQuota(): RecordQuota? =
        resultOrNull("Error UserRepository getRecordQuota()") { recordQuotaRequest() }

    /**
     * Reports the outcome as a Boolean instead of throwing, unlike deleteRecordings.
     */
    suspend fun updateRecordQuota(quota: Int): Boolean =
        safeApiCall({ recordQuotaUpdateCall(quota) }, "Error UserRepository updateRecordQuota($quota)")?.success == true

    /**
     * Playback info is required to play, so this uses result and throws rather than returning
     * null.
     */
    suspend fun getRecordPlaybackInfo(videoId: String, profileId: String, token: String): PlaybackInfo =
        result("Error UserRepository getRecordPlaybackInfo($videoId)") { recordPlaybackInfoRequest(videoId, profileId, token) }

    suspend fun getVodPlaybackInfo(videoId: String, profileId: String, token: String): PlaybackInfo =
        result("Error UserRepository getVodPlaybackInfo($videoId)") { vodPlaybackInfoRequest(videoId, profileId, token) }

    suspend fun getSvodPlaybackInfo(svodId: String, programId: String, token: String): PlaybackInfo =
        result("Error UserRepository getSvodPlaybackInfo($svodId)") { svodPlaybackInfoCall(svodId, programId, token) }

    /**
     * A refused purchase throws ApiException built from the answer's envelope.
     */
    suspend fun purchaseVod(cardCode: String, productId: String, price: Int): VodOrderItem =
        result("Error UserRepository purchaseVod($productId)") { purchaseCard(cardCode, productId, price) }

    /**
     * Throws ApiException when the position is not saved, like the other succeed calls.
     */
    suspend fun sendPlaybackPosition(type: PlaybackPositionType, position: Int, id: String) =
        succeed("Error UserRepository sendPlaybackPosition($type, $id)") { sendPlaybackPositionCall(type, position, id) }
}
