// Stand-in for Unity Ads: signals.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
