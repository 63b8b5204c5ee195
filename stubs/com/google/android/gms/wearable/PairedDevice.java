/*
 * Stand-in only class (no counterpart in Google Play services): the paired device at the other end
 * of the data layer. Google Play services' data layer (play-services-wearable) needs Google Play
 * services and a paired device, neither of which exists here. It is the one connected node and
 * keeps every message (path, bytes) sent to it, in arrival order, so tests can read what the
 * screens sent. Senders run on background threads, so all access goes through one lock.
 */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.List;

public final class PairedDevice {

    static final Node NODE = new Node() {
        @Override
        public String getId() {
            return "paired-device";
        }

        @Override
        public String getDisplayName() {
            return "Paired phone";
        }
    };

    private static final Object LOCK = new Object();
    private static final List<Message> MESSAGES = new ArrayList<>();
    private static int requestId;

    private PairedDevice() {
    }

    public static final class Message {
        public final String path;
        public final byte[] data;

        Message(String path, byte[] data) {
            this.path = path;
            this.data = data;
        }

        public DataMap dataMap() {
            return DataMap.fromByteArray(data);
        }
    }

    /** Keeps a copy of the message and answers its request id. */
    static int receive(String path, byte[] data) {
        synchronized (LOCK) {
            MESSAGES.add(new Message(path, data.clone()));
            LOCK.notifyAll();
            return ++requestId;
        }
    }

    public static List<Message> messages() {
        synchronized (LOCK) {
            return new ArrayList<>(MESSAGES);
        }
    }

    public static void clear() {
        synchronized (LOCK) {
            MESSAGES.clear();
        }
    }

    /** The first kept message on the path, waiting up to the timeout for one; null if none came. */
    public static Message awaitMessage(String path, long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (LOCK) {
            while (true) {
                for (Message message : MESSAGES) {
                    if (message.path.equals(path)) {
                        return message;
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                try {
                    LOCK.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }
}
