/*
 * Configures Glide for the app by setting default request options and cache sizes when Glide is
 * built, and by routing image URL downloads through an OkHttp client derived from the shared
 * Retrofit client. The @GlideModule annotation lets Glide's annotation processor find this class,
 * and Glide calls both hooks during its own initialization.
 */
package net.soldenia.core.modules

import android.content.Context
import net.garrobex.CacheLoggingInterceptor
import net.garrobex.HttpClientBuilder
import net.garrobex.UserAgentInterceptor
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import analytics.Analytics
import config.Tolerance
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import java.io.InputStream
import net.soldenia.core.repository.RetrofitClient

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setDefaultRequestOptions(
            RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .signature(ObjectKey((System.currentTimeMillis()).toInt().toShort()))
        )

        // All three sizes come from Tolerance and are converted to Long, which Glide treats as
        // byte limits for the memory cache, the disk cache in the app's internal cache directory,
        // and the bitmap pool.
        builder.setMemoryCache(LruResourceCache(Tolerance.IMAGE_MEMORY_CACHE_SIZE.toLong()))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, Tolerance.IMAGE_DISK_CACHE_SIZE.toLong()))
        builder.setBitmapPool(LruBitmapPool(Tolerance.IMAGE_BITMAP_POOL_CACHE_SIZE.toLong()))
    }

    /**
     * Using replace rather than append means GlideUrl-to-InputStream loads use only this factory,
     * not Glide's default URL loader.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Image URLs are loaded through the shared OkHttp client with extra interceptors
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                HttpClientBuilder(RetrofitClient.globalOkHttpClient)
                    .apply {
                        // This assignment sets the image client's interceptors to the user agent
                        // taken from Analytics and the cache logger.
                        interceptors = listOf(
                            UserAgentInterceptor(Analytics.userAgent),
                            CacheLoggingInterceptor()
                        )
                    }
                    .build()
            )
        )
    }
}
