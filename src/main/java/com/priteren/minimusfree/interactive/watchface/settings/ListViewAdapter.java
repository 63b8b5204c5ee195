/*
 * Binds a list of ListViewItem to WearableListView rows. onCreateViewHolder makes one
 * ListViewRowViewMain per holder. onBindViewHolder copies the icon and label of the item at the
 * bound position into that row, and getItemCount reports the list size. The context and the list
 * passed to the constructor are the adapter's only state.
 */
package com.priteren.minimusfree.interactive.watchface.settings;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import java.util.List;

/** Adapter for the custom list item view. */
public class ListViewAdapter extends WearableListView.Adapter {
    /**
     * Holds the caller's list itself, so later changes to that list appear on the next bind.
     */
    private List<ListViewItem> listViewItems;
    /**
     * The context each new ListViewRowViewMain is created with.
     */
    private Context context;

    public ListViewAdapter(Context context, List<ListViewItem> listViewItems) {
        this.context = context;
        this.listViewItems = listViewItems;
    }

    // Create new views for list items
    // (invoked by the WearableListView's layout manager)
    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // viewType is ignored. Every row is a ListViewRowViewMain, and the cast in
        // onBindViewHolder depends on that.
        return new WearableListView.ViewHolder(new ListViewRowViewMain(context));
    }

    // Replace the contents of a list item
    // Instead of creating new views, the list tries to recycle existing ones
    // (invoked by the WearableListView's layout manager)
    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder,
                                 int position) {
        // retrieve the custom view.
        ListViewRowViewMain itemView = (ListViewRowViewMain) holder.itemView;

        // replace a contents of the view.
        ListViewItem item = listViewItems.get(position);
        // Image and text come from the item at this position, which the list keeps below
        // getItemCount().
        itemView.getImage().setImageResource(item.imageRes);
        // Rows are reused, so both the image and the text must be set on every bind. Otherwise a
        // reused row would keep the previous item's values.
        itemView.getText().setText(item.text);

    }

    // Return the size of your data set
    // (invoked by the WearableListView's layout manager)
    @Override
    public int getItemCount() {
        // Reads the size from the shared list on each call, so it always matches what
        // onBindViewHolder can index.
        return listViewItems.size();
    }
}
