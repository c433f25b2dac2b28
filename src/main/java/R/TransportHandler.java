/*
 * Adapts one object to many callback interfaces, and each instance's kind and target pick which
 * branch of an interface method runs. The class has its own logic in four places. attempt posts a
 * gzip-compressed JSON payload and turns the HTTP outcome into a status, an optional redirect
 * location and a delay. execute runs transactional SQLite maintenance on the event tables, and
 * apply records cursor rows as dropped events. onMethodCall drives the VPN lifecycle from Flutter
 * and hands the final launch to VpnTaskRunner on a background thread. Most of the other callbacks
 * forward their arguments, with the target, to a static helper.
 */
package R;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.indonesiavpnmaster.freevpnproxyapp.MainActivity;
import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.unity3d.services.core.webview.WebView;

import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;

import io.flutter.embedding.android.KeyChannelResponder;
import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;
import io.flutter.util.ViewUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import builders.ReportBuilder;

import callbacks.StoreCallback;

import functions.SuccessHandler;

import logging.Logging;

import mapping.Mapper;

import metrics.MetricsReport;

import model.EventContext;

import response.ResponseBody;

import retries.RetryFunction;

import scheduling.MetricsUploader;
import scheduling.StartupRescheduler;

import storage.EventStore;
import storage.GuardedWork;

import transport.HttpRequest;
import transport.HttpResponse;
import transport.TransportBackend;

