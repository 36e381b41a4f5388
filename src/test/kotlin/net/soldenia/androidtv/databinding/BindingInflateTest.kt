package net.soldenia.androidtv.databinding

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun quitDialogLayoutBindsItsButtons() {
        val binding = ActivityQuitAppBinding.inflate(inflater)
        assertSame(binding.root, binding.quitAppAccept.parent)
        assertSame(binding.root, binding.quitAppCancel.parent)
    }
}
