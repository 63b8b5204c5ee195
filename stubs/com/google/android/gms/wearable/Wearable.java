/*
 * Stand-in for Google Play services' Wearable entry point (com.google.android.gms.wearable),
 * written from what the settings screens call. Google Play services' data layer
 * (play-services-wearable) needs Google Play services and a paired device, neither of which exists
 * here; its clients reach the stand-in PairedDevice.
 */
package com.google.android.gms.wearable;

import android.content.Context;

public class Wearable {

    /**
     * The context is ignored in this stub, while Google Play services builds the client from it.
     */
    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }
}
