// Stands in for ComplicationHelperActivity of the Wear support library (com.google.android.support:
// wearable), which no repository here serves. The library's helper is an Activity that hands the
// request on to Wear OS's complication provider chooser; here the static method builds that
// chooser's Intent itself. The chooser, and the provider choice it stores, belong to Wear OS.
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ComplicationHelperActivity {

    /**
     * An Intent for Wear OS's provider chooser: it asks the user to pick a provider for slot
     * complicationId of the watch face watchFace, offering providers of the given types.
     */
    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
            int complicationId, int... supportedTypes) {
        // The library's helper first obtains the complication permission itself; this intent skips
        // that step and goes straight to the chooser.
        Intent intent = new Intent("com.google.android.clockwork.home.complications.ACTION_CHOOSE_PROVIDER");
        intent.putExtra("android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME", watchFace);
        intent.putExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", complicationId);
        intent.putExtra("android.support.wearable.complications.EXTRA_SUPPORTED_TYPES", supportedTypes);
        return intent;
    }
}
