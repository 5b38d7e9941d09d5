/*
 * Drives the bridge the way Dart would: it looks up the handler registered on the stub messenger
 * under the channel name and feeds it calls. The stub SDK answers within the call, so each call
 * returns its answer directly.
 */
package com.mibevel.hmg

import com.mibevel.hmg.opentok.OpenTok
import com.opentok.android.Session
import com.opentok.android.Stream
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Shared by all calls, so a call whose handler answers nothing returns the previous answer.
     */
    private var answer: Any? = null

    private fun call(method: String, token: String? = null): Any? {
        val arguments = mapOf("apiKey" to "key", "sessionId" to "session", "token" to token)
        activity.flutterEngine.dartExecutor.binaryMessenger.handlers["OpenTok-Platform-Bridge"]!!
            .onMethodCall(MethodCall(method, arguments), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorMessage }
                override fun notImplemented() { answer = "notImplemented" }
            })
        return answer
    }

    @Test
    fun unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("unknown"))
    }

    @Test
    fun callIsMadeThroughTheChannel() {
        assertEquals(true, call("initSession", "token"))
        // The publisher starts with audio on, so the first toggle answers false and the second
        // answers true.
        assertEquals(false, call("toggleAudio"))
        assertEquals(true, call("toggleAudio"))
        assertEquals(false, call("toggleVideo"))
        assertEquals(1, call("swapCamera"))
        call("hangupCall")
        // Hanging up makes the stub session call onDisconnected, which drops the publisher, so
        // toggling now answers null.
        assertEquals(null, call("toggleAudio"))
    }

    @Test
    fun initSessionWithEmptyTokenAnswersTheError() {
        // An empty token makes the stub connect report onError with this message, and call records
        // it as the answer.
        assertEquals("Invalid session id or token", call("initSession", ""))
    }

    @Test
    fun receivedStreamIsSubscribed() {
        val session = Session(activity, "key", "session")
        OpenTok(activity, activity.flutterEngine).onStreamReceived(session, Stream())
        assertEquals(1, session.subscribers.size)
    }
}
