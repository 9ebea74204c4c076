// Stand-in for vlayout's DelegateAdapter (com.alibaba.android.vlayout), written from the app's callers: concatenates sub-adapters over androidx RecyclerView.
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One RecyclerView adapter made of sections: the items of each added adapter, in the order the
 * adapters were added. Changes a section reports are passed on at the section's place. Unless
 * hasConsistItemType is set, view types of different sections are kept apart even when their
 * numbers are equal.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final boolean hasConsistItemType;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final Map<Long, Integer> globalTypes = new HashMap<>();
    private final Map<Integer, Adapter> typeOwners = new HashMap<>();
    private final Map<Integer, Integer> localTypes = new HashMap<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.hasConsistItemType = hasConsistItemType;
    }

    @SuppressWarnings("unchecked")
    public void addAdapter(final Adapter adapter) {
        adapters.add(adapter);
        helpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(offsetOf(adapter) + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(offsetOf(adapter) + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // the concatenation can only move one item at a time
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    private int offsetOf(Adapter adapter) {
        int offset = 0;
        for (Adapter a : adapters) {
            if (a == adapter) return offset;
            offset += a.getItemCount();
        }
        return offset;
    }

    /** Index of the section holding global position, and the position inside it in local[0]. */
    private int sectionOf(int position, int[] local) {
        int offset = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            if (position < offset + count) {
                local[0] = position - offset;
                return i;
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + offset);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter a : adapters) count += a.getItemCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        int section = sectionOf(position, local);
        Adapter adapter = adapters.get(section);
        int localType = adapter.getItemViewType(local[0]);
        long key = hasConsistItemType ? localType : ((long) section << 32) | (localType & 0xffffffffL);
        Integer type = globalTypes.get(key);
        if (type == null) {
            type = globalTypes.size();
            globalTypes.put(key, type);
            typeOwners.put(type, adapter);
            localTypes.put(type, localType);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return typeOwners.get(viewType).onCreateViewHolder(parent, localTypes.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] local = new int[1];
        int section = sectionOf(position, local);
        adapters.get(section).onBindViewHolder(holder, local[0]);
    }

    /** Margins of the item at position, from its section's LayoutHelper. */
    void getItemOffsets(Rect outRect, int position) {
        if (position >= getItemCount()) return;
        int[] local = new int[1];
        int section = sectionOf(position, local);
        LayoutHelper helper = helpers.get(section);
        if (helper != null) helper.getItemOffsets(outRect, local[0], adapters.get(section).getItemCount());
    }

    /** A section of a DelegateAdapter: a RecyclerView adapter that names its LayoutHelper. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
