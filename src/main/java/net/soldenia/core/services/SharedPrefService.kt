/*
 * Keeps the app's persisted settings and session state in two preference files. A plain file holds
 * flags, counters, dates, the current profile and the purchase list, and an encrypted file holds
 * access tokens. init must run first: it opens the plain file, runs a version migration, then
 * tries to open the encrypted file, leaving it null if the keystore or provider fails. Until then
 * every read returns its default and every write is dropped, because each access goes through a
 * nullable reference. The profile and the VOD purchase list are cached in memory after their first
 * read and kept in step by their write methods, while other values go straight to storage through
 * the private write helper.
 */
package net.soldenia.core.services

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import util.bitstream.Logger
import net.soldenia.core.repository.ApiToken
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.stats.StatsManager
import org.json.JSONObject
import playback.InactivityTimeout
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyStoreException
import java.security.ProviderException
import java.util.Date
import java.util.UUID

object SharedPrefService {

    private const val TAG = "SharedPrefService"

    // Shared preferences
    private var filename = "net.soldenia.core.services.sharepref"
    /**
     * Null until init runs. Every plain read falls back to its default while this is null, and
     * every write is skipped.
     */
    private var sharedPref: SharedPreferences? = null
    /**
     * Null until init creates it, and set back to null when creation fails, so token reads return
     * null and token writes only log.
     */
    private var securedSharedPref: SharedPreferences? = null
    // Secured shared preferences
    private var securedFilename = "net.soldenia.core.services.securedsharepref"

    private const val FIRST_LAUNCH = "FIRST_LAUNCH"
    private const val FIRST_LAUNCH_BY_DEFAULT = true
    private const val CURRENT_PROFILE = "CURRENT_PROFILE"
    private const val SUGGESTING_PROGRAM_LIST = "SUGGESTING_PROGRAM_LIST"
    private const val SHOW_DEBUG_MENU = "SHOW_DEBUG_MENU"
    private const val PARENTAL_CODE_BAN_LIFT_DATE = "PARENTAL_CODE_BAN_LIFT_DATE"
    private const val PURCHASE_CODE_BAN_LIFT_DATE = "PURCHASE_CODE_BAN_LIFT_DATE"
    private const val ANDROID_TV_DEVICE_TYPE = "ANDROID_TV_DEVICE_TYPE"
    private const val HAS_SHOWN_CHANGE_PROFILE_ONCE = "HAS_SHOWN_SELECT_PROFILE_ONCE"
    private const val FREE_ACCESS_TOKEN = "FREE_ACCESS_TOKEN"
    private const val APP_LAUNCH_COUNT = "APP_LAUNCH_COUNT"
    private const val LAST_APP_RATING_REVIEW = "LAST_APP_RATING_REVIEW"
    private const val LAST_APP_RATING_VERSION_CODE = "LAST_APP_RATING_VERSION"
    private const val USE_STREAM_QUALITY_ONLY_ON_CELLULAR = "USE_STREAM_QUALITY_ONLY_ON_CELLULAR"
    private const val LAST_REFRESH_HOME_JOB = "LAST_REFRESH_HOME_JOB"
    private const val ALLOW_TNT = "ALLOW_TNT"
    private const val NEED_SELECT_PROFILE = "NEED_SELECT_PROFILE"
    private const val ENFORCE_WIDEVINE_L3 = "ENFORCE_WIDEVINE_L3"
    private const val ALLOW_USE_PROXY_CODE = "ALLOW_USE_PROXY_CODE"
    private const val FORCE_OTT_CODE = "FORCE_OTT_CODE"
    private const val VOD_PURCHASED_LIST = "VOD_PURCHASED_LIST"
    private const val SHOW_PLAYER_DEBUG_CODE = "SHOW_PLAYER_DEBUG_CODE"
    private const val SHOW_CHANNEL_DEBUG_NUMBER_CODE = "SHOW_CHANNEL_DEBUG_NUMBER_CODE"
    private const val SEI_TEST = "SEI_TEST"

    private const val LIVE_QUALITY = "LIVE_QUALITY"
    private const val INACTIVE_DURATION = "INACTIVE_DURATION"
    private const val OLD_RECORDINGS_DELETION_SUGGESTION_TIME = "OLD_RECORDINGS_DELETION_SUGGESTION_TIME"

    private const val SEARCH_HISTORY = "SEARCH_HISTORY"

