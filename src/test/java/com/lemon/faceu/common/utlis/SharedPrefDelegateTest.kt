/*
 * Checks the sharedPreference property delegate: each Holder property reads and writes one key of
 * the FILE preferences with its own default. Boolean, Int, Long, Float and String values
 * round-trip. A Double property throws on both read and write. sync = true makes a write reach the
 * XML file at once.
 */
package com.lemon.faceu.common.utlis

import android.content.Context
import com.lemon.faceu.AppTestBase
import com.lemon.faceu.common.core.FuCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedPrefDelegateTest : AppTestBase() {
    /**
     * Holds no state of its own, so two Holder instances see the same stored values.
     */
    private class Holder {
        var flag by sharedPreference(FILE, "flag", false)
        var count by sharedPreference(FILE, "count", 1)
        var size by sharedPreference(FILE, "size", 2L)
        var ratio by sharedPreference(FILE, "ratio", 0.5f)
        var name by sharedPreference(FILE, "name", "none", sync = true)
        var scale by sharedPreference(FILE, "scale", 1.0)
    }

    private val context: Context get() = FuCore.getCore().context

    @Before
    fun setUp() {
        // Uses commit rather than apply, so the file is empty before the first read and the
        // defaults show.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit()
    }

    @Test
    fun storesEachSupportedType() {
        val holder = Holder()
        assertEquals(listOf(false, 1, 2L, 0.5f, "none"), listOf(holder.flag, holder.count, holder.size, holder.ratio, holder.name))
        holder.flag = true
        holder.count = 7
        holder.size = 8L
        holder.ratio = 1.5f
        holder.name = "lens"
        val other = Holder()
        assertEquals(listOf(true, 7, 8L, 1.5f, "lens"), listOf(other.flag, other.count, other.size, other.ratio, other.name))
        // The raw preference confirms the key "count" and the Int type.
        assertEquals(7, context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt("count", 0))
    }

    @Test
    fun syncWriteCommitsAndOtherTypesThrow() {
        val holder = Holder()
        holder.name = "committed"
        val file = File(context.dataDir, "shared_prefs/$FILE.xml")
        // The value is on disk right after assignment because the name property is declared with
        // sync = true.
        assertTrue(file.readText().contains("committed"))
        assertThrows(IllegalArgumentException::class.java) { holder.scale }
        assertThrows(IllegalArgumentException::class.java) { holder.scale = 2.0 }
    }

    private companion object {
        const val FILE = "i7_delegate_prefs"
    }
}
