// Stand-in for AdMob's banner sizes: only the one this app asks for.
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
