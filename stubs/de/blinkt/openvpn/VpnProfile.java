// Stand-in for OpenVPN: a profile.
package de.blinkt.openvpn;

import java.util.HashSet;

public class VpnProfile {
    public String mName;
    public String mProfileCreator;
    public String mUsername;
    public String mPassword;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowAppVpnBypass;
    public boolean mOverrideDNS;
    public String mDNS1;
    public String mDNS2;
    public String mServerName;
    public String mServerPort;
}
