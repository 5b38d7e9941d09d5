/*
 * Holds one OpenTok session and its publisher for calls that come from Flutter. initSession keeps
 * its result and starts connecting, and the listener callbacks answer it later. onConnected
 * creates and publishes the publisher, then answers true. onError answers with the SDK's message.
 * The toggle and camera methods act on the publisher and answer null while none exists, which is
 * before connecting or after onDisconnected clears it.
 */
package com.mibevel.hmg.opentok

import com.mibevel.hmg.MainActivity
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class OpenTok(
    private val mainActivity: MainActivity,
    private val flutterEngine: FlutterEngine
) : Session.SessionListener {
    private var session: Session? = null
    private var publisher: Publisher? = null
    /**
     * Held until the session reports back, because connecting answers through a callback rather
     * than by returning.
     */
    private var initResult: MethodChannel.Result? = null

    fun initSession(call: MethodCall, result: MethodChannel.Result) {
        initResult = result
        session = Session(mainActivity, call.argument("apiKey"), call.argument("sessionId")).also {
            it.setSessionListener(this)
            it.connect(call.argument("token"))
        }
    }

    fun toggleAudio(call: MethodCall, result: MethodChannel.Result) {
        // Flips the flag and answers its new value, so an audio flag that was true answers false.
        result.success(publisher?.run { publishAudio = !publishAudio; publishAudio })
    }

    fun toggleVideo(call: MethodCall, result: MethodChannel.Result) {
        result.success(publisher?.run { publishVideo = !publishVideo; publishVideo })
    }

    fun swapCamera(call: MethodCall, result: MethodChannel.Result) {
        result.success(publisher?.run { cycleCamera(); cameraId })
    }

    fun hangupCall(call: MethodCall, result: MethodChannel.Result) {
        // Answers at once; the session and publisher are cleared only when onDisconnected arrives.
        session?.disconnect()
        result.success(null)
    }

    override fun onConnected(session: Session) {
        publisher = Publisher(mainActivity).also { session.publish(it) }
        initResult?.success(true)
    }

    override fun onDisconnected(session: Session) {
        this.session = null
        publisher = null
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        session.subscribe(Subscriber(mainActivity, stream))
    }

    override fun onStreamDropped(session: Session, stream: Stream) {}

    override fun onError(session: Session, opentokError: OpentokError) {
        initResult?.error("OpenTok", opentokError.message, null)
    }
}