    private val moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }

    /**
     * init compares this with the OLD_VERSION value stored on the device and calls onUpgrade when
     * they differ, so each migration branch runs once per install.
     */
    private var CURRENT_VERSION = 2

    private const val OLD_VERSION = "OLD_VERSION"

    private val APPEARANCE_BY_DEFAULT = Appearance.DARK

    private var currentProfile: Profile? = null
    /**
     * Clears both the in-memory cache and the stored key. StatsManager keeps its last profile id,
     * because setCurrentProfile only forwards non-null ids.
     */
    fun clearCurrentProfile() {
        setCurrentProfile(null)
        write(CURRENT_PROFILE, null)
    }
    private fun setCurrentProfile(profile: Profile?) {
        currentProfile = profile
        profile?.id?.let { StatsManager.setProfileId(it) }
    }

    /**
     * Null means not loaded yet. An empty list means it was loaded but nothing was stored.
     */
    private var vodPurchases: List<VodPurchase>? = null

    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Returns false before init or when the debug menu was never enabled.
     */
    fun devModeActive(): Boolean = readShowDebugMenu(false)

    /**
     * Runs getprop and scans its output for the ro.boot.mac line. From that line it keeps the 17
     * characters after the 16-character "[ro.boot.mac]: [" prefix of getprop's "[name]: [value]"
     * layout. Returns null if the process cannot start or no line matches.
     */
    private fun getMac(): String? {
        val process: Process
        try {
            process = ProcessBuilder()
                    .command("/system/bin/getprop")
                    .redirectErrorStream(true)
                    .start()
        } catch (e: IOException) {
            Log.e(TAG, "getMac failed: $e")
            e.printStackTrace()
            return null
        }

        var macAddress: String? = null
        try {
            BufferedReader(InputStreamReader(process.inputStream)).forEachLine {
                if (it.contains("[ro.boot.mac]")) {
                    macAddress = it.substring(16, 33)
                    Log.i(TAG, "macAddress: $macAddress")
                    return@forEachLine
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "getMac failed: $e")
            e.printStackTrace()
            // A read error still returns any value captured before the failure.
            return macAddress
        }
        process.destroy()
        return macAddress
    }

    /**
     * Prefers the boot MAC, then a UUID stored earlier, and otherwise creates and stores a new
     * UUID. Later calls without a MAC therefore return the same UUID. Before init nothing is
     * stored, so each such call yields a fresh UUID.
     */
    fun getDeviceId(): String {
        return getMac() ?: sharedPref?.getString(DEVICE_UUID, null) ?: run {
            val uuid = UUID.randomUUID().toString()
            write(DEVICE_UUID, uuid)
            uuid
        }
    }
    private const val DEVICE_UUID = "DEVICE_UUID"

    private fun getVodPurchases(): List<VodPurchase>? {
        if (vodPurchases == null) {
            val ls = List::class.java
            val type = Types.newParameterizedType(ls, VodPurchase::class.java)
            // Set to empty before parsing, so a missing key leaves an empty, loaded cache rather
            // than null.
            vodPurchases = emptyList()
            sharedPref?.getString(VOD_PURCHASED_LIST, null)?.let {
                vodPurchases = moshi.adapter<List<VodPurchase>>(type).fromJson(it)
            }
        }
        return vodPurchases
    }

    /**
     * Returns the first purchase whose contentId matches, or null when none does.
     */
    fun getVodPurchasedFromContentId(contentId: String) = getVodPurchases()?.firstOrNull { it.contentId == contentId }

    /**
     * Passing null removes the stored key and resets the cache to null. The next getVodPurchases
     * then reloads it as an empty list.
     */
    fun writeVodPurchasedList(vodPurchases: List<VodPurchase>?) {
        write(VOD_PURCHASED_LIST, vodPurchases?.let { moshi.adapter(List::class.java).toJson(it) })
        this.vodPurchases = vodPurchases
    }

    /**
     * Copies the cached list, appends, and rewrites the whole list. For example, a cache [a] plus
     * b stores [a, b]. No duplicate check is made.
     */
    fun addVodPurchased(value: VodPurchase) {
        getVodPurchases()?.toMutableList()?.apply {
            add(value)
        }?.let {
            writeVodPurchasedList(it)
        }
    }

    /**
     * Tags crash reports with getDeviceId, whose UUID fallback needs sharedPref. init opens
     * sharedPref before reaching this path. Nulling securedSharedPref sends every token method to
     * its logging branch.
     */
    private fun onProviderAndKeyStoreException(err: String, e: Exception) {
        Log.wtf(TAG, "========> $err ERROR: $e")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES  /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES   /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES    /!\\")
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", getDeviceId())
        Logger.error(TAG, "$err Error: $e", e)
        securedSharedPref = null
    }

    /**
     * Migrates stored data from oldVersion up to CURRENT_VERSION, then records the new version.
     */
    private fun onUpgrade(oldVersion: Int) {
        Log.i(TAG, "onUpgrade from $oldVersion to $CURRENT_VERSION")
        FirebaseCrashlytics.getInstance().log("SharedPrefService onUpgrade from $oldVersion to $CURRENT_VERSION")

        // Versions 0 and 1 get a default avatar_tone added to the stored profile JSON when it has
        // none. The existing value is kept otherwise.
        if (oldVersion <= 1) {
            sharedPref?.getString(CURRENT_PROFILE, null)?.let {
                with (JSONObject(it)) {
                    if (!has("avatar_tone")) {
                        put("avatar_tone", "#fcd3b5")
                    }
                    write(CURRENT_PROFILE, toString())
                }
            }
        }

        // Uses commit so the new version is written synchronously before init continues.
        write(OLD_VERSION, CURRENT_VERSION, true)
    }

    @SuppressLint("MissingPermission")
    fun init(context: Context) {
        setCurrentProfile(null)
        vodPurchases = null

        sharedPref = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        sharedPref?.also {
            // A missing key defaults to 0 when Analytics.version is 49 or less, which triggers
            // onUpgrade(0). Otherwise it defaults to CURRENT_VERSION and skips migration. For
            // example, a fresh install with Analytics.version 60 reads 2 and does not migrate.
            val oldVersion = it.getInt(OLD_VERSION, if (Analytics.version <= 49) 0 else CURRENT_VERSION)
            if (oldVersion != CURRENT_VERSION) {
                onUpgrade(oldVersion)
            }
        }

        // Stores the version on installs where neither branch wrote it, so later launches read a
        // real value instead of the default.
        if (sharedPref?.contains(OLD_VERSION) != true) {
            write(OLD_VERSION, CURRENT_VERSION, true)
        }

        try {
            // Only ProviderException and KeyStoreException are caught here. Any other exception
            // from key or file creation leaves init.
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
            // Create secure sharedPreferences
            securedSharedPref = EncryptedSharedPreferences.create(securedFilename,
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)

        } catch (e: ProviderException) {
            onProviderAndKeyStoreException("PROVIDER", e)
        } catch (e: KeyStoreException) {
            onProviderAndKeyStoreException("KEYSTORE", e)
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun write(key: String, value: Any?, commitInsteadApply: Boolean = false) {
        sharedPref?.edit()?.also {
            when (value) {
                null -> {
                    it.remove(key)
                }
                is String -> {
                    it.putString(key, value)
                }
                is Long -> {
                    it.putLong(key, value)
                }
                is Int -> {
                    it.putInt(key, value)
                }
                is Boolean -> {
                    it.putBoolean(key, value)
                }
                is Set<*> -> {
                    // Unsafe unchecked cast performed, but at least we check the value.
                    @Suppress("UNCHECKED_CAST")
                    (value as? Set<String>)?.also { value ->
                        it.putStringSet(key, value)
                    }
                }
                else -> {
                    Log.e(TAG, "Write wrong value type or missing impl")
                    // Because also is inline, this return exits write itself, so the editor is
                    // discarded unsaved.
                    return // Do not commit or apply.
                }
            }
            if (commitInsteadApply) { it.commit() } else { it.apply() }
        }
    }

    /**
     * Clears the profile and both ban lift dates, leaving tokens, flags and counters untouched.
     */
    fun resetAccountData() {
        clearCurrentProfile()
        writeCydaZaBanLiftDate(null)
        writePurchaseCodeBanLiftDate(null)
    }

    /**
     * With no profile, or a profile without appearance, it uses APPEARANCE_BY_DEFAULT (DARK), so
     * the result is true.
     */
    fun readIsDarkMode(): Boolean =
            (readCurrentProfile()?.appearance ?: APPEARANCE_BY_DEFAULT) == Appearance.DARK

    fun incrementAppLaunchCount() { write(APP_LAUNCH_COUNT, readAppLaunchCount() + 1) }
    fun resetAppLaunchCount() { write(APP_LAUNCH_COUNT, 0) }

    fun readAndroidTvDeviceType() = sharedPref?.getString(ANDROID_TV_DEVICE_TYPE, null) ?: ""

    /**
     * Maps stored hours to the InactivityTimeout entry with equal hours. A stored value with no
     * matching entry, such as 5, gives INACTIVITY_3H, as does a missing file.
     */
    fun readInactiveDuration(): InactivityTimeout =
            sharedPref?.getInt(INACTIVE_DURATION, 3)?.let { hours -> InactivityTimeout.values().firstOrNull{ it.hours == hours  } } ?: InactivityTimeout.INACTIVITY_3H

    fun readIsFirstLaunch() = sharedPref?.getBoolean(FIRST_LAUNCH, FIRST_LAUNCH_BY_DEFAULT) ?: FIRST_LAUNCH_BY_DEFAULT
    /**
     * Defaults to true, the same constant as the first-launch flag, until writeNeedSelectProfile
     * stores a value.
     */
    fun readIsNeedSelectProfile() = sharedPref?.getBoolean(NEED_SELECT_PROFILE, FIRST_LAUNCH_BY_DEFAULT) ?: FIRST_LAUNCH_BY_DEFAULT
    /**
     * Loads and caches the stored profile on first call. When nothing is stored the cache stays
     * null, so each call reads storage again.
     */
    fun readCurrentProfile(): Profile? {
        currentProfile ?: run {
            var tempProfile: Profile? = null
            sharedPref?.getString(CURRENT_PROFILE, null)?.also {
                try {
                    tempProfile = moshi.adapter(Profile::class.java).fromJson(it)
                } catch (e: Exception) {
                    // Malformed JSON removes the stored profile so later calls stop retrying it,
                    // and tempProfile stays null.
                    clearCurrentProfile()
                }
            }
            setCurrentProfile(tempProfile)
        }
        return currentProfile
    }
    /**
     * Ids are stored as a string set and converted back with toLong, so order is not kept.
     */
    fun readSuggestedPrograms(): List<Long> = sharedPref?.getStringSet(SUGGESTING_PROGRAM_LIST, emptySet())?.map { it.toLong() } ?: emptyList()
    fun readHasShownSelectProfileOnce() = sharedPref?.getBoolean(HAS_SHOWN_CHANGE_PROFILE_ONCE, false) ?: false
    /**
     * Returns null when the encrypted store could not be created or no token was saved.
     */
    fun readFreeAccessToken(): String? =
            securedSharedPref?.getString(FREE_ACCESS_TOKEN, null)
    fun readAppLaunchCount() = sharedPref?.getInt(APP_LAUNCH_COUNT, 0) ?: 0
    fun readLastAppRatingReviewDateTime() = sharedPref?.getLong(LAST_APP_RATING_REVIEW, 0) ?: 0
    fun readLastAppRatingVersionCode() = sharedPref?.getInt(LAST_APP_RATING_VERSION_CODE, 0) ?: 0
    fun readUseStreamQualityOnlyOnCellular() = sharedPref?.getBoolean(USE_STREAM_QUALITY_ONLY_ON_CELLULAR, true) ?: true
    /**
     * -1 means no refresh time was ever recorded.
     */
    fun readLastRefreshHomeJob(): Long = sharedPref?.getLong(LAST_REFRESH_HOME_JOB, -1) ?: -1
    fun readAllowTnt() = sharedPref?.getBoolean(ALLOW_TNT, true) ?: true
    fun readForceOtt() = sharedPref?.getBoolean(FORCE_OTT_CODE, false) ?: false
    fun readAllowUseProxy() = sharedPref?.getBoolean(ALLOW_USE_PROXY_CODE, true) ?: true
    fun readEnforceWidevineL3() = sharedPref?.getBoolean(ENFORCE_WIDEVINE_L3, false) ?: false
    fun readShowPlayerDebug() = sharedPref?.getBoolean(SHOW_PLAYER_DEBUG_CODE, false) ?: false
    fun readShowChannelDebugNumber() = sharedPref?.getBoolean(SHOW_CHANNEL_DEBUG_NUMBER_CODE, false) ?: false
    fun readIsSeiTest() = sharedPref?.getBoolean(SEI_TEST, false) ?: false

    fun readUserStreamQuality(): String = sharedPref?.getString(LIVE_QUALITY, "") ?: ""

    fun readShowDebugMenu(default: Boolean): Boolean = sharedPref?.getBoolean(SHOW_DEBUG_MENU, default) ?: default

    /**
     * Stored as epoch milliseconds. A stored 0 reads as null, the same as a missing key.
     */
    fun readCydaZaBanLiftDate(): Date? {
        return sharedPref?.getLong(PARENTAL_CODE_BAN_LIFT_DATE, 0)?.takeIf { it != 0L }?.let { time -> Date(time) }
    }

    fun readPurchaseCodeBanLiftDate(): Date? {
        return sharedPref?.getLong(PURCHASE_CODE_BAN_LIFT_DATE, 0)?.takeIf { it != 0L }?.let { time -> Date(time) }
    }

    /**
     * Reads a JSON map from profile id to time. The boxed Long type is needed as a generic
     * argument. A missing key gives an empty mutable map.
     */
    private fun readOldRecordingsDeletionSuggestionMap(): MutableMap<String, Long> {
        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType)
        val adapter: JsonAdapter<MutableMap<String, Long>> = moshi.adapter(type)
        return sharedPref?.getString(OLD_RECORDINGS_DELETION_SUGGESTION_TIME, null)?.let {
            adapter.fromJson(it)
        } ?: mutableMapOf()
    }

    /**
     * A profile with no entry gets 0.
     */
    fun readOldRecordingsDeletionSuggestionTime(profileId: String): Long = readOldRecordingsDeletionSuggestionMap()[profileId] ?: 0

    fun readSearchHistory(): String? = sharedPref?.getString(SEARCH_HISTORY, null)

    fun writeIsSeiTest(isEnabled: Boolean) = write(SEI_TEST, isEnabled)
    fun writeSearchHistory(searchHistory: String?) = write(SEARCH_HISTORY, searchHistory)
    fun writeAndroidTvDeviceType(deviceType: String) {
        write(ANDROID_TV_DEVICE_TYPE, deviceType)
    }
    fun writeInactiveDuration(inactivity: InactivityTimeout) {
        write(INACTIVE_DURATION, inactivity.hours)
    }
    fun writeFirstLaunch(value: Boolean) = write(FIRST_LAUNCH, value, true)
    fun writeNeedSelectProfile(value: Boolean) = write(NEED_SELECT_PROFILE, value, true)
    /**
     * Updates the cache and StatsManager first, sets two analytics user properties from the
     * profile, then stores it as JSON.
     */
    fun writeCurrentProfile(profile: Profile) {
        setCurrentProfile(profile)
        firebaseAnalytics?.setUserProperty("oqee_age_range", profile.ageRange)
        firebaseAnalytics?.setUserProperty("oqee_gender", profile.gender)
        write(CURRENT_PROFILE, moshi.adapter(Profile::class.java).toJson(profile))
    }
    /**
     * Converting to a set drops duplicates, for example [5, 5, 7] stores {"5", "7"}. Null removes
     * the key.
     */
    fun writeSuggestedPrograms(programs: List<Long>?) = write(SUGGESTING_PROGRAM_LIST, programs?.map { it.toString() }?.toSet())
    fun writeHasShownSelectProfileOnce(value: Boolean) = write(HAS_SHOWN_CHANGE_PROFILE_ONCE, value)
    /**
     * Uses commit so the outcome can be logged. A false result means the removal did not reach
     * storage.
     */
    private fun removeToken(tokenName: String) {
        securedSharedPref?.also {
            Log.i(TAG, "remove token $tokenName from securesharedpref")
            if (!it.edit().remove(tokenName).commit()) {
                Log.e(TAG, "securedSharedPref could not remove token via commit.")
            } else { Log.i(TAG, "token $tokenName successfully removed.") }
        } ?: run { Log.e(TAG, "cannot remove token when securedSharedPref is null") }
    }
    fun removeToken(token: ApiToken) { removeToken(token.name) }

    /**
     * Stores the token under its name with apply, so the write finishes in the background.
     */
    fun saveToken(token: ApiToken) {
        securedSharedPref?.also {
            Log.d(TAG, "save token ${token.name} into securesharedpref")
            with(it.edit()) {
                putString(token.name, token.value)
                apply()
            }
        } ?: run { Log.e(TAG, "cannot save token when securedSharedPref is null") }
    }
    /**
     * Passes the stored string to token.computeValue. A missing value or missing encrypted store
     * only logs.
     */
    private fun restoreToken(token: ApiToken) {
        securedSharedPref?.also { prefs ->
            prefs.getString(token.name, null)?.let {
                Log.v(TAG, "restoring ${token.name}")
                token.computeValue(it)
            } ?: Log.w(TAG, "failed to find a previous value for token ${token.name}")
        } ?: run {
            Log.e(TAG, "cannot restore token when sharedPreferences is null")
        }
    }
    /**
     * Skipped entirely while AuthService.forcedAuthToken is set. Otherwise both tokens are
     * restored from the encrypted store.
     */
    fun restoreTokens() {
        if (AuthService.forcedAuthToken == null) {
            Log.i(TAG, "restoring tokens")
            restoreToken(TokenService.oqeeAuthToken)
            restoreToken(TokenService.rightsToken)
        }
    }
    /**
     * Reads the whole map, sets this profile's time, and writes the whole map back. Entries for
     * other profiles are kept.
     */
    fun writeOldRecordingsDeletionSuggestionTime(profileId: String, time: Long) {
        val map = readOldRecordingsDeletionSuggestionMap()

        map[profileId] = time

        val type = Types.newParameterizedType(MutableMap::class.java, String::class.java, Long::class.javaObjectType)
        write(OLD_RECORDINGS_DELETION_SUGGESTION_TIME, moshi.adapter<MutableMap<String, Long>>(type).toJson(map))
    }
    /**
     * A null date removes the key, and a date is stored as its epoch milliseconds.
     */
    fun writeCydaZaBanLiftDate(date: Date?) = write(PARENTAL_CODE_BAN_LIFT_DATE, date?.time)
    fun writePurchaseCodeBanLiftDate(date: Date?) = write(PURCHASE_CODE_BAN_LIFT_DATE, date?.time)
    /**
     * Stored in the encrypted file, so it is only readable through readFreeAccessToken.
     */
    fun writeFreeAccessToken(value: String) {
        securedSharedPref?.edit()?.also {
            it.putString(FREE_ACCESS_TOKEN, value)
            it.apply()
        } ?: run { Log.e(TAG, "cannot save Free access token when securedSharedPref is null") }
    }
    fun writeLastAppRatingReviewDateTime(dateTime: Long) {
        write(LAST_APP_RATING_REVIEW, dateTime)
    }
    fun writeLastAppRatingVersionCode(versionCode: Int) {
        write(LAST_APP_RATING_VERSION_CODE, versionCode)
    }
    fun writeUseStreamQualityOnlyOnCellular(useOnlyOnCellular: Boolean) {
        write(USE_STREAM_QUALITY_ONLY_ON_CELLULAR, useOnlyOnCellular)
    }
    fun writeLastRefreshHomeJob(value: Long) = write(LAST_REFRESH_HOME_JOB, value)
    /**
     * The analytics property is set only when value is true. Writing false leaves any earlier
     * property as it was.
     */
    fun writeAllowTnt(value: Boolean) {
        if (value) {
            firebaseAnalytics?.setUserProperty("oqee_has_dvb", "true")
        }
        write(ALLOW_TNT, value)
    }
    fun writeForceOtt(value: Boolean) = write(FORCE_OTT_CODE, value)
    fun writeAllowUseProxy(value: Boolean) = write(ALLOW_USE_PROXY_CODE, value)
    fun writeEnforceWidevineL3(value: Boolean) = write(ENFORCE_WIDEVINE_L3, value)
    fun writeShowPlayerDebug(value: Boolean) = write(SHOW_PLAYER_DEBUG_CODE, value)
    fun writeShowChannelDebugNumber(value: Boolean) = write(SHOW_CHANNEL_DEBUG_NUMBER_CODE, value)

    /**
     * Only ever stores true, so this object offers no way to turn the debug menu back off.
     */
    fun writeShowDebugMenu() = write(SHOW_DEBUG_MENU, true)
    fun writeUserLiveQuality(value: String) = write(LIVE_QUALITY, value)

    /**
     * Goes through the private removeToken, so the removal is committed synchronously on the
     * encrypted store.
     */
    fun removeFreeAccessToken() = removeToken(FREE_ACCESS_TOKEN)
}
