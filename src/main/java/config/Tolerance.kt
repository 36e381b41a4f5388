package config

/** Timeouts (seconds), cache sizes (bytes) and the live rewind limit (milliseconds). */
object Tolerance {
    const val defaultTimeout: Long = 10
    const val withLoginTimeout: Long = 30
    const val networkCacheSize: Int = 10 * 1024 * 1024
    const val IMAGE_MEMORY_CACHE_SIZE: Int = 20 * 1024 * 1024
    const val IMAGE_DISK_CACHE_SIZE: Int = 100 * 1024 * 1024
    const val IMAGE_BITMAP_POOL_CACHE_SIZE: Int = 20 * 1024 * 1024
    const val liveRewindLimit: Double = 2 * 3600 * 1000.0
}
