/*
 * Stand-in for Google Play services' GoogleApiClient. Google Play services (which its real
 * implementation talks to) does not exist here; GooglesignInActivity only declares a field of
 * this type, so the type alone is enough.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
}
