package net.soldenia.androidtv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import net.soldenia.core.TestBackend
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Not a test (its name doesn't match surefire's includes): starts the program as the TV launcher does, under
 * Robolectric and against the stand-in backend, prints each screen it passes through and saves a screenshot of
 * the main screen in target/screenshots/main_screen.png. Run with
 *   mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class LaunchApp {
    companion object {
        /** Before the Application starts: the stand-in backend, which every base URL points at. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            TestBackend.started
        }

        /**
         * Starts the manifest's launcher Activity and follows the Activities each one starts until [last] is
         * reached; returns them all, printed on the way.
         */
        fun launch(last: Class<out Activity>): List<Activity> {
            val app = RuntimeEnvironment.getApplication()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val passed = mutableListOf<Activity>()
            while (passed.lastOrNull()?.javaClass != last) {
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                println("Screen: ${activity.javaClass.simpleName}")
                passed += activity
                if (activity.javaClass == last) break
                val end = System.currentTimeMillis() + 20_000
                while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(10)
                }
                intent = shadowOf(activity).nextStartedActivity ?: error("${activity.javaClass.simpleName} started nothing")
            }
            return passed
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(LaunchApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }

    @Test
    fun launch() {
        net.soldenia.core.services.SharedPrefService.writeFirstLaunch(false)
        val main = launch(net.soldenia.androidtv.ui.main.MainActivity::class.java).last()
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        val decor = main.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val out = File("target/screenshots/main_screen.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }
}
