/*
 * Lets the default engine setup run first, then attaches an OpenTokPlatformBridge built from the
 * same engine and this activity.
 */
package com.mibevel.hmg

import com.mibevel.hmg.utils.OpenTokPlatformBridge
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        OpenTokPlatformBridge(flutterEngine, this).create()
    }
}
