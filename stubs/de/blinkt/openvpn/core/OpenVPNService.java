// Stand-in for OpenVPN: status; no tunnel.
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
