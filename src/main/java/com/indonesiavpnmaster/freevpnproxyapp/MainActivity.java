/*
 * Hosts the Flutter UI and wires two channels. Calls on vpnControl go to a TransportHandler of
 * kind 0, and vpnStage carries stage strings back to Dart. setStage is the only sender: it stores
 * the stage and sends it only while an event sink is attached, so with no listener a stage is kept
 * but goes nowhere.
 */
package com.indonesiavpnmaster.freevpnproxyapp;

import de.blinkt.openvpn.VpnProfile;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import R.TransportHandler;

public class MainActivity extends FlutterActivity {
    public String config, country, username, password, dns1, dns2;
    public ArrayList<String> bypassPackages;
    public VpnProfile vpnProfile;
    // True while lastStatus holds a stage and a listener is there.
    public boolean statusReady;
    public EventChannel.EventSink eventSink;
    public String lastStatus;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        new MethodChannel(messenger, "vpnControl").setMethodCallHandler(new TransportHandler(this, 0));
        new EventChannel(messenger, "vpnStage").setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
                // Nothing is replayed here, so a listener sees only stages set after it attached,
                // even when lastStatus already holds one.
                statusReady = lastStatus != null;
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
                statusReady = false;
            }
        });
    }

    public void setStage(String stage) {
        lastStatus = stage;
        statusReady = eventSink != null;
        if (statusReady) {
            eventSink.success(stage);
        }
    }
}
