/*
 * Stand-in for Google Play services' MessageClient (com.google.android.gms.wearable), written from
 * what the settings screens call. Google Play services' data layer (play-services-wearable) needs
 * Google Play services and a paired device, neither of which exists here; a message to the stand-in
 * PairedDevice's node is kept by it, a message to any other node fails.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {

    MessageClient() {
    }

    /** Answers the request id of the sent message. */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!PairedDevice.NODE.getId().equals(nodeId)) {
            return Tasks.forException(new IllegalStateException("Node not connected: " + nodeId));
        }
        // The task is already complete when it is returned, while the library's completes later.
        return Tasks.forResult(PairedDevice.receive(path, data));
    }
}
