/*
 * Drives the app's classes under Robolectric and checks what they report. Most tests funnel every
 * callback, stage event and method result into the seen list and compare it with one expected
 * list, so the order of calls fixes the order of expected values. VPN tests launch an activity,
 * attach seen to the stage channel and call the control channel by method name. Storage tests
 * share an in-memory EventStore whose clock reads the mutable now field. Upload tests stand up a
 * local HTTP server that answers with the status and gzip flag the test last set.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.strictmode.FragmentStrictMode;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.indonesiavpnmaster.freevpnproxyapp.MainActivity;
import com.unity3d.ads.UnityAds;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;

import functions.SuccessHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVpnService;

import R.TransportHandler;
import R.VpnTaskRunner;
import refs.Ref;
import registry.Binding;
import registry.Owner;
import registry.Slot;
import storage.EventStore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Collects results from every callback in arrival order. It starts empty in each test because
     * JUnit creates a new instance per test method.
     */
    private final List<Object> seen = new ArrayList<>();
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * The callback records the binding the slot holds at the moment it is notified, which lets the
     * bind tests tell the old binding from the new one.
     */
    private final Slot slot = new Slot(() -> seen.add(this.slot.binding));
    private MainActivity activity;
    private io.flutter.plugin.common.BinaryMessenger messenger;
    private com.sun.net.httpserver.HttpExchange exchange;
    private String requestBody;
    /**
     * status and gzip decide what the next served answer looks like, and tests change them between
     * sends.
     */
    private int status = 200;
    private boolean gzip;
    /**
     * The time the store's clock reports; tests move it to set cleanup cutoffs and report windows.
     */
    private long now = 1_000_000;
    /**
     * A null name gives SQLiteOpenHelper an in-memory database, so every test starts from freshly
     * created tables. The max age of 600_000 sets the cleanup cutoff.
     */
    private final EventStore store = new EventStore(app, null, new storage.Clock() {
        @Override
        public long getTime() {
            return now;
        }
    }, new storage.StoreConfig(600_000));
    /**
     * Opening the database runs onCreate, which seeds the last-upload time with now, here
     * 1_000_000.
     */
    private final android.database.sqlite.SQLiteDatabase db = store.getDatabase();

    /**
     * Stops any VPN thread left from an earlier test before building the activity, then subscribes
     * seen to the stage channel so every stage sent through setStage lands in it.
     */
    private void launch(Class type, android.content.Intent intent) {
        de.blinkt.openvpn.core.OpenVPNThread.stop();
        activity = (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
        messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        ((io.flutter.plugin.common.EventChannel.StreamHandler) messenger.handlers.get("vpnStage")).onListen(null, seen::add);
    }

    /**
     * Invokes the control channel's handler directly with seen as the result, so answers join the
     * stage events in one list.
     */
    private void call(String method, HashMap<String, Object> args) {
        ((io.flutter.plugin.common.MethodChannel.MethodCallHandler) messenger.handlers.get("vpnControl")).onMethodCall(new io.flutter.plugin.common.MethodCall(method, args), seen::add);
    }

    /**
     * Builds a complete start request; tests remove or change keys to reach the rejecting paths.
     */
    private static HashMap<String, Object> start(String config) {
        return new HashMap<>(Map.of("config", config, "country", "ID", "username", "user", "password", "secret", "bypass_packages", new ArrayList<>(List.of("a.b", "c.d"))));
    }

    /**
     * The service may start after the call returns, so this polls up to 500 times at 10 ms each,
     * about five seconds.
     */
    private void awaitService() throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(activity.getApplication()).peekNextStartedService() == null; i++) {
            Thread.sleep(10);
        }
        // getNextStartedService consumes the start, so a later awaitService waits for a new one.
        assertEquals(OpenVPNService.class.getName(), shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    // The start (README): the manifest's launcher activity, asked for the stage.
    @Test
    public void appStarts() throws Exception {
        var main = app.getPackageManager().getLaunchIntentForPackage("com.indonesiavpnmaster.freevpnproxyapp");
        launch(Class.forName(main.getComponent().getClassName()), main);
        // No stage was set before the listener attached, and onListen sends nothing, so the stage
        // call's own answer is the only value.
        call("stage", null);
        System.out.println("Stage: " + seen.get(0));
        assertEquals(List.of("disconnected"), seen);
    }

    @Test
    public void startLaunchesTheProfile() throws Exception {
        launch(MainActivity.class, null);
        // A null prepare result makes VPN permission count as granted, so start goes on to launch
        // the service instead of asking for permission.
        ShadowVpnService.setPrepareResult(null);
        var args = start("client\nremote vpn.example 1195 udp");
        args.put("dns1", "1.1.1.1");
        args.put("dns2", "8.8.8.8");
        call("start", args);
        awaitService();
        // This request carries no DNS keys, yet the profile check below still expects the first
        // request's DNS values.
        call("start", start("remote vpn.example 1195"));
        awaitService();
        call("stage", null);
        // The values follow the call order: the stages from each start, then the stage call's
        // answer last.
        assertEquals(List.of("prepare", "connecting", "prepare", "connecting", "connecting"), seen);
        var p = ProfileManager.temporaryProfile;
        // The profile takes its name from the country, its creator from the package, its allowed
        // apps from the bypass packages, and its server name and port from the config's remote
        // line.
        assertEquals(List.of("ID", activity.getPackageName(), "user", "secret", Set.of("a.b", "c.d"), true, true, "1.1.1.1", "8.8.8.8", "vpn.example", "1195"),
                List.of(p.mName, p.mProfileCreator, p.mUsername, p.mPassword, p.mAllowedAppsVpn, p.mAllowAppVpnBypass, p.mOverrideDNS, p.mDNS1, p.mDNS2, p.mServerName, p.mServerPort));
    }

    @Test
    public void startStopsShortOfLaunching() {
        launch(MainActivity.class, null);
        // A start without a country and one with only a country each log the invalid-config
        // message under the NVPN tag.
        var noCountry = start("remote vpn.example");
        noCountry.remove("country");
        call("start", noCountry);
        call("start", new HashMap<>(Map.of("country", "ID")));
        assertEquals(List.of("Config not valid!", "Config not valid!"), ShadowLog.getLogsForTag("NVPN").stream().map(log -> log.msg).toList());
        // With no prepare result set, a valid start asks for VPN permission by starting an
        // activity for result with request code 1.
        call("start", start("remote vpn.example"));
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A remote line without a host starts no permission activity.
        call("start", start("remote"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // With no active network, this start is expected to end in the nonetwork stage.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        call("start", start("remote vpn.example"));
        assertEquals(List.of("prepare", "prepare", "disconnected", "nonetwork"), seen);
        // None of the five starts launches the VPN service.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    @Test
    public void otherMethods() {
        launch(MainActivity.class, null);
        call("refresh_status", null);
        call("unknown", null);
        de.blinkt.openvpn.core.VPNLaunchHelper.startOpenVpn(new VpnProfile(), activity);
        call("refresh", null);
        call("refresh_status", null);
        call("stop", null);
        call("kill_switch", null);
        assertEquals(List.of("connecting", "connecting", "disconnected"), seen);
        // After stop, the service status reads disconnected.
        assertEquals("disconnected", OpenVPNService.getStatus());
        // kill_switch is expected to open the system VPN settings screen.
        assertEquals("android.settings.VPN_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void otherMainActivityGoesThroughTheDefaultBranch() throws Exception {
        launch(com.laskarmedia.govpn.MainActivity.class, null);
        // The subclass's registration replaced the base handler, so the handler on the channel is
        // not of kind 0.
        assertNotEquals(0, ((TransportHandler) messenger.handlers.get("vpnControl")).kind);
        ShadowVpnService.setPrepareResult(null);
        call("start", start("remote vpn.example"));
        awaitService();
        call("stage", null);
        assertEquals(List.of("prepare", "connecting", "connecting"), seen);
        var profile = new VpnProfile();
        // Kind 10, given an activity and a profile, starts the service with that same profile as
        // the temporary one.
        new VpnTaskRunner(10, activity, profile).run();
        awaitService();
        assertSame(profile, ProfileManager.temporaryProfile);
    }

    @Test
    public void bindAttachesBeforeTheSlotHoldsTheBinding() {
        var old = new Binding(null, null, null);
        var fresh = new Binding(() -> seen.add(slot.binding), null, null);
        slot.binding = old;
        // The fresh binding's onAttach runs while the slot still holds old, and the slot's
        // callback runs after fresh is stored, which gives old then fresh.
        new VpnTaskRunner(1, slot, fresh).run();
        // A null slot must throw before onAttach runs; otherwise a third entry would appear in
        // seen.
        assertThrows(NullPointerException.class, () -> new VpnTaskRunner(1, null, fresh).run());
        assertEquals(List.of(old, fresh), seen);
    }

    // slot, active before, is notified with its empty binding.
    @Test
    public void activateMovesTheSlotAndDropsUnretainedKeys() {
        var retained = new Owner();
        retained.retained = true;
        // Four rounds: a keyed binding with no owner, one whose owner is not retained, one whose
        // owner is retained, and no binding at all.
        for (var binding : new Binding[] {new Binding(null, null, "k"), new Binding(null, new Ref(new Owner()), "k"), new Binding(null, new Ref(retained), "k"), null}) {
            var registry = new registry.SlotRegistry();
            var added = new Slot(() -> seen.add("added"));
            added.binding = binding;
            registry.activeSlots.add(slot);
            registry.pendingSlots.add(added);
            registry.slotsByKey.put("k", added);
            new VpnTaskRunner(2, registry, added).run();
            assertEquals(List.of(Set.of(slot, added), Set.of()), List.of(registry.activeSlots, registry.pendingSlots));
            // Records whether key k survived the activation.
            seen.add(registry.slotsByKey.size());
        }
        // Each round adds added's callback value, the old slot's value, then the map size. The key
        // is dropped for no owner or an unretained owner, and kept for a retained owner or a null
        // binding.
        assertEquals(Arrays.asList("added", null, 0, "added", null, 0, "added", null, 1, "added", null, 1), seen);
    }

    @Test
    public void libraryCallbacksHandTheirValuesOn() throws Exception {
        var done = new TaskCompletionSource();
        done.setResult("done");
        var failed = new TaskCompletionSource();
        failed.setException(new Exception());
        var result = new io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.Result() {
            public void success(Object value) {
                seen.add(value);
            }

            public void error(Throwable error) {
                seen.add(error);
            }
        };
        var latch = new CountDownLatch(1);
        var view = new android.view.View(app);
        var content = new androidx.core.view.inputmethod.InputContentInfoCompat(Uri.parse("content://images/1"));
        var proxy = new com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy();
        var container = new com.unity3d.ads.adplayer.AndroidWebViewContainer();
        var webView = new com.unity3d.services.core.webview.WebView();
        var insets = new androidx.core.view.WindowInsetsCompat();
        // Each TransportHandler pairs a target with a kind number that selects how a call is
        // forwarded; the expected list below follows this call order.
        new TransportHandler((SuccessHandler) seen::add, 1).onSuccess(1);
        new TransportHandler((SuccessHandler) seen::add, 2).onSuccess(2);
        new TransportHandler((com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener) seen::add, 5).handle(() -> "config");
        new TransportHandler(proxy, 4).handle(() -> "native");
        new TransportHandler((io.flutter.embedding.android.KeyboardManager.Responder.OnKeyEventHandledCallback) seen::add, 0).onFrameworkResponse(true);
        new TransportHandler(result, 0).onComplete(done.getTask());
        new TransportHandler(result, 0).onComplete(failed.getTask());
        // Kind 6 answers false for a failed task. Kind 7 answers null and counts the latch down,
        // so its check adds true.
        seen.add(new TransportHandler(new com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator(), 6).then(failed.getTask()));
        seen.add(new TransportHandler(latch, 7).then(done.getTask()) == null && latch.getCount() == 0);
        // commitContent answers false until the view has a receive-content listener for images,
        // and true after one is set.
        seen.add(new TransportHandler(view, 0).onCommitContent(content, 0, null));
        view.setOnReceiveContentListener(new String[] {"image/*"}, (v, payload) -> null);
        seen.add(new TransportHandler(view, 0).onCommitContent(content, 0, null));
        // run answers true when the view is an instance of a listed class: a TextView matches, a
        // plain View does not.
        seen.add(new TransportHandler(new Class[] {TextView.class}, 0).run(new TextView(app)));
        seen.add(new TransportHandler(new Class[] {TextView.class}, 0).run(view));
        seen.add(new String((byte[]) new TransportHandler(new com.google.firebase.sessions.EventGDTLogger(), 8).apply(new com.google.firebase.sessions.SessionEvent("event"))));
        seen.add(new TransportHandler(container, 10).onApplyWindowInsets(view, insets));
        seen.add(new TransportHandler(webView, 11).onApplyWindowInsets(view, insets));
        // The proxy and the two insets holders keep what they were handed instead of adding to
        // seen, so they are read back at the end.
        seen.addAll(List.of(proxy.component, container.insets, webView.insets));
        // For example, the fourth value, true, is onFrameworkResponse(true) from kind 0; the task
        // entries are the success value, then the failure's exception.
        assertEquals(List.of(1, 2, "config", true, "done", failed.getTask().getException(), false, true, false, true, true, false, "event", insets, insets, "native", insets, insets), seen);
        seen.clear();
        var origin = Uri.parse("https://example.org");
        var pool = new androidx.browser.trusted.TrustedWebActivityServiceConnectionPool();
        pool.connections.put(origin, "connection");
        var installer = new androidx.profileinstaller.ProfileInstallerInitializer();
        var bidding = new com.unity3d.services.ads.gmascar.managers.BiddingBaseManager();
        var show = new com.unity3d.services.ads.operation.show.ShowOperationState();
        var named = new TaskCompletionSource();
        var constants = new TaskCompletionSource();
        var violation = new androidx.fragment.app.strictmode.Violation("reuse");
        var font = new androidx.core.content.res.ResourcesCompat.FontCallback() {
            public void onFontRetrieved(Typeface typeface) {
                seen.add(typeface);
            }
        };
        // Each row is a kind, a target and an argument for VpnTaskRunner; targets that store
        // values instead of reporting them are read back in the second assertion.
        Object[][] runs = {
            {3, 7, "bought"}, {4, pool, origin}, {5, font, Typeface.DEFAULT}, {6, new androidx.lifecycle.DispatchQueue(), (Runnable) () -> seen.add("queued")},
            {7, installer, app}, {8, new androidx.window.embedding.ExtensionEmbeddingBackend.SplitListenerWrapper(seen::add), new ArrayList<>()},
            {9, new androidx.window.layout.adapter.sidecar.SidecarWindowBackend.WindowLayoutChangeCallbackWrapper(seen::add), new androidx.window.layout.WindowLayoutInfo()},
            {11, (com.unity3d.ads.IUnityAdsLoadListener) seen::add, "placement"}, {12, bidding, new com.unity3d.services.ads.gmascar.models.BiddingSignals()}, {13, bidding, "no fill"},
            {14, show, "placement"}, {15, show, UnityAds.UnityAdsShowCompletionState.COMPLETED},
            {16, new FragmentStrictMode.Policy(seen::add), violation}, {17, "HomeFragment", violation},
            {18, "app", named}, {19, new com.google.firebase.FirebaseApp("app"), constants},
        };
        for (Object[] run : runs) {
            new VpnTaskRunner((Integer) run[0], run[1], run[2]).run();
        }
        // Only the font callback, dispatch queue, split listener, layout callback, load listener
        // and policy listener report into seen, in row order.
        assertEquals(List.of(Typeface.DEFAULT, "queued", List.of(), runs[6][2], "placement", violation), seen);
        // Kind 3 logs under Store with the number before the text, kind 4 removes the origin's
        // connection, and kinds 18 and 19 complete their tasks with the name and with a name map.
        assertEquals(List.of("7: bought", Map.of(), app.getPackageName(), runs[8][2], "no fill", "placement", UnityAds.UnityAdsShowCompletionState.COMPLETED, "Policy violation in HomeFragment", "app", Map.of("name", "app")),
                List.of(ShadowLog.getLogsForTag("Store").get(0).msg, pool.connections, installer.installedFor, bidding.signals, bidding.error, show.startedPlacementId,
                        show.completion, ShadowLog.getLogsForTag("FragmentStrictMode").get(0).msg, named.getTask().getResult(), constants.getTask().getResult()));
    }

    // A null payload goes to a port where nothing listens.
    private transport.HttpResponse send(String apiKey, Map<String, Object> payload) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        var server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            this.exchange = exchange;
            // GZIPInputStream rejects a body that is not gzip, so the request must arrive
            // compressed.
            requestBody = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes());
            var body = new ByteArrayOutputStream();
            try (var out = gzip ? new GZIPOutputStream(body) : body) {
                out.write((gzip ? "{\"nextRequestWaitMillis\": 1234}" : "{}").getBytes());
            }
            // Location is sent with every answer; the assertions show it is used for 302 and
            // ignored for 200 and 404.
            exchange.getResponseHeaders().set("Content-Encoding", gzip ? "gzip" : "identity");
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1/elsewhere");
            exchange.sendResponseHeaders(status, body.size());
            exchange.getResponseBody().write(body.toByteArray());
            exchange.close();
        });
        server.start();
        var url = new URL("http://127.0.0.1:" + server.getAddress().getPort());
        if (payload == null) {
            server.stop(0);
        }
        // The backend gets a read timeout of 5000, and a single attempt carries the request.
        var response = new TransportHandler(new transport.TransportBackend(5000), 0).attempt(new transport.HttpRequest(url, apiKey, payload));
        server.stop(0);
        return response;
    }

    @Test
    public void uploadPostsGzippedJsonAndReadsTheAnswer() throws Exception {
        gzip = true;
        var payload = Map.<String, Object>of("source", "app", "count", 2);
        var response = send("key-1", payload);
        // The gzipped answer carries a wait of 1234, and the request body must equal the payload's
        // JSON text.
        assertEquals(List.of(200, 1234L, "POST", "gzip", "application/json", "key-1", new org.json.JSONObject(payload).toString()),
                List.of(response.code, response.delayMillis, exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Content-Encoding"),
                        exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"), requestBody));
        assertNull(response.redirect);
        gzip = false;
        // A plain {} answer yields a wait of 0, and a null key leaves the key header off.
        var plain = send(null, Map.of());
        assertEquals(List.of(200, 0L), List.of(plain.code, plain.delayMillis));
        assertNull(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
        status = 302;
        assertEquals(new URL("http://127.0.0.1/elsewhere"), send(null, Map.of()).redirect);
        status = 404;
        var missing = send(null, Map.of());
        assertEquals(Arrays.asList(404, null, 0L), Arrays.asList(missing.code, missing.redirect, missing.delayMillis));
        // The server would still answer 404 here, so the 400 comes from the payload failing to
        // encode, since NaN has no JSON form.
        assertEquals(400, send(null, Map.of("value", Double.NaN)).code);
        // A failed connection is expected to come back as a 500 response, not as a thrown
        // exception.
        assertEquals(500, send(null, null).code);
    }

    /**
     * Reads the first column of the first row as a long.
     */
    private long count(String query, String... args) {
        return android.database.DatabaseUtils.longForQuery(db, query, args);
    }

    private void insertEvent(Object context, Object transport, Object timestamp) {
        db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms) VALUES (?, ?, ?)", new Object[] {context, transport, timestamp});
    }

    @Test
    public void cleanupDropsExpiredEvents() {
        // With now at 1_000_000 and a max age of 600_000, the cutoff is 400_000: the events at
        // 100_000, 399_999 and 200_000 go, while 400_000 and 900_000 stay.
        for (Object[] event : new Object[][] {{"a", 100_000}, {"a", 399_999}, {"c", 200_000}, {"b", 400_000}, {"b", 900_000}}) {
            insertEvent(1, event[0], event[1]);
        }
        // Kind 18 returns the number removed, 3, and then 0 on a second pass.
        assertEquals(3, new TransportHandler(store, 18).execute());
        assertEquals(0, new TransportHandler(store, 18).execute());
        // Source c already has 1 dropped event, so the upsert adds 5 to make 6, while a keeps its
        // 2.
        store.recordDropped(5, LogEventDropped.Reason.MESSAGE_TOO_OLD, "c");
        String dropped = "SELECT events_dropped_count FROM log_event_dropped WHERE reason = ? AND log_source = ?";
        // The timestamps left sum to 400_000 + 900_000 = 1_300_000, and there are two rows, one
        // per source.
        assertEquals(List.of(1_300_000L, 2L, 2L, 6L), List.of(count("SELECT SUM(timestamp_ms) FROM events"), count("SELECT COUNT(*) FROM log_event_dropped"),
                count(dropped, "MESSAGE_TOO_OLD", "a"), count(dropped, "MESSAGE_TOO_OLD", "c")));
    }

    @Test
    public void metricsAreReportedAndReset() {
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?), (?, ?, ?), (?, ?, ?)", new Object[] {"x", "MESSAGE_TOO_OLD", 4, "x", "REASON_UNKNOWN", 1, "y", "MESSAGE_TOO_OLD", 2});
        db.execSQL("UPDATE global_log_event_state SET last_metrics_upload_ms = ?", new Object[] {5_000});
        now = 9_000;
        // Kind 17 reports the window from the last upload at 5_000 to now at 9_000, grouping the
        // three rows into two sources.
        var report = (metrics.MetricsReport) new TransportHandler(store, 17).execute();
        var counts = new HashSet<>();
        for (Map.Entry<String, List<LogEventDropped>> entry : (List<Map.Entry<String, List<LogEventDropped>>>) report.entries) {
            entry.getValue().forEach(drop -> counts.add(entry.getKey() + " " + drop.reason + " " + drop.count));
        }
        assertEquals(List.of(5_000L, 9_000L, 2, Set.of("x MESSAGE_TOO_OLD 4", "x REASON_UNKNOWN 1", "y MESSAGE_TOO_OLD 2")), List.of(report.start, report.end, report.entries.size(), counts));

        // Kind 16 clears the dropped counts and moves the last upload time to now.
        new TransportHandler(new scheduling.MetricsUploader(store), 16).execute();
        assertEquals(List.of(0L, 9_000L), List.of(count("SELECT COUNT(*) FROM log_event_dropped"), count("SELECT last_metrics_upload_ms FROM global_log_event_state")));
    }

    @Test
    public void startupSchedulesOneJobPerContextWithEvents() {
        // Three contexts are stored, but only 1 and 3 get events.
        for (int context = 1; context <= 3; context++) {
            db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (?, ?, ?)", new Object[] {context, "backend", 0});
        }
        insertEvent(1, "t", 1);
        insertEvent(1, "t", 2);
        insertEvent(3, "t", 3);
        var rescheduler = new scheduling.StartupRescheduler(store, new scheduling.WorkScheduler(app));
        new TransportHandler(rescheduler, 0).execute();
        new TransportHandler(rescheduler, 0).execute();
        var scheduled = new HashSet<>();
        for (var job : app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs()) {
            scheduled.add(job.getService().getClassName() + " " + job.getExtras().getLong("context"));
        }
        var service = JobInfoSchedulerService.class.getName();
        // The pending jobs name the job service and carry context ids 1 and 3 in their extras.
        assertEquals(Set.of(service + " 1", service + " 3"), scheduled);
    }

    @Test
    public void jobServiceFinishesItsJob() throws InterruptedException {
        var service = Robolectric.setupService(JobInfoSchedulerService.class);
        // onStartJob answering true means the work goes on after the call returns; the loop then
        // waits up to about five seconds for it to finish without asking to be rescheduled.
        assertTrue(service.onStartJob(null));
        for (int i = 0; i < 500 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }
}
