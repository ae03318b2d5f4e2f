// Stand-in for AdMob's reward item (AdMob cannot be had here).
package com.google.android.gms.ads.reward;

public class RewardItem {
}