// Callback adapter whose behaviour is selected by kind.
public final class TransportHandler implements MethodChannel.MethodCallHandler, OnSuccessListener, InputConnectionCompat.OnCommitContentListener, Deferred.DeferredHandler, Continuation, RetryFunction, OnApplyWindowInsetsListener, KeyEventChannel.EventResponseHandler, OnCompleteListener, ViewUtils.ViewVisitor, Mapper,
        GuardedWork {
    /**
     * Selects the branch in every switch; target must have the type that branch casts it to, or
     * the call fails with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TransportHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Expects an HttpRequest as input and a TransportBackend as target. The outcome is mapped as
     * follows: a failure to connect while writing gives 500, and any other encode or write failure
     * gives 400. A non-redirect status other than 200 is returned with no body read. A 200
     * response carries the delay parsed from its body, and 301, 302 or 307 carry the Location
     * header as a URL.
     */
    public HttpResponse attempt(Object input) throws IOException {
        HttpRequest request = (HttpRequest) input;
        TransportBackend backend = (TransportBackend) target;
        URL url = request.url;
        String tag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        // openConnection does not contact the server; the connection is made when getOutputStream
        // is first called below.
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so 301/302/307 reach the check further down
        // and are reported to the caller instead of being chased.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // Declared because the body is written through the GZIPOutputStream below, not as plain
        // JSON.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Resources close in reverse order, so the gzip stream is closed before the raw stream,
        // which writes the gzip trailer before the response code is requested.
        try (OutputStream outputStream = connection.getOutputStream();
             GZIPOutputStream stream = new GZIPOutputStream(outputStream)) {
            backend.dataEncoder.encode(request.payload, new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // Unlike the write step, an IOException thrown here or while reading the body is not
        // mapped to a status and propagates out of attempt.
        int responseCode = connection.getResponseCode();
        String statusTag = Logging.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // For example, 404 returns a response with code 404, no location and a zero delay; 200
        // falls through to body parsing.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new HttpResponse(responseCode, null, 0L);
            }
            // The body is decompressed only when the server labels it gzip; otherwise the raw
            // stream is parsed directly.
            try (InputStream inputStream = connection.getInputStream();
                 InputStream body = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                long delayMillis = ResponseBody.parse(new BufferedReader(new InputStreamReader(body))).delayMillis;
                return new HttpResponse(responseCode, null, delayMillis);
            }
        }
        // Redirect: report the target location.
        String location = connection.getHeaderField("Location");
        return new HttpResponse(responseCode, new URL(location), 0L);
    }

    /**
     * Kind 8 forwards a SessionEvent to the logger's helper. Every other kind treats input as a
     * cursor whose column 0 is a count and column 1 a source name, as produced by the grouped
     * query in execute kind 18. Each row is recorded as that many MESSAGE_TOO_OLD drops; for
     * example, a row (3, "x") records 3 drops for "x". Returns null.
     */
    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 8:
                return EventGDTLogger.a((EventGDTLogger)target, (SessionEvent)input);
            default:
                final Cursor cursor = (Cursor)input;
                EventStore store = (EventStore)target;
                Objects.requireNonNull(store);
                while (cursor.moveToNext()) {
                    store.recordDropped(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
        }
    }

    /**
     * Each branch wraps its database work in one transaction, so partial changes are rolled back
     * if a statement throws before setTransactionSuccessful.
     */
    @Override
    public Object execute() {
        switch (kind) {
            // Clears every dropped-event counter and stamps the upload time together, so a failure
            // leaves both the counters and the old timestamp intact.
            case 16:
                EventStore store = ((MetricsUploader)target).eventStore;
                SQLiteDatabase writableDatabase = store.getDatabase();
                writableDatabase.beginTransaction();
                try {
                    writableDatabase.compileStatement("DELETE FROM log_event_dropped").execute();
                    writableDatabase
                            .compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    writableDatabase.setTransactionSuccessful();
                    return null;
                } finally {
                    writableDatabase.endTransaction();
                }
            // Builds a metrics report from all dropped-event rows; StoreCallback fills sourceMap
            // and builder from the cursor and returns the report.
            case 17: {
                EventStore metricsStore = (EventStore) target;
                ReportBuilder builder = new ReportBuilder();
                // The builder starts with no start or end value, an empty entry list and an empty
                // label before the callback fills it.
                builder.start = null;
                builder.entries = new ArrayList<>();
                builder.end = null;
                builder.label = "";
                HashMap sourceMap = new HashMap<>();
                SQLiteDatabase database = metricsStore.getDatabase();
                database.beginTransaction();
                MetricsReport report;
                try {
                    report = (MetricsReport) EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new StoreCallback(metricsStore, sourceMap, builder, 4));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return report;
            }
            // Deletes events older than the configured maximum age and returns how many rows were
            // deleted. For example, a clock of 1,000,000 and a maxAgeMillis of 600,000 give a
            // cutoff of 400,000; events with timestamp_ms below that are counted per transport,
            // then removed.
            case 18: {
                EventStore cleanupStore = (EventStore) target;
                long cutoff = cleanupStore.clock.getTime() - cleanupStore.config.maxAgeMillis;
                SQLiteDatabase database = cleanupStore.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    // The same argument array feeds both statements, so the counted rows and the
                    // deleted rows match the same condition.
                    String[] args = {String.valueOf(cutoff)};
                    // Counting must run before the delete; afterwards the rows would be gone and
                    // no drops would be recorded for them.
                    EventStore.withCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args), new TransportHandler(cleanupStore, 20));
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            // Loads the distinct transport contexts that still have at least one event. Once the
            // transaction ends, it schedules each of them.
            default: {
                StartupRescheduler rescheduler = (StartupRescheduler) target;
                SQLiteDatabase database = rescheduler.eventStore.getDatabase();
                database.beginTransaction();
                List list;
                try {
                    list = (List) EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]), new com.google.firebase.EventContextMapper(11));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling happens after endTransaction, so the database transaction is not held
                // while the scheduler runs.
                for (EventContext context : (List<EventContext>) list) {
                    rescheduler.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Kind 4 forwards the provider to the native-component proxy helper; other kinds forward it to
     * the remote-config proxy helper.
     */
    @Override
    public void handle(Provider provider) {
        switch (kind) {
            case 4:
                CrashlyticsNativeComponentDeferredProxy.b((CrashlyticsNativeComponentDeferredProxy)target, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener)target, provider);
                return;
        }
    }

    /**
     * Kind 10 forwards to the ad web view container helper; other kinds forward to the WebView
     * helper.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (kind) {
            case 10:
                return AndroidWebViewContainer.b((AndroidWebViewContainer)target, view, insets);
            default:
                return WebView.a((WebView)target, view, insets);
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View)target,inputContentInfo,flags,opts);
    }

    @Override
    public void onComplete(Task task) {
        FlutterFirebaseCorePlugin.n((GeneratedAndroidFirebaseCore.Result)target, task);
    }

    @Override
    public void onFrameworkResponse(boolean handled) {
        KeyChannelResponder.a((KeyboardManager.Responder.OnKeyEventHandledCallback)target,handled);
    }

    /**
     * Kind 0 serves the channel for the freevpnproxyapp activity; any other kind forwards the call
     * to the govpn activity's handler. In the kind 0 branch only "stage" replies through result.
     * The other methods report through setStage or eventSink, and unknown methods are ignored.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch(this.kind) {
            case 0:
                MainActivity activity = (MainActivity)target;
                Objects.requireNonNull(activity);
                switch(call.method) {
                    case "stage":
                        result.success(OpenVPNService.getStatus());
                        break;
                    case "kill_switch":
                        // Opens the system VPN settings screen.
                        activity.startActivity(new Intent("android.settings.VPN_SETTINGS"));
                        break;
                    case "stop":
                        OpenVPNThread.stop();
                        activity.setStage("disconnected");
                        break;
                    case "refresh_status":
                        // lastStatus is read only once statusReady is set.
                        if (activity.statusReady) {
                            activity.eventSink.success(activity.lastStatus.toString());
                        }
                        break;
                    case "refresh":
                        activity.setStage(OpenVPNService.getStatus());
                        break;
                    // dns1 and dns2 keep their previous values when the call omits them.
                    // bypass_packages is overwritten even when it is absent.
                    case "start":
                        activity.config = call.argument("config");
                        activity.country = call.argument("country");
                        activity.username = call.argument("username");
                        activity.password = call.argument("password");
                        if (call.argument("dns1") != null) {
                            activity.dns1 = call.argument("dns1");
                        }

                        if (call.argument("dns2") != null) {
                            activity.dns2 = call.argument("dns2");
                        }

                        activity.bypassPackages = call.argument("bypass_packages");
                        // Both config and country are required; if either is missing, only an
                        // error is logged and no stage change is made.
                        if (activity.config != null && activity.country != null) {
                            // getActiveNetworkInfo returns null with no active network, which is
                            // treated the same as a disconnected one.
                            NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getActiveNetworkInfo();
                            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                                activity.setStage("nonetwork");
                                break;
                            }

                            activity.setStage("prepare");

                            // A parse failure is printed and ends the attempt as "disconnected".
                            try {
                                ConfigParser parser = new ConfigParser();
                                parser.parseConfig(new StringReader(activity.config));
                                activity.vpnProfile = parser.convertProfile();
                            } catch (IOException | ConfigParser.ConfigParseError e) {
                                e.printStackTrace();
                                activity.setStage("disconnected");
                                break;
                            }

                            // A non-null intent means the user has not yet granted VPN consent.
                            // The launch then waits on the activity result for request code 1
                            // instead of starting here.
                            Intent intent = VpnService.prepare(activity);
                            if (intent != null) {
                                activity.startActivityForResult(intent, 1);
                                break;
                            }

                            activity.setStage("connecting");
                            // shutdown after execute lets the single queued launch task finish
                            // while accepting no new tasks, so the thread ends after it.
                            var executor = Executors.newSingleThreadExecutor();
                            executor.execute(new VpnTaskRunner(0, activity, activity.vpnProfile));
                            executor.shutdown();
                            break;
                        }

                        Log.e("NVPN", "Config not valid!");
                        break;
                    default:
                        break;
                }
                break;
            default:
                com.laskarmedia.govpn.MainActivity.handleMethodCall((com.laskarmedia.govpn.MainActivity)target, call, result);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 1:
                ((SuccessHandler)target).invoke(obj);
                return;
            default:
                ((SuccessHandler)target).invoke(obj);
        }
    }

    /**
     * target must be a Class array for the helper.
     */
    @Override
    public boolean run(View view) {
        return ViewUtils.b((Class[])this.target,view);
    }

    /**
     * Kind 6 forwards to the session coordinator's helper; other kinds forward the task with a
     * CountDownLatch target.
     */
    @Override
    public Object then(Task task) {
        switch (kind) {
            case 6:
                return SessionReportingCoordinator.b((SessionReportingCoordinator)target, task);
            default:
                return Utils.b((CountDownLatch)target, task);
        }
    }
}
