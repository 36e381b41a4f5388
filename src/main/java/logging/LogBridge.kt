package logging

import log.AppLogger

/**
 * Forwards every ConfigBuilder message unchanged to the shared AppLogger instance.
 */
class LogBridge : ConfigBuilder.Logger {
  override fun log(message: String) {
    AppLogger.instance.log(message)
  }
}
