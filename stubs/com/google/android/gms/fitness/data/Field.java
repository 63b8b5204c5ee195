// Stands in for com.google.android.gms.fitness.data.Field of Google Play services' Fitness
// library: Google Fit needs Google Play services and a Google account, which do not exist here.
// A field names one value of a data point and says whether it is an int or a float.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final int FORMAT_INT32 = 1;
    public static final int FORMAT_FLOAT = 2;

    public static final Field FIELD_STEPS = new Field(FORMAT_INT32);
    /** Metres. */
    public static final Field FIELD_DISTANCE = new Field(FORMAT_FLOAT);
    /** Kilocalories. */
    public static final Field FIELD_CALORIES = new Field(FORMAT_FLOAT);

    private final int format;

    private Field(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }
}
