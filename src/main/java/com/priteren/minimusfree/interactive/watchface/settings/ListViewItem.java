/*
 * Holds the icon resource and label for one row. ListViewAdapter reads both public fields when it
 * binds that row.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

/** One row of a settings list: its icon and its label. */
public class ListViewItem {
    public int imageRes;
    public String text;

    public ListViewItem(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }
}
