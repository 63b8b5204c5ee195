// Stands in for com.google.android.gms.fitness.Fitness of Google Play services' Fitness library:
// Google Fit needs Google Play services and a Google account, which do not exist here. Each
// account has its own history, kept in memory for as long as the process lives.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

public final class Fitness {
    private static final Map<GoogleSignInAccount, HistoryClient> histories = new HashMap<>();

    private Fitness() {
    }

    public static synchronized HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        // Ignores the context; a null account also gets its own shared client.
        HistoryClient history = histories.get(account);
        if (history == null) {
            history = new HistoryClient();
            histories.put(account, history);
        }
        return history;
    }
}
