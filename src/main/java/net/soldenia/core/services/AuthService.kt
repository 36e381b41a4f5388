/*
 * Holds the app's login and entitlement state. init stores the app context and a login callback.
 * getOqeeAuth runs that callback and saves VOD purchases and the current profile. getRights and
 * computeRights turn the rights token payload into a set of channel ids, using a service plan that
 * is cached behind a mutex. Login, account, terms, profile and network problems go out as local
 * broadcasts through broadcastApiException, which keeps any intent that no receiver took. init
 * must run before getOqeeAuth, and broadcasts are dropped while no context is set.
 */
package net.soldenia.core.services

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.squareup.moshi.Moshi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import net.soldenia.core.model.CanalPlusRights
import net.soldenia.core.model.Rights
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.Pack
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.ServicePlan

import util.bitstream.Logger

object AuthService {
    private const val TAG = "AuthService"

    /**
     * Null until init runs, and every broadcast helper returns without sending while it is null.
     */
    internal var appContext: Context? = null

    /**
     * Holds the last parsed rights, compared by == in computeRights to skip a rebuild. Both start
     * null, so if both parses fail on the first compute, the current, empty computedRights is
     * returned.
     */
    private var previousRights: Rights? = null
    private var previousCanalPlusRights: CanalPlusRights? = null
    /**
     * getRights hands out this same instance. It is cleared and refilled in place, so a caller
     * holding the returned set sees later recomputes.
     */
    var computedRights: MutableSet<String> = mutableSetOf()
        private set

