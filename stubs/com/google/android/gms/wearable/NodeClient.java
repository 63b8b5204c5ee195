/*
 * Stand-in for Google Play services' NodeClient (com.google.android.gms.wearable), written from
 * what the settings screens call. Google Play services' data layer (play-services-wearable) needs
 * Google Play services and a paired device, neither of which exists here; the one connected node is
 * the stand-in PairedDevice.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class NodeClient {

    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        // Always exactly one node, in an already completed task; the library may report none or
        // several.
        return Tasks.forResult(Collections.<Node>singletonList(PairedDevice.NODE));
    }
}
