// Stand-in for OpenVPN: stops.
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    public static void stop() {
        OpenVPNService.status = "disconnected";
    }
}
