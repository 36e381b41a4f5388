/*
 * Retries a request once after clearing the cache entry for its URL. This happens only when
 * proceeding throws an IllegalArgumentException whose message contains TARGET_ERROR, matched
 * case-insensitively. In every other case the exception is rethrown.
 */
package net.soldenia.core.repository.interceptor

import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import util.bitstream.Logger

/**
 * Evicts a corrupted cache entry and replays the request once when the call fails
 * with an "Expected URL scheme" error.
 */
class CacheSanitizerInterceptor(private val cache: Cache): Interceptor {

        /**
         * Walks cache.urls() and compares each entry with the full URL string. Only an exact match
         * is removed through the iterator, and the loop stops at the first hit. The result is
         * logged whether or not anything was removed.
         */
        private fun tryEvictCorruptedCacheEntry(url: HttpUrl, e: Throwable): Boolean {
            val urlString = url.toString()
            val iter = cache.urls()
            var removed = false
            while (iter.hasNext()) {
                val s = iter.next()
                if (s == urlString) {
                    iter.remove()
                    removed = true
                    break
                }
            }
            Logger.error(TAG, "Detected corrupted cache entry for url <$urlString>. Was evicted from cache: $removed.", e)
            return removed
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val req = chain.request()
            return try {
                chain.proceed(req)
            } catch (e: IllegalArgumentException) {
                // The retry needs both a matching message and a successful eviction. This stops
                // repeated replays when no cache entry matches. Exceptions from the retry itself
                // propagate to the caller.
                if (e.message?.contains(TARGET_ERROR, true) == true && tryEvictCorruptedCacheEntry(req.url, e)) {
                    chain.proceed(req)
                } else {
                    throw e
                }
            }
        }

    companion object {
        private const val TAG = "CacheSanitizerInterceptor"
        private const val TARGET_ERROR = "Expected URL scheme"
    }
}
