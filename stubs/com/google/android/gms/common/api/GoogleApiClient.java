// Stand-in for the Play services client: a handle that GameHelper hands to Games.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
