/*
 * Defers one action, chosen by kind, on a target object with one argument. Kind 0 completes a VPN
 * launch. It copies the activity's country, credentials, DNS servers and package list into a
 * parsed VpnProfile, registers it and starts OpenVPN; this is the task TransportHandler's "start"
 * call submits to an executor. Kinds 1 and 2 attach a binding to a slot and move a slot into a
 * registry's active set. The default finishes a scheduled job, and the remaining kinds forward
 * target and argument to a static helper of the target's class.
 */
package R;

import registry.Binding;
import registry.Owner;
import registry.Slot;
import registry.SlotRegistry;

import refs.Ref;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.indonesiavpnmaster.freevpnproxyapp.MainActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

// Runs one of several deferred actions, selected by kind.
public final class VpnTaskRunner implements Runnable {
    /**
     * Picks the branch in run; target and argument must have the types that branch casts them to.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public VpnTaskRunner(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Runs on the executor thread and reads the activity fields that onMethodCall set
            // before submitting this task.
            case 0:
                final MainActivity activity = (MainActivity) this.target;
                final VpnProfile profile = (VpnProfile) this.argument;
                profile.mName = activity.country;
                profile.mProfileCreator = activity.getPackageName();
                profile.mUsername = activity.username;
                profile.mPassword = activity.password;
                final ArrayList<String> packages = activity.bypassPackages;
                // A null or empty list leaves mAllowedAppsVpn and mAllowAppVpnBypass untouched.
                if (packages != null && packages.size() > 0) {
                    profile.mAllowedAppsVpn.addAll(activity.bypassPackages);
                    profile.mAllowAppVpnBypass = true;
                }
                // DNS override is switched on unconditionally, using whatever dns1 and dns2 the
                // activity currently holds.
                profile.mOverrideDNS = true;
                profile.mDNS1 = activity.dns1;
                profile.mDNS2 = activity.dns2;
                ProfileManager.setTemporaryProfile(activity, profile);
                VPNLaunchHelper.startOpenVpn(profile, activity);
                return;
            // onAttach runs before the binding is stored and onBound after it. The first callback
            // therefore still sees the slot's previous binding, and the second sees the new one.
            case 1:
                final Slot slot = (Slot) this.target;
                Objects.requireNonNull(slot);
                final Binding binding = (Binding) this.argument;
                binding.onAttach.run();
                slot.binding = binding;
                slot.onBound.run();
                return;
            case 2:
                final SlotRegistry registry = (SlotRegistry) this.target;
                final Slot added = (Slot) this.argument;
                // The registry's collections change and are notified under its monitor, so other
                // code synchronizing on the registry sees the move as one step.
                synchronized (registry) {
                    // The snapshot is taken before the new slot is added. The loop below therefore
                    // notifies only the previously active slots, after the added slot has been
                    // notified on its own.
                    final HashSet<Slot> snapshot = new HashSet<>(registry.activeSlots);
                    registry.pendingSlots.remove(added);
                    registry.activeSlots.add(added);
                    final Binding current = added.binding;
                    Ref ownerRef;
                    // The key is dropped from slotsByKey when the binding is missing, has no owner
                    // reference, or its owner is not retained. With a null binding the key is
                    // null, so nothing is removed.
                    if (current == null || (ownerRef = current.ownerRef) == null
                            || !((Owner) ownerRef.value).isRetained()) {
                        final Binding keyed = added.binding;
                        if ((keyed != null ? keyed.getKey() : null) != null) {
                            final Binding latest = added.binding;
                            registry.slotsByKey.remove(latest != null ? latest.getKey() : null);
                        }
                    }
                    registry.notifySlot(added);
                    for (Slot other : snapshot) {
                        registry.notifySlot(other);
                    }
                }
                return;
            case 3:
                Store.a((Integer) this.target, (String) this.argument);
                break;
            case 4:
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) this.target,
                        (Uri) this.argument);
                break;
            case 5:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.target, (Typeface) this.argument);
                break;
            case 6:
                DispatchQueue.a((DispatchQueue) this.target, (Runnable) this.argument);
                break;
            case 7:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.target, (Context) this.argument);
                break;
            case 8:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.target,
                        (ArrayList) this.argument);
                break;
            case 9:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target,
                        (WindowLayoutInfo) this.argument);
                break;
            case 10:
                com.laskarmedia.govpn.MainActivity.startProfile((com.laskarmedia.govpn.MainActivity) this.target,
                        (VpnProfile) this.argument);
                break;
            case 11:
                UnityAdsImplementation.a((IUnityAdsLoadListener) this.target, (String) this.argument);
                break;
            case 12:
                BiddingBaseManager.a((BiddingBaseManager) this.target, (BiddingSignals) this.argument);
                break;
            case 13:
                BiddingBaseManager.b((BiddingBaseManager) this.target, (String) this.argument);
                break;
            case 14:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.argument);
                break;
            case 15:
                ShowOperationState.d((ShowOperationState) this.target,
                        (UnityAds.UnityAdsShowCompletionState) this.argument);
                break;
            case 16:
                FragmentStrictMode.b((FragmentStrictMode.Policy) this.target, (Violation) this.argument);
                break;
            case 17:
                FragmentStrictMode.a((String) this.target, (Violation) this.argument);
                break;
            case 18:
                FlutterFirebaseCorePlugin.k((String) this.target, (TaskCompletionSource) this.argument);
                break;
            case 19:
                FlutterFirebasePluginRegistry.b((FirebaseApp) this.target, (TaskCompletionSource) this.argument);
                break;
            // Passing false tells the job scheduler the job is done and should not be rescheduled.
            default:
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.argument, false);
        }
    }
}
