package net.soldenia.core.services.player.googleanalytics

/** The content part of a video view event: its name, its properties, and what may extend it. */
abstract class EventData {
    abstract val eventName: String

    abstract val firebaseProperties: HashMap<String, String>

    /** Whether eventData describes the same viewing as this one. */
    abstract fun isValid(eventData: EventData): Boolean
}
