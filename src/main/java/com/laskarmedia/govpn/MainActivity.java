/*
 * Extends the base activity and swaps its control handler for one of kind 1. It is registered
 * after super, so it replaces the kind 0 handler on the same channel name. The static helpers run
 * a kind 0 handler or a kind 0 runner for a given activity, calling them directly on the caller's
 * thread.
 */
package com.laskarmedia.govpn;

import de.blinkt.openvpn.VpnProfile;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import R.TransportHandler;
import R.VpnTaskRunner;

public class MainActivity extends com.indonesiavpnmaster.freevpnproxyapp.MainActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "vpnControl")
                .setMethodCallHandler(new TransportHandler(this, 1));
    }

    public static void handleMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        new TransportHandler(activity, 0).onMethodCall(call, result);
    }

    public static void startProfile(MainActivity activity, VpnProfile profile) {
        new VpnTaskRunner(0, activity, profile).run();
    }
}
