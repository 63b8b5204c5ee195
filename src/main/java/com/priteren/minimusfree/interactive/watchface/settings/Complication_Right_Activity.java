/*
 * Passes the key "Right_Complication" and default row 8 to ComplicationSlotActivity, which does
 * all the picking, saving and sending.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

/** Picks what the right complication slot shows; nothing saved yet selects "Date". */
public class Complication_Right_Activity extends ComplicationSlotActivity
{
    public Complication_Right_Activity()
    {
        super("Right_Complication", 8);
    }
}
