// Stands in for com.google.android.gms.auth.api.signin.GoogleSignInAccount of Google Play
// services' Sign-In library: a Google account needs Google Play services and a Google sign-in,
// which do not exist here. An account is only the key under which Fitness keeps its history.
package com.google.android.gms.auth.api.signin;

/**
 * Equality is object identity, since no equals is defined.
 */
public class GoogleSignInAccount {
}
