// Stands in for ComplicationData of the Wear support library (com.google.android.support:wearable),
// which no repository here serves: only the type constants the app names, with the values Wear OS
// reads from the provider chooser's supported-types extra.
package android.support.wearable.complications;

/**
 * Only the type constants; no complication data is held.
 */
public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
}
