package logging

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Forwards every HttpLoggingInterceptor message unchanged to the shared OkHttp Platform logger.
 */
class LogBridge : HttpLoggingInterceptor.Logger {
  override fun log(message: String) {
    Platform.get().log(message)
  }
}
