/*
 * Sorts and groups the adapter's items on the calling thread, inside setAdapter, setDatas or
 * setCompareMode, and answers the adapter's callback before returning, whereas the library does
 * this work off the main thread and posts the result back. No group title stays pinned at the top
 * of the list here, as it does in the library.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IndexableRecyclerView library (not served): a RecyclerView showing the header
 * rows, then the items grouped under letter titles (A-Z by the pinyin of their index field, "#"
 * last), then the footer rows; a letter bar at the right scrolls to a group.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class IndexableLayout extends FrameLayout {
    /** Items of a group keep their given order. */
    public static final int MODE_FAST = 0;
    /** Items of a group are sorted by their whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private final RecyclerView mRecyclerView;
    private final LinearLayout mLetterBar;
    private TextView mOverlay;
    private final RowAdapter mRowAdapter = new RowAdapter();
    private final List<AbstractHeaderFooterAdapter> mHeaders = new ArrayList<>();
    private final List<AbstractHeaderFooterAdapter> mFooters = new ArrayList<>();
    private IndexableAdapter mAdapter;
    private int mCompareMode = MODE_FAST;
    private List<EntityWrapper> mContentRows = new ArrayList<>();
    private final List<EntityWrapper> mRows = new ArrayList<>();

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLetterBar = new LinearLayout(context);
        mLetterBar.setOrientation(LinearLayout.VERTICAL);
        addView(mLetterBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        onDatasChanged();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        adapter.mLayout = this;
        mHeaders.add(0, adapter);
        rebuildRows();
    }

    public <T> void addFooterAdapter(IndexableFooterAdapter<T> adapter) {
        adapter.mLayout = this;
        mFooters.add(adapter);
        rebuildRows();
    }

    public void setCompareMode(int mode) {
        mCompareMode = mode;
        onDatasChanged();
    }

    /** A big letter shows in the middle while the letter bar is used. */
    public void setOverlayStyle_Center() {
        if (mOverlay == null) {
            mOverlay = new TextView(getContext());
            mOverlay.setTextSize(36);
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setBackgroundColor(0x99000000);
            mOverlay.setGravity(Gravity.CENTER);
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
            mOverlay.setVisibility(GONE);
        }
    }

    /** Sorts and groups the adapter's items, shows them, then answers the adapter's callback. */
    void onDatasChanged() {
        if (mAdapter == null) {
            return;
        }
        List<EntityWrapper> items = new ArrayList<>();
        if (mAdapter.mDatas != null) {
            for (Object o : mAdapter.mDatas) {
                IndexableEntity entity = (IndexableEntity) o;
                EntityWrapper w = new EntityWrapper();
                w.data = entity;
                w.itemType = EntityWrapper.TYPE_CONTENT;
                w.pinyin = pinyin(entity.getFieldIndexBy());
                entity.setFieldPinyinIndexBy(w.pinyin);
                char first = w.pinyin.isEmpty() ? '#' : w.pinyin.charAt(0);
                w.indexTitle = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                items.add(w);
            }
        }
        Collections.sort(items, (a, b) -> {
            int c = groupKey(a.indexTitle).compareTo(groupKey(b.indexTitle));
            return c != 0 || mCompareMode != MODE_ALL_LETTERS ? c : a.pinyin.compareTo(b.pinyin);
        });
        List<EntityWrapper> content = new ArrayList<>();
        String group = null;
        for (EntityWrapper w : items) {
            if (!w.indexTitle.equals(group)) {
                group = w.indexTitle;
                EntityWrapper title = new EntityWrapper();
                title.itemType = EntityWrapper.TYPE_TITLE;
                title.indexTitle = group;
                content.add(title);
            }
            content.add(w);
        }
        mContentRows = content;
        rebuildRows();
        IndexableAdapter.IndexCallback callback = mAdapter.mCallback;
        mAdapter.mCallback = null;
        if (callback != null) {
            callback.onFinished(new ArrayList<>(content));
        }
    }

    private static String groupKey(String title) {
        return "#".equals(title) ? "~" : title;
    }

    /** Joins the rows of the headers, the grouped items and the footers, and shows them. */
    void rebuildRows() {
        mRows.clear();
        for (AbstractHeaderFooterAdapter adapter : mHeaders) {
            addRows(adapter);
        }
        mRows.addAll(mContentRows);
        for (AbstractHeaderFooterAdapter adapter : mFooters) {
            addRows(adapter);
        }
        mRowAdapter.notifyDataSetChanged();
        buildLetterBar();
    }

    // Header and footer rows are added without a title row, and their index never reaches the
    // letter bar, whereas the library shows a title row when indexTitle is not null and lists the
    // index in the bar.
    private void addRows(AbstractHeaderFooterAdapter adapter) {
        if (adapter.mDatas == null) {
            return;
        }
        for (Object data : adapter.mDatas) {
            EntityWrapper w = new EntityWrapper();
            w.data = data;
            w.itemType = adapter.getItemViewType();
            w.owner = adapter;
            mRows.add(w);
        }
    }

    private void buildLetterBar() {
        mLetterBar.removeAllViews();
        for (int i = 0; i < mRows.size(); i++) {
            final EntityWrapper row = mRows.get(i);
            if (row.itemType != EntityWrapper.TYPE_TITLE) {
                continue;
            }
            final int position = i;
            TextView letter = new TextView(getContext());
            letter.setText(row.indexTitle);
            letter.setTextSize(12);
            letter.setPadding(12, 2, 12, 2);
            // Letters here answer a click only, while the library's letter bar also follows a
            // touch dragged along it.
            letter.setOnClickListener(v -> scrollToGroup(position, row.indexTitle));
            mLetterBar.addView(letter);
        }
    }

    private void scrollToGroup(int position, String title) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        if (mOverlay != null) {
            mOverlay.setText(title);
            mOverlay.setVisibility(VISIBLE);
            mOverlay.bringToFront();
            removeCallbacks(mHideOverlay);
            // In this stub the overlay hides 500 ms after a click, whereas the library's centre
            // overlay stays while the bar is touched and hides on release.
            postDelayed(mHideOverlay, 500);
        }
    }

    private final Runnable mHideOverlay = () -> mOverlay.setVisibility(GONE);

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** The text in capitals, each Chinese character replaced by its (first) pinyin. */
    private static String pinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.trim().toCharArray()) {
                String[] py = null;
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                } catch (BadHanyuPinyinOutputFormatCombination ignored) {
                }
                sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(Character.toUpperCase(c)));
            }
        }
        return sb.toString();
    }

    private AbstractHeaderFooterAdapter ownerOfType(int viewType) {
        for (EntityWrapper row : mRows) {
            if (row.itemType == viewType && row.owner != null) {
                return row.owner;
            }
        }
        return null;
    }

    /** The RecyclerView's adapter over the joined rows. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = ownerOfType(viewType).onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                EntityWrapper row = mRows.get(position);
                if (row.owner instanceof IndexableHeaderAdapter
                        && ((IndexableHeaderAdapter) row.owner).mClickListener != null) {
                    ((IndexableHeaderAdapter) row.owner).mClickListener.onItemClick(v, position, row.data);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = mRows.get(position);
            if (row.itemType == EntityWrapper.TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.indexTitle);
            } else if (row.itemType == EntityWrapper.TYPE_CONTENT) {
                mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
            } else {
                row.owner.onBindContentViewHolder(holder, row.data);
            }
        }
    }
}
