// Stands in for com.google.android.gms.fitness.data.Value of Google Play services' Fitness
// library: Google Fit needs Google Play services and a Google account, which do not exist here.
// A value is read in the format of its field; reading it in the other format is an error.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int format;
    private final int intValue;
    private final float floatValue;

    Value(int intValue) {
        this.format = Field.FORMAT_INT32;
        this.intValue = intValue;
        this.floatValue = 0;
    }

    Value(float floatValue) {
        this.format = Field.FORMAT_FLOAT;
        this.intValue = 0;
        this.floatValue = floatValue;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return intValue;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return floatValue;
    }
}
