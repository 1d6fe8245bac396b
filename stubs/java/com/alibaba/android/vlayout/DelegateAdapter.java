package com.alibaba.android.vlayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vlayout library (not served): a RecyclerView adapter that shows its
 * sub-adapters' rows one after the other. A global position maps to (sub-adapter, local
 * position); each sub-adapter's view types get their own global view types; the sub-adapters'
 * notify calls are passed on to this adapter at the mapped positions.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Adapter> mAdapters = new ArrayList<>();
    private final Map<Adapter, SubObserver> mObservers = new IdentityHashMap<>();
    /**
     * Global view type i stands for the pair (mTypeOwners.get(i), mLocalTypes.get(i)). Pairs are
     * kept after setAdapters, so recycled holders of earlier sub-adapters never match new rows.
     */
    private final List<Adapter> mTypeOwners = new ArrayList<>();
    private final List<Integer> mLocalTypes = new ArrayList<>();

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Map.Entry<Adapter, SubObserver> e : mObservers.entrySet()) {
            e.getKey().unregisterAdapterDataObserver(e.getValue());
        }
        mObservers.clear();
        mAdapters.clear();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                mAdapters.add(adapter);
                if (!mObservers.containsKey(adapter)) {
                    SubObserver observer = new SubObserver(adapter);
                    adapter.registerAdapterDataObserver(observer);
                    mObservers.put(adapter, observer);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Adapter findAdapterByIndex(int index) {
        return index >= 0 && index < mAdapters.size() ? mAdapters.get(index) : null;
    }

    public int getAdaptersCount() {
        return mAdapters.size();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    /** Index of the sub-adapter holding the global position; the local position goes in out[0]. */
    private int find(int position, int[] out) {
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < count) {
                out[0] = position;
                return i;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("position " + position + " beyond the sub-adapters");
    }

    /** First global position of the sub-adapter, or -1 when it is not shown. */
    private int startOf(Adapter adapter) {
        int start = 0;
        for (Adapter a : mAdapters) {
            if (a == adapter) {
                return start;
            }
            start += a.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = new int[1];
        Adapter adapter = mAdapters.get(find(position, local));
        int type = adapter.getItemViewType(local[0]);
        for (int i = 0; i < mTypeOwners.size(); i++) {
            if (mTypeOwners.get(i) == adapter && mLocalTypes.get(i) == type) {
                return i;
            }
        }
        mTypeOwners.add(adapter);
        mLocalTypes.add(type);
        return mTypeOwners.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mTypeOwners.get(viewType).onCreateViewHolder(parent, mLocalTypes.get(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] local = new int[1];
        mAdapters.get(find(position, local)).onBindViewHolder(holder, local[0]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int[] local = new int[1];
        mAdapters.get(find(position, local)).onBindViewHolder(holder, local[0], payloads);
    }

    /** Passes a sub-adapter's change notices on at its rows' global positions. */
    private class SubObserver extends RecyclerView.AdapterDataObserver {
        private final Adapter adapter;

        SubObserver(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            int start = startOf(adapter);
            if (start >= 0) notifyItemRangeChanged(start + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int start = startOf(adapter);
            if (start >= 0) notifyItemRangeChanged(start + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int start = startOf(adapter);
            if (start >= 0) notifyItemRangeInserted(start + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int start = startOf(adapter);
            if (start >= 0) notifyItemRangeRemoved(start + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int start = startOf(adapter);
            if (start >= 0 && itemCount == 1) {
                notifyItemMoved(start + fromPosition, start + toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /** A sub-adapter: a plain RecyclerView adapter that names its layout helper. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
