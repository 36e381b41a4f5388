package net.soldenia.core.services.player.googleanalytics

/** Where a video view was started from, as sent in the "source" property. */
enum class GAVideoSource(val value: String) {
    CHANNEL_LIST("channel_list"),
    DEEPLINK("deeplink"),
    EPG("epg"),
    RECORDS("records"),
    REPLAY("replay"),
    RESUMABLE("resumable"),
    SEARCH("search"),
    SUGGESTED("suggested"),
    USER_HOME("user_home"),
}
