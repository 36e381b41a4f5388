/*
 * Enumerates the app's navigation destinations, each paired with a string key. Most keys are
 * fixed, but LEGALS_FORMAT carries a %s placeholder that must be filled in before use. Entry order
 * sets each constant's ordinal and the order of entries and values(), so inserting a constant in
 * the middle shifts both.
 */
package app.navigation

/**
 * For every entry except the two format entries, key is the constant's name in lower case; nothing
 * here enforces unique keys, though every key listed differs from the others.
 */
enum class Route(val key: String) {
    SUGGESTED_CHANNELS("suggested_channels"),
    FOR_YOU("for_you"),
    CHANNELS("channels"),
    REPLAY_PORTALS("replay_portals"),
    EPG_NOW("epg_now"),
    /**
     * EPG_NOW and the five entries after it name time slices of the programme guide, from morning
     * to night.
     */
    EPG_MORNING("epg_morning"),
    EPG_AFTERNOON("epg_afternoon"),
    EPG_AFTERNOON_END("epg_afternoon_end"),
    EPG_EVENING("epg_evening"),
    EPG_NIGHT("epg_night"),
    EPG_MENU("epg_menu"),
    MORE_INFOS("more_infos"),
    SEARCH("search"),
    /**
     * MULTIPROGRAM is followed by four variants whose keys add the suffixes all, live, replay and
     * incoming.
     */
    MULTIPROGRAM("multiprogram"),
    MULTIPROGRAM_ALL("multiprogram_all"),
    MULTIPROGRAM_LIVE("multiprogram_live"),
    MULTIPROGRAM_REPLAY("multiprogram_replay"),
    MULTIPROGRAM_INCOMING("multiprogram_incoming"),
    NPVR_ALL("npvr_all"),
    NPVR_TV_SHOW("npvr_tv_show"),
    NPVR_MOVIE("npvr_movie"),
    NPVR_SERIE("npvr_serie"),
    VOD_HIGHLIGHT("vod_highlight"),
    VOD_CATALOG("vod_catalog"),
    VOD_SEARCH("vod_search"),
    VOD_LIBRARY("vod_library"),
    APPS("apps"),
    SETTINGS("settings"),
    /**
     * These profile entries share prefixes with SETTINGS_PROFILES, but the enum itself records no
     * parent and child link between routes.
     */
    SETTINGS_PROFILES("settings_profiles"),
    SETTINGS_PROFILES_MENU("settings_profiles_menu"),
    PROFILE_AGE("profile_age"),
    PROFILE_AVATAR("profile_avatar"),
    PROFILE_BACKGROUND_COLOR("profile_background_color"),
    PROFILE_NAME("profile_name"),
    SETTINGS_PREFERENCES("settings_preferences"),
    SETTINGS_PREFERENCES_THEME("settings_preferences_theme"),
    SETTINGS_PREFERENCES_AUDIO("settings_preferences_audio"),
    SETTINGS_PREFERENCES_SUBTITLE("settings_preferences_subtitle"),
    SETTINGS_TV("settings_tv"),
    SETTINGS_TV_QUALITY("settings_tv_quality"),
    SETTINGS_TV_INACTIVITY_DELAY("settings_tv_inactivity_delay"),
    SETTINGS_SUBSCRIPTIONS_AND_CODES("settings_subscriptions_and_codes"),
    SUBSCRIPTIONS("subscriptions"),
    SUBSCRIPTIONS_DETAILS("subscriptions_details"),
    UPDATE_PURCHASED_CODE_1("update_purchased_code_1"),
    UPDATE_PURCHASED_CODE_2("update_purchased_code_2"),
    UPDATE_PURCHASED_CODE_3("update_purchased_code_3"),
    PARENTAL_CODE("parental_code"),
    ONGOING_NPVR_USAGE("ongoing_npvr_usage"),
    /**
     * The %s is a Java format placeholder: String.format(LEGALS_FORMAT.key, "privacy") gives
     * "legals_privacy", so a key built this way never equals the raw key.
     */
    LEGALS_FORMAT("legals_%s"),
    RECORD_MENU("record_menu"),
    RECORD("record"),
    PLAYER_AUDIOS_AND_SUBTITLES("player_audios_and_subtitles"),
    REPLAY_PORTAL_CONTENT("replay_portal_content"),
    REPLAY_COLLECTION("replay_collection"),
    EPG_DATE("epg_date"),
    NPVR_CHANNELS("npvr_channels"),
    NPVR_CHANNEL_DATE("npvr_channel_date"),
    PLAYER_CONTENT_SUMMARY("player_content_summary"),
    PLAYER_CONTENT_DETAILS("player_content_details"),
    CONTENT_DETAILS("content_details"),
    SUGGESTED_RECORDS_POPULAR("suggested_records_popular"),
    SUGGESTED_RECORDS_NOW("suggested_records_now"),
    SUGGESTED_RECORDS_TONIGHT("suggested_records_tonight"),
    SUGGESTED_RECORDS_CHANNELS("suggested_records_channels"),
    CHANNEL_OFFERS("channel_offers"),
    CHANNEL_OFFER_DETAILS("channel_offer_details"),
    PURCHASE_CODE("purchase_code"),
    PLAYER("player"),
    ONBOARDING_VIDEO("onboarding_video"),
    ONBOARDING_LEGALS("onboarding_legals"),
    VOD_PURCHASE_LANGUAGES("vod_purchase_languages"),
    VOD_PURCHASE_VERSIONS("vod_purchase_versions"),
    PROGRAM("program"),
    HOME_REPLAY_COLLECTION_MENU("home_replay_collection_menu"),
    LEGALS_CGU_FORMAT("legals_{nom donnée par l'api}_cgu"),
}
