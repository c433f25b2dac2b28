// Stand-in for OpenVPN: starts the service.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        OpenVPNService.status = "connecting";
        // Profile ignored; the real helper sends it.
        context.startService(new Intent(context, OpenVPNService.class));
    }
}
