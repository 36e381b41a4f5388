/*
 * Holds the process-wide HTTP setup for two backends: an OkHttp cache and interceptor list built
 * by init, OkHttp clients derived from them, a Moshi instance with per-enum adapters, and Retrofit
 * instances exposed through getters. Most clients and Retrofit objects are lazy, so each captures
 * whatever cache, interceptors and Flipper interceptor exist at its first access. That is why init
 * or initForTesting has to run before any client, Retrofit getter or post is used. One base
 * Retrofit is built per base URL, and most public variants are derived from it with different
 * configurators.
 */
package net.soldenia.core.repository

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.util.Log
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.squareup.moshi.Moshi
import analytics.Analytics
import config.Tolerance
import net.garrobex.CacheLoggingInterceptor
import net.garrobex.HttpClientBuilder
import net.garrobex.RetrofitBuilder
import net.garrobex.UserAgentInterceptor
import net.garrobex.configure
import net.soldenia.core.repository.adapter.DrmResponseAdapter
import net.soldenia.core.repository.adapter.EnumJsonAdapter
import net.soldenia.core.repository.interceptor.CacheSanitizerInterceptor
import net.soldenia.core.repository.interceptor.LogErrorInterceptor
import net.soldenia.core.repository.interceptor.PlatformInterceptor
import net.soldenia.core.repository.interceptor.ProfileInterceptor
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.CanalActKey
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.DisplayAs
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalProgramJsonAdapter
import net.soldenia.core.repository.model.ProgramType
import net.soldenia.core.repository.model.ProviderType
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.repository.model.VodCipher
import net.soldenia.core.repository.model.VodCollectionLayout
import net.soldenia.core.repository.model.VodCollectionType
import net.soldenia.core.repository.model.VodDrm
import net.soldenia.core.repository.model.VodFormat
import net.soldenia.core.repository.model.VodItemType
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.VodStreamType
import net.soldenia.core.repository.model.VodType
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import retrofit2.Retrofit
import java.io.File

object RetrofitClient {
    private const val DEBUG_HTTP = false

    internal val DEFAULT_TIMEOUT = Tolerance.defaultTimeout
    internal val WITH_LOGIN_TIMEOUT = Tolerance.withLoginTimeout
    /**
     * Converted to Long because OkHttp's Cache takes its maximum size in bytes as a Long.
     */
    private val cacheSize = Tolerance.networkCacheSize.toLong()

    internal var httpLoggingInterceptor: Interceptor? = null
    /**
     * Set by init only when a FlipperClient is passed; globalOkHttpClient and loginOkHttpClient
     * read it once, at their first access.
     */
    private var flipperOkhttpInterceptor: FlipperOkhttpInterceptor? = null
    /**
     * Null until init runs; while it is null the cache helpers below do nothing.
     */
    internal var cache: Cache? = null

    /**
     * Resolved as soon as the object is loaded, unlike freeBaseUrl, which waits for its first use.
     */
    val oqeeBaseUrl = Analytics.backendUrl("https://api.service.example/api/")
    /**
     * Created on first use and then shared by every caller in the process.
     */
    internal val profileInterceptor: ProfileInterceptor by lazy {
        ProfileInterceptor()
    }

    /**
     * Empties the whole on-disk response cache; without a prior init the call is a no-op.
     */
    fun invalidAllCache() {
        Log.i("RetrofitClient", "Invalid all cache")
        cache?.evictAll()
    }

    /**
     * Rebuilds the cache and the interceptor list from scratch, with the cache in an "api"
     * subdirectory of appCacheDir capped at cacheSize. Order matters because OkHttp runs
     * application interceptors in list order on the request and in reverse order on the response.
     * Calling init again after the lazy clients exist updates these fields but not the clients
     * already built.
     */
    fun init(debugHttp: Boolean, platformType: String, appCacheDir: File, client: FlipperClient?) {
        httpLoggingInterceptor = null
        val logErrorInterceptor = LogErrorInterceptor()
        // Building the interceptor also registers the network plugin with the Flipper client.
        flipperOkhttpInterceptor = client?.let {
            FlipperOkhttpInterceptor(NetworkFlipperPlugin().also(it::addPlugin))
        }
        cache = Cache(File(appCacheDir, "api"), cacheSize)
        // cache!! cannot fail here because cache was assigned on the line above.
        coreInterceptors = listOf(
            CacheSanitizerInterceptor(cache!!),
            UserAgentInterceptor(Analytics.userAgent),
            CacheLoggingInterceptor(),
            PlatformInterceptor(platformType),
            logErrorInterceptor
        )
    }

