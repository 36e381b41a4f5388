package net.soldenia.androidtv.services.providers

import android.net.Uri
import net.soldenia.core.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OqeeContentProviderTest {
    @Test
    fun resumeQueryReturnsProfileRowThenResumeEntries() {
        val server = TestBackend.server
        server.state.positions[server.state.vods.first()["id"] as String] = 5000
        server.state.positions[server.state.replays.first()["id"] as String] = 2500
        Robolectric.setupContentProvider(OqeeContentProvider::class.java, "net.soldenia.androidtv.storf.provider")
        val cursor = RuntimeEnvironment.getApplication().contentResolver.query(
            Uri.parse("content://net.soldenia.androidtv.storf.provider/resumeWithProfile"), null, null, null, null
        )!!
        val ids = mutableListOf<String>()
        while (cursor.moveToNext()) ids += cursor.getString(cursor.getColumnIndexOrThrow("program_id"))
        cursor.close()
        assertEquals("change_profile", ids.first())
        assertEquals(server.state.positions.keys.toList(), ids.drop(1))
    }
}
