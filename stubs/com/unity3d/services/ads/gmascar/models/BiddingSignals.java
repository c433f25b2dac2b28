// Stand-in for Unity Ads (an ad service): bidding signals, passed along as a plain value.
package com.unity3d.services.ads.gmascar.models;

public class BiddingSignals {
}