    /**
     * Read by coreOkHttpClient and loginOkHttpClient; touching either before init or
     * initForTesting throws UninitializedPropertyAccessException.
     */
    internal lateinit var coreInterceptors: List<Interceptor>

    /**
     * Replaces only the interceptor list, with the given logging interceptor running after
     * PlatformInterceptor. cache and the Flipper interceptor keep their values, which are null if
     * init never ran.
     */
    fun initForTesting(
        httpLoggingInterceptor: Interceptor,
        platformType: String
    ) {
        coreInterceptors = listOf(
            PlatformInterceptor(platformType),
            httpLoggingInterceptor
        )
    }

    /**
     * Passing globalOkHttpClient forces that client to be created first; this client adds the
     * cache and the core interceptors.
     */
    internal val coreOkHttpClient by lazy {
        HttpClientBuilder(globalOkHttpClient)
            .cache(cache)
            .interceptors(coreInterceptors)
            .build()
    }

    /**
     * Uses DEFAULT_TIMEOUT for connect, read and write, and no cache or application interceptors
     * are set here. listOfNotNull leaves the network interceptors empty when no Flipper client was
     * given.
     */
    val globalOkHttpClient by lazy {
        HttpClientBuilder()
            .connectTimeout(DEFAULT_TIMEOUT)
            .readTimeout(DEFAULT_TIMEOUT)
            .writeTimeout(DEFAULT_TIMEOUT)
            .networkInterceptors(listOfNotNull(flipperOkhttpInterceptor))
            .build()
    }
    /**
     * Same timeouts as globalOkHttpClient, plus coreInterceptors; no cache is passed here.
     */
    internal val loginOkHttpClient by lazy {
        HttpClientBuilder()
            .connectTimeout(DEFAULT_TIMEOUT)
            .readTimeout(DEFAULT_TIMEOUT)
            .writeTimeout(DEFAULT_TIMEOUT)
            .interceptors(coreInterceptors)
            .networkInterceptors(listOfNotNull(flipperOkhttpInterceptor))
            .build()
    }

