package net.soldenia.core.services.player.googleanalytics

/** Receives the events that GAEvent builds. */
interface FirebaseEventProvider {
    fun onSendEvent(eventName: String, properties: Map<String, String>)

    fun onError()
}
