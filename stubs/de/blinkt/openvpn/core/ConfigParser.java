// Stand-in for OpenVPN: reads the remote.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class ConfigParser {
    public static class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }

    private String[] remote;

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader lines = new BufferedReader(reader);
        for (String line; (line = lines.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            // Keeps only the first remote with a host; the real parser reads all options and
            // remotes.
            if (remote == null && words.length >= 2 && words[0].equals("remote")) {
                remote = words;
            }
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        if (remote == null) {
            throw new ConfigParseError("No usable remote line in the config");
        }
        VpnProfile profile = new VpnProfile();
        profile.mServerName = remote[1];
        profile.mServerPort = remote.length > 2 ? remote[2] : "1194";
        return profile;
    }
}
