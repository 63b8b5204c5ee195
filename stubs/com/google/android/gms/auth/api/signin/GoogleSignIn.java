// Stands in for com.google.android.gms.auth.api.signin.GoogleSignIn of Google Play services'
// Sign-In library: signing in needs Google Play services and a Google account, which do not exist
// here. Nobody is signed in until a test signs an account in with signInForTest.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    /** The account signed in last, or null when nobody is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Ignores the context and answers only what signInForTest last stored.
        return signedIn;
    }

    /** Stand-in only: signs the account in, as the user would on Google's sign-in screen; null signs out. */
    public static void signInForTest(GoogleSignInAccount account) {
        signedIn = account;
    }
}