    private val moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }


    const val LOGIN_ERROR_INTENT_NAME = "LOGIN_ERROR_INTENT_NAME"
    const val LOGIN_IP_ERROR_INTENT_NAME = "LOGIN_IP_ERROR_INTENT_NAME"
    const val TERMS_ERROR_INTENT_NAME = "TERMS_ERROR_INTENT_NAME"
    const val PROFILE_ERROR_INTENT_NAME = "PROFILE_ERROR_INTENT_NAME"
    const val ACCOUNT_ERROR_INTENT_NAME = "ACCOUNT_ERROR_INTENT_NAME"

    const val INCOMPATIBLE_ERROR = "INCOMPATIBLE_ERROR"
    const val NO_NETWORK_ERROR = "NO_NETWORK_ERROR"
    const val TOKEN_REFRESH_ERROR = "TOKEN_REFRESH_ERROR"
    const val UNAUTHORIZED_TV_PLAN = "UNAUTHORIZED_TV_PLAN"

    /**
     * Set when sendBroadcast reports that no receiver matched, and reset to null after a delivered
     * broadcast, so a later receiver can pick up the missed intent.
     */
    var pendingApiExceptionIntent: Intent? = null

    val forcedAuthToken: Login? = null

    /**
     * Accessing this before init throws UninitializedPropertyAccessException.
     */
    private lateinit var auth: suspend () -> Login

    /**
     * Serialises the check and fetch in getServicePlan and the reset in getPack, so concurrent
     * callers wait on one fetch instead of each starting their own.
     */
    private val servicePlanMutex = Mutex()
    var servicePlan: ServicePlan? = null

    fun init(appContext: Context, auth: suspend () -> Login) {
        this.appContext = appContext
        this.auth = auth
    }

    /**
     * A non-null key takes priority and is wrapped in a generic API_EXCEPTION_INTENT. Otherwise
     * the given intent is sent, and if both are null nothing happens.
     */
    fun broadcastApiException(apiExceptionKey: String? = null, intent: Intent? = null) {
        val context = appContext ?: return

        val newIntent = if (apiExceptionKey != null) {
            Intent("API_EXCEPTION_INTENT").putExtra("API_EXCEPTION_KEY", apiExceptionKey)
        } else {
            intent
        } ?: return
        val isPending = !LocalBroadcastManager
            .getInstance(context)
            .sendBroadcast(newIntent)
        pendingApiExceptionIntent = if (isPending) newIntent else null
    }

    fun broadcastNoNetworkError(shouldNeedIpV6: Boolean = false) {
        Log.d(TAG, "broadcast no network")
        broadcastApiException(
            intent = Intent(NO_NETWORK_ERROR).putExtra(NO_NETWORK_NEED_IPV6_KEY, shouldNeedIpV6)
        )
    }

    fun broadcastAccountError(errorCode: String) {
        Log.d(TAG, "Error <$errorCode>, broadcast error activity")
        broadcastApiException(
            intent = Intent(ACCOUNT_ERROR_INTENT_NAME).putExtra(ACCOUNT_ERROR_CODE_KEY, errorCode)
        )
    }

    fun broadcastUnauthorizedTvPlan() {
        Log.d(TAG, "Unauthorized tv plan, broadcast activity")
        broadcastApiException(intent = Intent(UNAUTHORIZED_TV_PLAN))
    }

    /**
     * An expired token is refreshed and then always recomputed. If the refresh fails, the stale
     * set is returned rather than an exception. A fresh token reuses the cache unless forced or
     * empty, so a user whose set is empty recomputes on every call.
     */
    suspend fun getRights(forceRecompute: Boolean = false): Set<String> {
        val freeRightsToken = TokenService.rightsToken
        if (freeRightsToken.isExpired()) {
            Log.i(TAG, "getRights: need to refresh rights")
            val success = try {
                TokenService.rightsToken.refresh()
                true
            } catch (e: Exception) {
                Log.e(TAG, "getRights: failed to refresh FreeRightsToken", e)
                false
            }

            if (!success) {
                Log.e(TAG, "failed to refresh rights ... won't work well :'(")
                return computedRights
            }

            return computeRights()
        }

        // token is not expired, so it's up to date
        if (!forceRecompute && computedRights.isNotEmpty()) {
            // if no force recompute, and computed previously
            return computedRights
        }

        return computeRights()
    }

    /**
     * A null payload returns a new empty set and leaves computedRights and the previous values
     * untouched. The two parses are independent: a failed one gives null, and that source adds
     * nothing.
     */
    private suspend fun computeRights(): Set<String> {
        val payload = TokenService.rightsToken.payload
        if (payload == null) {
            Log.e(TAG, "Unable to get right token payload, it is null... No rights then")
            return setOf()
        }

        val rights = runCatching {
            moshi.adapter(Rights::class.java).fromJson(payload.getString("rights"))
        }.onFailure { e ->
            Log.e(TAG, "getRights: failed to parse rights in rights token", e)
        }.getOrNull()
        if (rights == null) {
            Log.e(TAG, "getRights: missing rights in rights token")
        }

        val canalPlusRights = runCatching {
            moshi.adapter(CanalPlusRights::class.java).fromJson(payload.getString("canal_rights"))
        }.onFailure { e ->
            Log.e(TAG, "getRights: failed to parse canal plus rights in rights token", e)
        }.getOrNull()

        // If only one source changed, for example new packs with the same canal rights, the whole
        // set is still cleared and rebuilt from both sources.
        if (rights == previousRights && canalPlusRights == previousCanalPlusRights) {
            Log.i(TAG, "Same rights from previous computed. Return previous value")
            return computedRights
        } else {
            computedRights.clear()
        }

        // Fetched after the clear. If the plan cannot be loaded, no id can be mapped and the set
        // stays empty.
        val servicePlan = getServicePlan()
        // Maps evlevelId to the Oqee channel id. With duplicate evlevelIds, toMap keeps the last
        // one.
        val oqeeChannelIdsMap =
            servicePlan?.channels?.values?.map { channel -> channel.evlevelId to channel.id }
                ?.toMap()

        // Channel entries in the rights are matched against evlevelId, and ids missing from the
        // plan are dropped.
        rights?.channels?.mapNotNull { v3Id ->
            oqeeChannelIdsMap?.get(v3Id)
        }?.let(computedRights::addAll)


        // packs
        rights?.packs?.takeIf { packIds -> packIds.isNotEmpty() }?.let { packIds ->
            servicePlan?.packs?.values?.map { Pair(it.externalId, it.channels) }?.toMap()
                ?.let { packsId2ChannelsId ->
                    packIds.forEach { packExternalId ->
                        packsId2ChannelsId[packExternalId]?.let { channelIds ->
                            when {
                                // A pack that exists but lists no channels only logs, and adds
                                // nothing.
                                channelIds.isEmpty() -> Log.w(
                                    TAG,
                                    "getRights: no channels for pack id $packExternalId"
                                )
                                else -> computedRights.addAll(channelIds)
                            }
                        } ?: run {
                            Logger.warn(TAG, "Failed to get pack with id $packExternalId")
                        }
                    }
                }
        }

        // canal plus channels
        canalPlusRights?.let { canalPlusRights ->
            canalPlusRights.channels?.keys?.map { externalChannelId ->
                if (externalChannelId.isNotEmpty()) oqeeChannelIdsMap?.get(externalChannelId) else null
            }?.filterNotNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { computedRights.addAll(it) }
        }

        // Updated only after a full rebuild, so the early return above and a null payload never
        // change them.
        previousRights = rights
        previousCanalPlusRights = canalPlusRights

        Log.i(TAG, "getRights: got rights")
        return computedRights
    }

    /**
     * Each call hits the repository, and nothing is cached here.
     */
    suspend fun getRightsToken(): String {
        Log.d(TAG, "Refresh rights")
        return UserRepository.getRights()
    }

    /**
     * Keeps the stored profile if its id is still in login.profiles, or else falls back to the
     * first profile. With no profiles, nothing is written and the old stored profile stays.
     */
    private fun saveCurrentProfile(login: Login) {
        val currentProfile: Profile? = SharedPrefService.readCurrentProfile()
        val profileToSave: Profile? = currentProfile?.let {
            val foundProfile = login.profiles.firstOrNull { it.id == currentProfile.id }

            foundProfile?.also { Log.i(TAG, "update current profile") }
                ?: run {
                    Log.i(TAG, "take first profile as current")
                    login.profiles.firstOrNull()
                }
        } ?: run {
            Log.i(TAG, "take first profile as current")
            login.profiles.firstOrNull()
        }
        profileToSave?.let {
            SharedPrefService.writeCurrentProfile(it)
        }
    }

    fun onOqeeAuthTokenChanged() {
        Log.v(TAG, "onOqeeAuthTokenChanged")
    }

    suspend fun getOqeeAuthToken(): String = getOqeeAuth().token

    /**
     * The callback runs on every call, and the login itself is not cached. If it throws, nothing
     * is saved and the exception reaches the caller.
     */
    suspend fun getOqeeAuth(): Login {
        forcedAuthToken?.apply { return this }

        Log.i(TAG, "refresh Oqee token")
        val login = auth.invoke()

        Log.v(TAG, "Oqee login success, now save vod purchases then save login")
        SharedPrefService.writeVodPurchasedList(login.vodPurchases)
        saveCurrentProfile(login)
        Log.d(TAG, "saved login")
        return login
    }

    /**
     * runBlocking blocks the calling thread until the EPG rights refresh completes.
     */
    fun onRightsTokenChanged() {
        Log.i(TAG, "onFreeRightsTokenChanged")
        runBlocking {
            ChannelEpgService.refreshRightsInfo()
        }
    }

    fun sendTermsValidationBroadcast(termsToValidate: MissingTermsError) {
        Log.d(TAG, "Terms to validate, broadcast terms activity")
        broadcastApiException(
            intent = Intent(TERMS_ERROR_INTENT_NAME).putExtra(
                TERMS_TO_VALIDATE_KEY,
                termsToValidate
            )
        )
    }

    suspend fun getPack(packId: String): Pack? {
        // The first lookup uses the cached plan.
        getServicePlan()?.packs?.values?.find { it.externalId == packId }?.let { return it }

        // do not find pack id in service plan
        // try to invalid all cache to refetch service plan and check if this packId exists in new one
        RetrofitClient.invalidAllCache()
        // Cleared under the lock so the next getServicePlan fetches again. The result of the
        // second lookup is returned even when it is null.
        servicePlanMutex.withLock { servicePlan = null }
        return getServicePlan()?.packs?.values?.find { it.externalId == packId }
    }

    /**
     * A null fetch result is not kept as a success, because servicePlan stays null, so the next
     * call tries the network again.
     */
    suspend fun getServicePlan(): ServicePlan? = servicePlanMutex.withLock {
        Log.v(TAG, "get service plan")
        if (servicePlan == null) {
            Log.v(TAG, "Service plan null, call GET")
            servicePlan = ChannelRepository().getServicePlan()
        }

        servicePlan ?: kotlin.run {
            Logger.error(TAG, "can't load Service Plan", Exception("can't load Service Plan"))
        }
        return@withLock servicePlan
    }

    /**
     * The broadcast is sent only after a successful login. An ApiException is only logged, and
     * other exceptions propagate.
     */
    suspend fun reloadProfileAndSendErrorBroadcast() {
        Log.d(TAG, "Error from profile issue, login to get profiles")
        try {
            getOqeeAuth()
            Log.d(TAG, "Broadcast error activity to restart")
            broadcastApiException(
                intent = Intent(PROFILE_ERROR_INTENT_NAME)
            )
        } catch (ex: ApiException) {
            Logger.error(TAG, "Error in reload profile", ex)
        }
    }

    // ====================================================================================
    // Codes
    // ====================================================================================
    fun handleAuthLoginError(code: String) {
        Logger.warn(TAG, "Error on login OAuth code $code")
        broadcastApiException(code)
    }

    /**
     * Only these two codes are broadcast. True tells the caller that the code was handled.
     */
    fun handleSuspendedAccountError(code: String): Boolean {
        if (code == "suspended_account" || code == "closed_account") {
            broadcastApiException(code)
            return true
        }
        return false
    }

    fun handleChallengeLoginError(code: String) {
        Logger.warn(TAG, "Error on login challenge code $code")
        broadcastApiException(code)
    }

    /**
     * Sent directly rather than through broadcastApiException, so an undelivered intent is never
     * kept as pending.
     */
    fun handleLoginByIpError(code: String) {
        Logger.warn(TAG, "Error on login via IP code $code")
        appContext?.also {
            LocalBroadcastManager.getInstance(it).sendBroadcast(
                Intent(LOGIN_IP_ERROR_INTENT_NAME)
                    .putExtra(EXTRA_LOGIN_IP_ERROR_CODE, code)
            )
        }
    }

    /**
     * A stored access token is exchanged through OAuth, and its ApiException is logged and
     * rethrown. Without a token, the broadcast is launched on the main dispatcher and the
     * exception is thrown at once, so the caller may see the exception before the broadcast is
     * delivered.
     */
    @Throws(ApiException::class)
    suspend fun requestAuthTokenByLoginPassword(): Login {

        return SharedPrefService
            .readFreeAccessToken()
            ?.let {
                Log.d(TAG, "get token by accessToken")
                try {
                    UserRepository.loginOAuth(it)
                } catch (e: ApiException) {
                    Logger.error(TAG, "ApiException caught in loginOAuth", e)
                    throw e
                }
            }
            ?: run {
                Log.d(TAG, "ask token by WebView")
                GlobalScope.launch(Dispatchers.Main) {
                    appContext?.also {
                        LocalBroadcastManager.getInstance(it)
                            .sendBroadcast(Intent(LOGIN_ERROR_INTENT_NAME))
                    }
                }
                throw ApiException(
                    message = "No Free access token"
                )
            }
    }

    /**
     * These are extra keys read by receivers of the intents built above.
     */
    const val NO_NETWORK_NEED_IPV6_KEY = "NO_NETWORK_NEED_IPV6_KEY"

    const val EXTRA_LOGIN_IP_ERROR_CODE = "EXTRA_LOGIN_IP_ERROR_CODE"

    const val ACCOUNT_ERROR_CODE_KEY = "ACCOUNT_ERROR_CODE_KEY"
    const val TERMS_TO_VALIDATE_KEY = "TERMS_TO_VALIDATE_KEY"
}
