// Stand-in for the OpenVPN library (a VPN engine and a device): the VPN service and the engine's status; no tunnel is made.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;

public class OpenVPNService extends VpnService {
    static volatile String status = "disconnected";

    public static String getStatus() {
        return status;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        status = "connected";
        return START_NOT_STICKY;
    }
}
