package app.onboarding.profile

/**
 * Tells the presenter which profile flow it serves.
 */
enum class CreateProfileMode {
    /** On boarding creation flow. */
    ON_BOARDING,
    /** Edit avatar view flow. */
    EDIT_AVATAR,
    /** Add profile creation flow. */
    ADD_PROFILE,
}
