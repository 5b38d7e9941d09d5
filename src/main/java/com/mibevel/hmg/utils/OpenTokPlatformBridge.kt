/*
 * Exposes OpenTok video-call actions to Flutter over the MethodChannel "OpenTok-Platform-Bridge".
 * create() builds the OpenTok instance and then registers a handler that routes each Dart method
 * name to the matching OpenTok call. It passes along the call and its result, so OpenTok sends the
 * reply itself. Unknown names get notImplemented. create() must run before Dart invokes the
 * channel.
 */
package com.mibevel.hmg.utils

import com.mibevel.hmg.MainActivity
import com.mibevel.hmg.opentok.OpenTok
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class OpenTokPlatformBridge(
    private val flutterEngine: FlutterEngine,
    private val mainActivity: MainActivity
) {
    private lateinit var openTok: OpenTok
    private var channel: MethodChannel? = null

    fun create() {

        // Assigned before the handler is registered, so the handler never reads an uninitialised
        // openTok.
        this.openTok = OpenTok(mainActivity, flutterEngine)

        channel = MethodChannel(
            this.flutterEngine.dartExecutor.binaryMessenger,
            CHANNEL
        ).also {
            it.setMethodCallHandler { call, result ->
                when (call.method) {
                    "swapCamera" -> this.openTok.swapCamera(call, result)
                    "initSession" -> this.openTok.initSession(call, result)
                    "toggleAudio" -> this.openTok.toggleAudio(call, result)
                    "toggleVideo" -> this.openTok.toggleVideo(call, result)
                    "hangupCall" -> this.openTok.hangupCall(call, result)
                    else -> result.notImplemented()
                }
            }
        }
    }

    companion object {
        private const val CHANNEL = "OpenTok-Platform-Bridge"
    }
}
