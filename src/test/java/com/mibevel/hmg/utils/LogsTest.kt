/*
 * Checks Logs through its public calls. It covers entries saved under a tag and status, listing
 * filtered by tag and status, and the separate stores kept by the geofence kinds.
 */
package com.mibevel.hmg.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LogsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The nanoTime suffix keeps this test's tag apart from entries saved under other tags.
     */
    private val tag = "tag" + System.nanoTime()

    @Test
    fun savedEntriesAreListedByTagAndStatus() {
        Logs.save(context, tag, "one")
        Logs.save(context, tag, "two", Logs.STATUS.ERROR)
        Logs.save(context, "other", "three", Logs.STATUS.ERROR)
        assertEquals(listOf("one", "two"), Logs.list(context, tag).map { it.MESSAGE })
        assertEquals(listOf("two"), Logs.list(context, tag, Logs.STATUS.ERROR).map { it.MESSAGE })
        // Without a tag the listing spans all tags, and every entry it gives must carry ERROR.
        assertEquals(setOf("ERROR"), Logs.list(context, status = Logs.STATUS.ERROR).map { it.STATUS }.toSet())
    }

    @Test
    fun eachKindKeepsItsOwnEntries() {
        Logs.RegisterGeofence.save(context, tag, "registered")
        Logs.GeofenceEvent.save(context, tag, "entered")
        assertEquals(listOf("registered"), Logs.RegisterGeofence.list(context, tag).map { it.MESSAGE })
        assertEquals(listOf("entered"), Logs.GeofenceEvent.list(context, tag).map { it.MESSAGE })
        // Saves made through a kind stay out of the plain listing for this tag.
        assertEquals(0, Logs.list(context, tag).size)
        assertTrue(Logs.GeofenceEvent.raw(context).contains("entered"))
    }
}
