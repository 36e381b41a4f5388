/*
 * Inflates generated view bindings under a plain Application and the app's dark theme. Each test
 * checks that the bound views hang directly under the binding's root.
 */
package net.soldenia.androidtv.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import net.soldenia.androidtv.storf.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Layouts inflate through their bindings alone, without the app's start-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    /**
     * A new inflater on each access. The theme wrapper lets the layouts resolve theme attributes.
     */
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppDarkTheme))

    @Test
    fun quitDialogLayoutBindsItsButtons() {
        val binding = ActivityQuitAppBinding.inflate(inflater)
        assertSame(binding.root, binding.quitAppAccept.parent)
        assertSame(binding.root, binding.quitAppCancel.parent)
    }

    @Test
    fun mainAndSplashLayoutsBindTheirViews() {
        val main = ActivityMainBinding.inflate(inflater)
        assertSame(main.root, main.profilesGridView.parent)
        assertSame(main.root, main.navigationLine.parent)
        assertSame(main.root, main.fragmentContainer.parent)
        val splash = ActivitySplashBinding.inflate(inflater)
        // The animation view is the splash layout's root itself, not a child of it.
        assertSame(splash.root, splash.splashAnimationCopy)
    }
}
