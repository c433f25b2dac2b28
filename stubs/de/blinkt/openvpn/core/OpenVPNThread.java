// Stand-in for the OpenVPN library (a VPN engine): ends the connection.
package de.blinkt.openvpn.core;

public class OpenVPNThread {
    public static void stop() {
        OpenVPNService.status = "disconnected";
    }
}
