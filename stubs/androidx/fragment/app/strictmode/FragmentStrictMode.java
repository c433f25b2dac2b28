// Stand-in for AndroidX Fragment: violations.
package androidx.fragment.app.strictmode;

import android.util.Log;

import java.util.function.Consumer;

public final class FragmentStrictMode {
    public static class Policy {
        public final Consumer<Violation> listener;

        public Policy(Consumer<Violation> listener) {
            this.listener = listener;
        }
    }

    public static void a(String fragmentName, Violation violation) {
        Log.d("FragmentStrictMode", "Policy violation in " + fragmentName, violation);
    }

    public static void b(Policy policy, Violation violation) {
        policy.listener.accept(violation);
    }
}
