import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.indonesiavpnmaster.freevpnproxyapp.MainActivity;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import R.TransportHandler;
import R.VpnTaskRunner;

// The VPN control channel, called as the Dart side calls it.
@RunWith(RobolectricTestRunner.class)
public class VpnChannelTest {
    private final List<Object> stages = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();
    private MainActivity activity;
    private BinaryMessenger messenger;

    @Before
    public void setUp() {
        OpenVPNThread.stop();
        ProfileManager.temporaryProfile = null;
        launch(MainActivity.class);
    }

    private void launch(Class<? extends MainActivity> type) {
        activity = Robolectric.buildActivity(type).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        ((EventChannel.StreamHandler) messenger.handlers.get("vpnStage")).onListen(null, stages::add);
    }

    private void call(String method, HashMap<String, Object> args) {
        ((MethodChannel.MethodCallHandler) messenger.handlers.get("vpnControl"))
                .onMethodCall(new MethodCall(method, args), answers::add);
    }

    private static HashMap<String, Object> startArgs(boolean withDns) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("config", "client\nremote vpn.example 1195 udp\n");
        args.put("country", "Indonesia");
        args.put("username", "user");
        args.put("password", "secret");
        args.put("bypass_packages", new ArrayList<>(List.of("a.b", "c.d")));
        if (withDns) {
            args.put("dns1", "1.1.1.1");
            args.put("dns2", "8.8.8.8");
        }
        return args;
    }

    private Intent awaitService() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent started = shadowOf(activity.getApplication()).getNextStartedService();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void startLaunchesTheProfile() throws Exception {
        ShadowVpnService.setPrepareResult(null);
        call("start", startArgs(true));
        assertEquals(List.of("prepare", "connecting"), stages);
        assertEquals(OpenVPNService.class.getName(), awaitService().getComponent().getClassName());
        VpnProfile profile = ProfileManager.temporaryProfile;
        assertEquals("Indonesia", profile.mName);
        assertEquals(activity.getPackageName(), profile.mProfileCreator);
        assertEquals("user", profile.mUsername);
        assertEquals("secret", profile.mPassword);
        assertEquals(Set.of("a.b", "c.d"), profile.mAllowedAppsVpn);
        assertTrue(profile.mAllowAppVpnBypass && profile.mOverrideDNS);
        assertEquals("vpn.example", profile.mServerName);
        assertEquals("1195", profile.mServerPort);
        call("stage", null);
        assertEquals(List.of("connecting"), answers);

        call("start", startArgs(false));
        awaitService();
        assertEquals("1.1.1.1", ProfileManager.temporaryProfile.mDNS1);
        assertEquals("8.8.8.8", ProfileManager.temporaryProfile.mDNS2);
    }

    @Test
    public void startStopsShortOfLaunching() {
        HashMap<String, Object> noCountry = startArgs(true);
        noCountry.remove("country");
        call("start", noCountry);
        assertEquals("Config not valid!", ShadowLog.getLogsForTag("NVPN").get(0).msg);
        assertEquals(List.of(), stages);

        call("start", startArgs(true));
        assertEquals(List.of("prepare"), stages);
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        VpnProfile earlier = activity.vpnProfile;
        HashMap<String, Object> noRemote = startArgs(true);
        noRemote.put("config", "client\nremote\n");
        call("start", noRemote);
        assertSame(earlier, activity.vpnProfile);

        stages.clear();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        call("start", startArgs(true));
        assertEquals(List.of("nonetwork"), stages);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void otherMethods() {
        call("refresh_status", null);
        call("unknown", null);
        call("stage", null);
        assertEquals(List.of(), stages);
        assertEquals(List.of("disconnected"), answers);

        VPNLaunchHelper.startOpenVpn(new VpnProfile(), activity);
        call("refresh", null);
        call("refresh_status", null);
        call("stop", null);
        assertEquals(List.of("connecting", "connecting", "disconnected"), stages);
        assertEquals("disconnected", OpenVPNService.getStatus());

        call("kill_switch", null);
        assertEquals("android.settings.VPN_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void otherMainActivityGoesThroughTheDefaultBranch() throws Exception {
        launch(com.laskarmedia.govpn.MainActivity.class);
        assertTrue(((TransportHandler) messenger.handlers.get("vpnControl")).kind != 0);
        ShadowVpnService.setPrepareResult(null);
        call("start", startArgs(true));
        awaitService();
        call("stage", null);
        assertEquals(List.of("prepare", "connecting"), stages);
        assertEquals(List.of("connecting"), answers);

        VpnProfile profile = new VpnProfile();
        new VpnTaskRunner(10, activity, profile).run();
        assertSame(profile, ProfileManager.temporaryProfile);
        assertEquals(OpenVPNService.class.getName(), awaitService().getComponent().getClassName());
    }
}
