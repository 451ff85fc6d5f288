package com.dorvaria.footapp.utils;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header of the section at the top of the list over the list, so the current section's
 * header stays visible; the next header pushes it up as it arrives.
 */
public class StickHeaderItemDecoration extends RecyclerView.ItemDecoration {

    public interface StickyHeaderInterface {
        /** Position of the header of the section holding itemPosition. */
        int getHeaderPositionForItem(int itemPosition);

        /** Layout to inflate for the sticky header of headerPosition. */
        int getHeaderLayout(int headerPosition);

        /** Fills the inflated sticky header with the data of headerPosition. */
        void bindHeaderData(View header, int headerPosition);

        /**
         * This is true for positions holding a section header row; it decides which rows push the
         * sticky header.
         */
        boolean isHeader(int itemPosition);
    }

    private final StickyHeaderInterface listener;
    /**
     * The inflated header is cached and reused every frame. It is inflated again only when
     * getHeaderLayout returns a different layout.
     */
    private View header;
    private int headerLayout;

    public StickHeaderItemDecoration(StickyHeaderInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // onDrawOver draws after the children, so the header covers them. An empty list draws
        // nothing.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(topChild);
        // A child being removed or not yet bound has no adapter position, so that frame draws no
        // header.
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = listener.getHeaderPositionForItem(topPosition);
        View headerView = prepareHeader(parent, headerPosition);
        int height = headerView.getHeight();

        // A following header whose top lies inside the sticky header pushes it up by the overlap.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A child starting at or below the sticky header's bottom cannot overlap it.
            if (child.getTop() >= height) {
                break;
            }
            int position = parent.getChildAdapterPosition(child);
            // top > 0 skips a row sitting at or above the top edge, such as the current header's
            // own row when scrolled there.
            if (child.getTop() > 0 && position != headerPosition && position != RecyclerView.NO_POSITION
                    && listener.isHeader(position)) {
                // For example, a 100 px header with the next header's top at 60 gives an offset of
                // -40, so the header is drawn from -40 to 60.
                offset = child.getTop() - height;
                break;
            }
        }

        // save/restore keeps the translation from affecting later drawing on the canvas.
        c.save();
        c.translate(0, offset);
        headerView.draw(c);
        c.restore();
    }

    private View prepareHeader(RecyclerView parent, int headerPosition) {
        int layout = listener.getHeaderLayout(headerPosition);
        if (header == null || layout != headerLayout) {
            // Inflating with parent but without attaching gives the header RecyclerView layout
            // params, which the measure step reads.
            header = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            headerLayout = layout;
        }
        listener.bindHeaderData(header, headerPosition);

        // The width is exact; the height is unspecified, so a wrap_content header takes its
        // natural height. getChildMeasureSpec subtracts the list's padding.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(
                ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
        // The header is never attached, so it is laid out by hand at 0,0 and positioned only by
        // the canvas translation.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
