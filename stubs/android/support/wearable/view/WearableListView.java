/*
 * Stand-in for the Wear support library's WearableListView (android.support.wearable.view),
 * written from what the app's settings screens call. The Wear support library is not served by
 * any package registry here, so this list is built on plain Android widgets: a ScrollView whose
 * only child is a vertical LinearLayout with one row per adapter item.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends ScrollView {

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private ClickListener clickListener;
    private int centerPosition;
    private boolean scrollPending;

    public WearableListView(Context context) {
        this(context, null);
    }

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Creates and binds one row per item; a tap on a row goes to the click listener. */
    public void setAdapter(Adapter adapter) {
        rows.removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every row is created up front with view type 0, while the library's
            // RecyclerView-based list creates and recycles rows as they scroll into view.
            final ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(holder);
                    }
                }
            });
            rows.addView(holder.itemView);
            holders.add(holder);
        }
        scrollToPosition(centerPosition);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    /**
     * Makes the given row the centred one. Rows not created yet (before setAdapter) get the
     * position when they are; the scroll itself happens at the next layout.
     */
    public void scrollToPosition(int position) {
        centerPosition = position;
        for (ViewHolder holder : holders) {
            // Center and non-center calls come only from scrollToPosition, always with animate
            // false, not from the user scrolling as in the library.
            if (holder.itemView instanceof OnCenterProximityListener) {
                OnCenterProximityListener row = (OnCenterProximityListener) holder.itemView;
                if (holder.position == position) {
                    row.onCenterPosition(false);
                } else {
                    row.onNonCenterPosition(false);
                }
            }
        }
        scrollPending = true;
        requestLayout();
    }

    public int getCenterPosition() {
        return centerPosition;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending && centerPosition < rows.getChildCount()) {
            scrollPending = false;
            View row = rows.getChildAt(centerPosition);
            // ScrollView.scrollTo keeps the scroll inside the content.
            scrollTo(0, row.getTop() - (getHeight() - row.getHeight()) / 2);
        }
    }

    public abstract static class Adapter {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    public static class ViewHolder {
        public final View itemView;
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getLayoutPosition() {
            return position;
        }
    }

    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        /**
         * This stub never calls onTopEmptyRegionClick.
         */
        void onTopEmptyRegionClick();
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }
}
