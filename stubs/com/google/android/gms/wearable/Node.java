/*
 * Stand-in for Google Play services' Node (com.google.android.gms.wearable), written from what the
 * settings screens call. Google Play services' data layer (play-services-wearable) needs Google
 * Play services and a paired device, neither of which exists here. The only node is the stand-in
 * PairedDevice.
 */
package com.google.android.gms.wearable;

/**
 * Lacks the library's isNearby method.
 */
public interface Node {
    String getId();

    String getDisplayName();
}
