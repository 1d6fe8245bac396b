/*
 * Shows phone number strings with a parallel map from row position to a selected flag. Each
 * content row puts the result of Util.getCutNumber into an EditText with a select icon. When that
 * result is shorter than 11 characters, the row is removed instead, on a posted callback. Edits
 * flow back into contactList through a TextWatcher kept in the EditText's tag. Taps on the select
 * area or the bottom add button update the map and call the constructor's listener. setList marks
 * each number selected, and remove shifts map keys to keep them aligned with list indices.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnenia.callout.R;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; the two department adapters reuse the content and
     * bottom values.
     */
    public final static int ITEM_TYPE_HEADER = 0;
    public final static int ITEM_TYPE_CONTENT = 1;
    public final static int ITEM_TYPE_BOTTOM = 2;
    private Context context;
    /**
     * Keyed by adapter position, not by number; true means selected. Bind code unboxes the value
     * for its position, so each content position needs an entry.
     */
    private Map<Integer, Boolean> phoneSelectMap = new HashMap<Integer, Boolean>();
    private int mHeaderCount = 1;
    private int mBottomCount = 1;

    private List<String> contactList = new ArrayList<>();

    /**
     * Set only by the one-argument constructor; the toggle and add handlers call it without a null
     * check.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public ContactAdapter(OnItemClickListener listener) {
        this();
        mListener = listener;
    }


    public ContactAdapter() {

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout btnSelectLayout;
        ImageView btnSelect;
        EditText phone;

        public ViewHolder(View v) {
            super(v);
            btnSelectLayout = (LinearLayout) v.findViewById(R.id.btn_select_lyout);
            btnSelect = (ImageView) v.findViewById(R.id.btn_select);
            phone = (EditText) v.findViewById(R.id.phone);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {

        ImageView btnAdd;

        public BottomViewHolder(View v) {
            super(v);
            btnAdd = (ImageView) v.findViewById(R.id.add);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than bottom and content, including ITEM_TYPE_HEADER.
        RecyclerView.ViewHolder viewHolder = null;
        context = parent.getContext();
        switch (viewType) {
            case ITEM_TYPE_BOTTOM: {
                viewHolder = new BottomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bottom_contact, parent, false));
                break;
            }
            case ITEM_TYPE_CONTENT: {
                viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_contact, parent, false));
                break;
            }
            default: { }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (holder instanceof ViewHolder) {
            ViewHolder vHolder = (ViewHolder) holder;

            // A payload rebind redraws just the select icon and keeps the text, watcher and click
            // listener from the last full bind.
            if (payloads.isEmpty()) {
                // 无payload时完整绑定
                onBindViewHolder(holder, position);
            } else {
                // 有payload时只刷新选中状态
                if (phoneSelectMap.get(position)) {
                    vHolder.btnSelect.setImageResource(R.mipmap.ic_contact_select_2);
                } else {
                    vHolder.btnSelect.setImageResource(R.mipmap.ic_contact_select);
                }
            }
        }
        if (holder instanceof BottomViewHolder) {
            BottomViewHolder bvHolder = (BottomViewHolder) holder;
            // Appends a placeholder at the end and marks it selected; with 3 numbers, i is 3, so
            // index 3 and key 3 are added and row 3 is inserted.
            bvHolder.btnAdd.setOnClickListener(v -> {
                int i = contactList.size();
                contactList.add(i, " ");
                phoneSelectMap.put(i, true);
                notifyItemInserted(i);
                // Reports the bottom row's bound position, not the new index i.
                mListener.onItemClick(position);
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vHolder = (ViewHolder) holder;

            // Drops the watcher left by this holder's previous bind, so a recycled view stops
            // writing through it, and setText below triggers no watcher.
            if (vHolder.phone.getTag() != null && vHolder.phone.getTag() instanceof TextWatcher) {
                vHolder.phone.removeTextChangedListener((TextWatcher) vHolder.phone.getTag());
            }
            String cutNumber = Util.getCutNumber(contactList.get(position));
            // Removing inside bind would change the adapter while RecyclerView is laying out, so
            // removal is posted; the check is repeated then because the row may have moved or been
            // edited.
            if (cutNumber.length() < 11) {
                // 删除手机号码过短数据
                vHolder.itemView.post(() -> {
                    int p = vHolder.getAdapterPosition();
                    if (p != RecyclerView.NO_POSITION && Util.getCutNumber(contactList.get(p)).length() < 11) {
                        remove(p);
                    }
                });
            } else {
                // 显示截取后的号码
                vHolder.phone.setText(cutNumber);
                // Stores the cut value so getPhones returns what the row shows.
                contactList.set(position, cutNumber);

                TextWatcher tw = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Writes to the holder's current position, not the bound one; empty text
                        // is skipped, so clearing the field keeps the last non-empty value.
                        int p = vHolder.getAdapterPosition();
                        if (p != RecyclerView.NO_POSITION && !"".equals(editable.toString())) {
                            contactList.set(p, editable.toString());
                            phoneSelectMap.put(p, phoneSelectMap.get(p));
                        }
                    }
                };
                vHolder.phone.addTextChangedListener(tw);
                // Kept in the tag so the next bind of this holder can remove it.
                vHolder.phone.setTag(tw);

                if (phoneSelectMap.get(position)) {
                    vHolder.btnSelect.setImageResource(R.mipmap.ic_contact_select_2);
                } else {
                    vHolder.btnSelect.setImageResource(R.mipmap.ic_contact_select);
                }
                // Uses the bound position; remove marks later rows changed, so their handlers are
                // rebound with new positions. Tapping row 2 flips key 2 and rebinds row 2 to
                // redraw its icon.
                vHolder.btnSelectLayout.setOnClickListener(v -> {
                    // 切换position的选中状态
                    phoneSelectMap.put(position, !phoneSelectMap.get(position));
                    notifyItemChanged(position);
                    mListener.onItemClick(position);
                });
            }
        }
    }

    public void setList(List<String> dataList) {
        // append then sees an empty list and calls notifyDataSetChanged; the map is filled
        // afterwards, before rows rebind on a later layout pass.
        contactList.clear();
        append(dataList);
        for (int i =0; i< dataList.size(); i++) {
            phoneSelectMap.put(i, true);
        }
    }

    public void append(List<String> dataList) {
        // Range insert only when adding to a non-empty list: 3 numbers plus 2 new ones sends
        // notifyItemRangeInserted(3, 2); otherwise a full refresh. Rows added here get no map
        // entry.
        int positionStart = contactList.size();
        int itemCount = dataList.size();
        contactList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * phoneSelectMap keys after the removed row move down by one, and the rows from the removed
     * slot on are rebound so that their listeners use their new positions.
     */
    public void remove(int position) {
        contactList.remove(position);
        int len = contactList.size();
        // With 4 numbers, remove(1) leaves 3: key 1 takes old key 2, key 2 takes old key 3, key 3
        // is dropped, then rows 1 and 2 are marked changed.
        for (int i = position; i < len; i++) {
            phoneSelectMap.put(i, phoneSelectMap.get(i + 1));
        }
        phoneSelectMap.remove(len);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, len - position);
    }

    public void clear(){
        contactList.clear();
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getSelectPhoneNumbers() {
        // Returns the live map, so a caller's changes reach the adapter.
        return phoneSelectMap;
    }

    public void setSelectPhoneNumbers(Map<Integer, Boolean> map) {
        phoneSelectMap = map;
    }


    public List<String> getPhones() {
        return contactList;
    }

    /**
     * 获取该适配器所有Item数量，用于Layout填充
     */
    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public int getContentItemCount() {
        return contactList.size();
    }

    /**
     * 根据位置返回对应Item类型
     */
    @Override
    public int getItemViewType(int position) {

        int dataItemCount = getContentItemCount();

        // 底部View
        if (mBottomCount != 0 && position >= dataItemCount) {
            return ITEM_TYPE_BOTTOM;
        }
        return ITEM_TYPE_CONTENT;
    }
}
