/*
 * Passes the key "Left_Complication" and default row 5 to ComplicationSlotActivity, which does all
 * the picking, saving and sending.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

/** Picks what the left complication slot shows; nothing saved yet selects "Fit Steps". */
public class Complication_Left_Activity extends ComplicationSlotActivity
{
    public Complication_Left_Activity()
    {
        super("Left_Complication", 5);
    }
}
