// Stand-in for the OpenTok Android SDK, whose native part, camera and renderer can't be had here.
package com.opentok.android

import android.content.Context

class Session(context: Context, apiKey: String?, private val sessionId: String?) {
    private var listener: SessionListener? = null
    val subscribers = ArrayList<Subscriber>()

    fun setSessionListener(listener: SessionListener) {
        this.listener = listener
    }

    /**
     * Calls the listener at once and checks only for an empty id or token; the real SDK connects
     * over the network and calls back later.
     */
    fun connect(token: String?) {
        if (sessionId.isNullOrEmpty() || token.isNullOrEmpty()) {
            listener?.onError(this, OpentokError("Invalid session id or token"))
        } else {
            listener?.onConnected(this)
        }
    }

    fun publish(publisher: Publisher) {}

    fun subscribe(subscriber: Subscriber) {
        subscribers.add(subscriber)
    }

    fun disconnect() {
        listener?.onDisconnected(this)
    }

    interface SessionListener {
        fun onConnected(session: Session)
        fun onDisconnected(session: Session)
        fun onStreamReceived(session: Session, stream: Stream)
        fun onStreamDropped(session: Session, stream: Stream)
        fun onError(session: Session, opentokError: OpentokError)
    }
}

class Stream

class OpentokError(val message: String?)

class Publisher(context: Context) {
    var publishAudio = true
    var publishVideo = true
    var cameraId = 0

    fun cycleCamera() {
        cameraId = (cameraId + 1) % 2
    }
}

class Subscriber(context: Context, stream: Stream)
