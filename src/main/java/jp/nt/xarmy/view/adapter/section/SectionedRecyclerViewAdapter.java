/*
 * Wraps a base RecyclerView adapter and keeps a sparse map from list position to section; that map
 * and the base adapter are its only state. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each ask the map whether a position is a header. Headers get view type 0 and
 * the inflated section layout; every other position is turned into a base position and type and
 * handed to the base adapter. Until setSections is called the list is the base adapter unchanged,
 * and any change in the base adapter redraws the whole list.
 */
package jp.nt.xarmy.view.adapter.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Puts one header row before the first item of each section of a base adapter. Item rows are
 * created and bound by the base adapter at their base position, while the RecyclerView (and so
 * holder.getPosition()) counts the header rows too: for sections starting at 0 and 2, positions 0
 * and 3 are headers and base items 0, 1, 2 sit at 1, 2, 4.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The base adapter's view types are shifted by one past this one.
     */
    private static final int SECTION_TYPE = 0;

    private final LayoutInflater mLayoutInflater;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    /**
     * Sections keyed by the position of their header row.
     */
    private final SparseArray<Section> mSections = new SparseArray<>();

    public SectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId,
                                        RecyclerView.Adapter baseAdapter) {
        mLayoutInflater = LayoutInflater.from(context);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;

        // The header positions depend on the base rows, so any change is passed on whole.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public SectionViewHolder(View view, int textResourceId) {
            super(view);
            // textResourceId must name a TextView inside the section layout; otherwise title is
            // null and binding a header throws.
            title = (TextView) view.findViewById(textResourceId);
        }
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;

        /**
         * @param firstPosition base adapter position of the section's first item
         * @param title         header text
         */
        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * The sections come in the order of their first positions. Sections with the same first
     * position (an empty one) get consecutive headers.
     */
    public void setSections(Section[] sections) {
        // Old headers are dropped, so a second call replaces the sections rather than adding to
        // them.
        mSections.clear();

        // Each header moves the rows after it down by one.
        for (int i = 0; i < sections.length; i++) {
            // Example: sections at base 0, 2 and 2 get keys 0, 3 and 4. append stays a plain add
            // only while the keys increase, which holds as long as firstPosition does not
            // decrease.
            mSections.append(sections[i].firstPosition + i, sections[i]);
        }

        notifyDataSetChanged();
    }

    private boolean isSectionHeaderPosition(int position) {
        // Binary search in the sparse array by row position.
        return mSections.get(position) != null;
    }

    /**
     * @return the base position of the item row at sectionedPosition: the headers before it are
     * not counted
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        // Counts headers strictly before the row: with keys 0 and 3, row 4 has two headers before
        // it and maps to base 2, and row 2 has one and maps to 1.
        int headers = 0;
        // SparseArray keeps its keys ascending, so the loop can stop at the first key that is not
        // before the row.
        while (headers < mSections.size() && mSections.keyAt(headers) < sectionedPosition) {
            headers++;
        }
        return sectionedPosition - headers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = mLayoutInflater.inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        // Undoes the +1 from getItemViewType so the base adapter sees its own types.
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header position always holds a SectionViewHolder, because getItemViewType gave it
        // SECTION_TYPE.
        if (isSectionHeaderPosition(position)) {
            ((SectionViewHolder) holder).title.setText(mSections.get(position).title);
        } else {
            // The base adapter made this holder and binds it at the base position, but anything
            // that asks the holder for its position gets the sectioned one.
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        // Each section adds one row, whether or not it has items.
        return mBaseAdapter.getItemCount() + mSections.size();
    }
}
