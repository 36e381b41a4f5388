/*
 * Drives NotificationFootService through its raw binder, the way a client app would. install
 * registers caller packages with their signatures, and notify writes a parcel by hand and reads
 * back the service's int answer. screenAndService ties both to an ErrorActivity in front. A caller
 * whose signature digest is in trustedSignatures gets 0 and a NotificationFootDialog once the main
 * looper runs; the other caller gets 2 and no dialog. The other tests follow the dialog's see
 * button to the live player and measure where the panel sits on a 960x540 screen.
 */
package net.soldenia.androidtv.services.notification

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.Gravity
import android.view.View
import app.text.toHexString
import app.ui.click.NotificationFootDialog
import net.soldenia.androidtv.HostApplication
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.player.LivePlayerActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.security.MessageDigest

/**
 * Runs under the plain Application by default; the link test switches to HostApplication for its
 * own run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationFootServiceTest {
    companion object {
        /**
         * Reads TestBackend.started once before any test, so whatever its getter sets up is in
         * place before the first activity or service is built.
         */
        @BeforeClass
        @JvmStatic
        fun backend() {
            TestBackend.started
        }
    }

    /**
     * Interface token that notify writes at the head of every transaction parcel; the service
     * reads the call's arguments after it, so it has to name the interface the service implements.
     */
    private val descriptor = "net.soldenia.androidtv.services.notification.INotificationService"

    /**
     * Adds a package to Robolectric's package manager with the given uid and one signing
     * signature, then maps the uid back to that package, so a lookup from the calling uid finds
     * the package and its signature.
     */
    private fun install(packageName: String, uid: Int, signature: Signature) {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; this.uid = uid }
            // SigningInfo has no public setter, so the signature goes in through its shadow.
            signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(signature)) }
        })
        pm.setPackagesForUid(uid, packageName)
    }

    /**
     * Writes what a generated proxy would: the token, a 1 marking a present Bundle, then the
     * Bundle. It then transacts code 3 as callerUid and returns the int the service wrote after
     * the reply's exception header.
     */
    private fun notify(binder: IBinder, callerUid: Int): Int {
        // Binder.getCallingUid inside the service returns this uid for the transaction.
        ShadowBinder.setCallingUid(callerUid)
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        data.writeInterfaceToken(descriptor)
        data.writeInt(1)
        Bundle().apply {
            putString("ID_MATCH", "m1")
            putString("TITLE_KEY", "But !")
            putString("IMG_URL_KEY", "http://127.0.0.1/img/goal.png")
            putString("DEEPLINK_KEY", "oqee://live?CHANNEL_NUMBER_KEY=1")
        }.writeToParcel(data, 0)
        // Rewinds the parcel so the service reads it from the token on.
        data.setDataPosition(0)
        binder.transact(3, data, reply, 0)
        reply.setDataPosition(0)
        // Rethrows any exception the service wrote to the reply, so a failure surfaces here and
        // not as a wrong int.
        reply.readException()
        return reply.readInt()
    }

    /** A trusted partner (uid 10101) and an unknown app (uid 10102) installed, a screen in front; the service's binder. */
    private fun screenAndService(): Pair<ErrorActivity, IBinder> {
        val app = RuntimeEnvironment.getApplication()
        // The registered entry is the SHA-256 hex digest of this signature's bytes under
        // test.partner. test.unknown gets a different signature, so its digest finds no match.
        // Nothing removes this entry after the test.
        val partner = Signature("30820102a003020102")
        NotificationFootService.trustedSignatures["test.partner"] =
            toHexString(MessageDigest.getInstance("SHA256").digest(partner.toByteArray()))
        install("test.partner", 10101, partner)
        install("test.unknown", 10102, Signature("30820102a0030201ff"))

        val activity = Robolectric.buildActivity(
            ErrorActivity::class.java, ErrorActivity.createIntent(app, ApiException("login_impossible"))
        ).setup().get()
        // The ErrorActivity only serves as the screen in front; the service is created and the
        // binder from its onBind is returned.
        return activity to Robolectric.buildService(NotificationFootService::class.java).create().get().onBind(Intent())
    }

    @Test
    fun trustedCallerNotificationReachesDialogAndUnknownCallerIsRefused() {
        val (activity, binder) = screenAndService()

        // The caller without a match gets 2, and after the main looper drains no dialog sits on
        // the screen.
        assertEquals(2, notify(binder, 10102))
        ShadowLooper.idleMainLooper()
        assertNull(activity.dialog)

        // The dialog is shown through the main looper, hence the idle before looking for it.
        assertEquals(0, notify(binder, 10101))
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NotificationFootDialog)
        assertEquals("But !", (dialog as NotificationFootDialog).notificationData.title)
    }

    @Test
    @Config(application = HostApplication::class)
    fun seeOpensTheMatchChannelThroughItsLink() {
        val (activity, binder) = screenAndService()
        assertEquals(0, notify(binder, 10101))
        ShadowLooper.idleMainLooper()
        // Clicking the see button starts an activity from the deep link that notify put in the
        // Bundle.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_notification_see).performClick()

        // the system opens the "see" link: the live player plays the match's channel (1)
        val intent = shadowOf(activity).nextStartedActivity
        val target = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(LivePlayerActivity::class.java.name, target?.activityInfo?.name)
        // Forced OTT lets the player set a DASH source. The finally turns it back off and tears
        // the activity down, so later tests start clean.
        SharedPrefService.writeForceOtt(true)
        val controller = Robolectric.buildActivity(LivePlayerActivity::class.java, intent).setup()
        try {
            // Polls the main looper until the player's DASH URL is channel 1's manifest on
            // TestBackend.
            awaitMain { PlayerManager.currentDashSourceUrl == "${TestBackend.started.url}/playlist/v1/live/101/1/live.mpd" }
        } finally {
            controller.pause().stop().destroy()
            SharedPrefService.writeForceOtt(false)
        }
    }

    /** The notification is a small panel pinned to the bottom-end corner, over the screen in front. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    fun notificationIsASmallPanelAtTheBottomEndCorner() {
        val (activity, binder) = screenAndService()
        assertEquals(0, notify(binder, 10101))
        ShadowLooper.idleMainLooper()
        val window = ShadowDialog.getLatestDialog().window!!
        val panel = window.findViewById<View>(R.id.dialog_notification_foot_container)
        val screen = activity.window.decorView

        // The qualifiers fix the screen at 960x540 mdpi, and the dialog window's gravity pins it
        // bottom-end.
        assertEquals(Gravity.BOTTOM or Gravity.END, window.attributes.gravity)
        // Each side of the panel is non-zero and under half the screen's. At mdpi the width must
        // be in 1 until 480 here.
        assertTrue(panel.width in 1 until screen.width / 2 && panel.height in 1 until screen.height / 2)
        // the panel ends where its window ends, at the screen's corner
        assertEquals(window.decorView.width, IntArray(2).also { panel.getLocationInWindow(it) }[0] + panel.width)
    }
}