    /**
     * KotlinJsonAdapterFactory is added last, so Moshi tries every adapter registered below first
     * and falls back to reflection only for types none of them handles. Each enum type is paired
     * with one of its own constants in EnumJsonAdapter.create.
     */
    internal val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory())
            .add(EnumJsonAdapter.create(Format::class.java, Format.LIVE))
            .add(EnumJsonAdapter.create(AudioLanguage::class.java, AudioLanguage.AUTO))
            .add(EnumJsonAdapter.create(SubtitleLanguage::class.java, SubtitleLanguage.NONE))
            .add(EnumJsonAdapter.create(Appearance::class.java, Appearance.DARK))
            .add(EnumJsonAdapter.create(PlaybackType::class.java, PlaybackType.CONTENT))
            .add(EnumJsonAdapter.create(PortalAccessType::class.java, PortalAccessType.FREE))
            .add(EnumJsonAdapter.create(ProgramType::class.java, ProgramType.UNKNOWN))
            .add(EnumJsonAdapter.create(VodType::class.java, VodType.PROGRAM))
            .add(EnumJsonAdapter.create(VodFormat::class.java, VodFormat.HD))
            .add(EnumJsonAdapter.create(VodOfferType::class.java, VodOfferType.TVOD))
            .add(EnumJsonAdapter.create(VodCollectionLayout::class.java, VodCollectionLayout.UNKNOWN))
            .add(EnumJsonAdapter.create(VodCollectionType::class.java, VodCollectionType.UNKNOWN))
            .add(EnumJsonAdapter.create(VodStreamType::class.java, VodStreamType.DASH))
            .add(EnumJsonAdapter.create(VodDrm::class.java, VodDrm.WIDEVINE))
            .add(EnumJsonAdapter.create(VodCipher::class.java, VodCipher.CENC))
            .add(EnumJsonAdapter.create(PortalItemType::class.java, PortalItemType.COLLECTION))
            .add(EnumJsonAdapter.create(ChannelType::class.java, ChannelType.UNKNOWN))
            .add(EnumJsonAdapter.create(VodItemType::class.java, VodItemType.UNKNOWN))
            .add(EnumJsonAdapter.create(CanalActKey::class.java, CanalActKey.PLAYER_START))
            .add(EnumJsonAdapter.create(SearchResultType::class.java, SearchResultType.UNKNOWN))
            .add(EnumJsonAdapter.create(DisplayAs::class.java, DisplayAs.UNKNOWN))
            .add(EnumJsonAdapter.create(ChannelOfferState::class.java, ChannelOfferState.UNKNOWN))
            .add(EnumJsonAdapter.create(ProviderType::class.java, ProviderType.UNKNOWN))
            .add(DrmResponseAdapter())
            .add(PortalProgramJsonAdapter())
            .build()
    }

    /**
     * Base instance for oqeeBaseUrl; retrofit, authRetrofit, authRightsRetrofit and
     * authNoProfileRetrofit derive from it, so the first use of any of them builds it.
     */
    internal val retrofitOqee by lazy { createRetrofit(oqeeBaseUrl, CoreMoshiRetrofitConfigurator) }
    /**
     * Built on its own rather than derived from retrofitOqee, although it uses the same base URL.
     */
    private val loginRetrofit by lazy { createRetrofit(oqeeBaseUrl, LoginRetrofitConfigurator) }
    private val retrofit by lazy { configureRetrofit(retrofitOqee, NoOpRetrofitConfigurator) }
    private val authRetrofit by lazy { configureRetrofit(retrofitOqee, ProfileRetrofitConfigurator) }
    private val authRightsRetrofit by lazy { configureRetrofit(retrofitOqee, RightsRetrofitConfigurator) }
    private val authNoProfileRetrofit by lazy { configureRetrofit(retrofitOqee, TokenRetrofitConfigurator) }

    val freeBaseUrl: String by lazy { Analytics.backendUrl("https://api-sub.service.example/sub/v1/") }

    /**
     * Base instance for freeBaseUrl, shared by freeRetrofit and rightsRetrofitWithMoreLog.
     */
    internal val retrofitFree by lazy { createRetrofit(freeBaseUrl, CoreRetrofitConfigurator) }
    private val freeRetrofit by lazy { configureRetrofit(retrofitFree, EmptyRetrofitConfigurator) }

    private val rightsRetrofitWithMoreLog by lazy {
        configureRetrofit(retrofitFree, GlobalRetrofitConfigurator)
    }

    /**
     * The configurator mutates the builder before build is called.
     */
    private fun createRetrofit(baseUrl: String, configurator: (RetrofitBuilder) -> Unit): Retrofit =
        RetrofitBuilder(baseUrl).also(configurator).build()

    /**
     * Derives a new Retrofit from an existing one through the configure extension, applying the
     * configurator.
     */
    private fun configureRetrofit(retrofit: Retrofit, configurator: (RetrofitBuilder) -> Unit): Retrofit =
        retrofit.configure(configurator)

    /**
     * These getters only forward to the lazy fields, so the first read of each one builds its
     * Retrofit.
     */
    val authInstance: Retrofit
        get() = authRetrofit
    val authRightsInstance: Retrofit
        get() = authRightsRetrofit
    val authNoProfileInstance: Retrofit
        get() = authNoProfileRetrofit

    val instance: Retrofit
        get() = retrofit
    val loginInstance: Retrofit
        get() = loginRetrofit

    val freeInstance: Retrofit
        get() = freeRetrofit

    val rightsInstanceWithMoreLog: Retrofit
        get() = rightsRetrofitWithMoreLog

    /**
     * Runs the request synchronously through coreOkHttpClient and blocks the calling thread. The
     * caller owns the returned Response and has to close it, and network failures surface as an
     * IOException from execute.
     */
    fun post(url: String, body: ByteArray?): Response {
        val requestBuilder = Request.Builder()
            .url(url)
        // Without a body the request stays a GET
        if (body != null) {
            requestBuilder.post(body.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
        }
        return coreOkHttpClient.newCall(requestBuilder.build()).execute()
    }

    // Removes the first cached URL equal to or containing the entry
    fun evictCacheEntry(entry: String) {
        // Calling remove() on OkHttp's urls() iterator evicts that entry from the cache.
        cache?.urls()?.apply {
            while (hasNext()) {
                val url = next()
                if (url == entry || url.contains(entry)) {
                    remove()
                    // Other URLs that also contain entry stay cached.
                    break
                }
            }
        }
    }
}
