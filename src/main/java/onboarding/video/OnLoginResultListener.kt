/*
 * Receives the onboarding login outcome; OnBoardingLoginCoroutine passes true when any profile was
 * returned.
 */
package onboarding.video

interface OnLoginResultListener {
    fun onLoginResult(loggedIn: Boolean?)
}
