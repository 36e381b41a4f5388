package errors

import android.content.Context
import androidx.annotation.StringRes
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.PlayerError
import util.bitstream.showToast

/** The message shown to the user for an API error code; unknown codes get the generic message */
@StringRes
fun ApiException?.getErrorResId(): Int = when (this?.code) {
    "login_impossible" -> R.string.error_login_impossible_desc
    "bad_origin_network" -> R.string.error_bad_origin_network
    "web_subscription_only" -> R.string.error_web_subscription_only
    "closed_account" -> R.string.error_closed_account
    "unauthorized_tv_plan" -> R.string.auth_by_ip_unauthorized_tv_plan
    "profile_not_found" -> R.string.error_unknown_profile_description
    "npvr_denied" -> R.string.error_nprv_denied_description
    "already_subscribed" -> R.string.error_already_subscribed_service
    "unsubscribe_ongoing" -> R.string.error_unsubscribe_ongoing
    else -> R.string.error_generic
}

/** Shows the player error's message */
fun PlayerError.displayError(context: Context) = context.showToast(messageResId)
