// Stand-in for Firebase Crashlytics: told the remote config once it is provided.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
    void onRemoteConfig(Object remoteConfig);
}
