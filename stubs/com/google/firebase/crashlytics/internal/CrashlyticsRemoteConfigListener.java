// Stand-in for Crashlytics: a listener.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
    void onRemoteConfig(Object remoteConfig);
}
