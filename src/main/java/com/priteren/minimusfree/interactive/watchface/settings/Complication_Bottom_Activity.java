/*
 * Passes the key "Bottom_Complication" and default row 2 to ComplicationSlotActivity, which does
 * all the picking, saving and sending.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

/** Picks what the bottom complication slot shows; nothing saved yet selects "Watch Battery". */
public class Complication_Bottom_Activity extends ComplicationSlotActivity
{
    public Complication_Bottom_Activity()
    {
        super("Bottom_Complication", 2);
    }
}
