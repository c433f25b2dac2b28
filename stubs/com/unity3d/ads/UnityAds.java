// Stand-in for Unity Ads (an ad service): how an ad's showing ended.
package com.unity3d.ads;

public final class UnityAds {
    public enum UnityAdsShowCompletionState {
        SKIPPED, COMPLETED
    }
}
