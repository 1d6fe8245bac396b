/*
 * Holds staff users for a vlayout list and tracks which of them are ticked. append adds users and
 * gives each one a false entry in select, keyed by its index in userList. A tap in
 * onBindViewHolder flips that entry, and select(String) sets entries to true by account. Both
 * paths redraw the whole section and then call onClickNum. The listener can then read select and
 * getUserList to count or collect the ticked users.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vlayout section of staff to allot clues to, each with a tick. select maps each position of
 * getUserList() to its tick; every change is reported through onClickNum.
 */
public class AllotStaffAdapter extends DelegateAdapter.Adapter<AllotStaffAdapter.ViewHolder> {

    /**
     * Keyed by index into userList, not by user. append keeps a key for every index from 0 to
     * userList.size() - 1, and onBindViewHolder relies on this when it unboxes
     * select.get(position).
     */
    public Map<Integer, Boolean> select = new HashMap<>();
    private LayoutHelper mLayoutHelper;
    private List<User> userList = new ArrayList<>();
    private OnClickNumListener onClickNumListener;

    public AllotStaffAdapter(LayoutHelper layoutHelper) {
        this.mLayoutHelper = layoutHelper;
    }

    public void setOnClickNumListener(OnClickNumListener onClickNumListener) {
        this.onClickNumListener = onClickNumListener;
    }

    public void append(List<User> dataList) {
        for (User user : dataList) {
            // The key is read before add, so it equals the index the user is about to get. For
            // example, with two users present, appending three writes keys 2, 3 and 4 as false.
            select.put(userList.size(), false);
            userList.add(user);
        }
        notifyDataSetChanged();
    }

    public List<User> getUserList() {
        return userList;
    }

    /**
     * Ticks the user with this account, if this section holds one.
     */
    public void select(String account) {
        // Every user whose account matches is ticked, so duplicate accounts tick several rows, and
        // each match does its own redraw and callback. A null account matches no user. A row that
        // is already ticked stays ticked but is still reported.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getAccount() != null && userList.get(i).getAccount().equals(account)) {
                select.put(i, true);
                notifyDataSetChanged();
                if (onClickNumListener != null) onClickNumListener.onClickNum();
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = userList.get(position);
        holder.title.setText((TextUtils.isEmpty(user.getNickname()) ? "未知" : user.getNickname()) + "  " + user.getAccount());
        holder.selectIco.setVisibility(select.get(position) ? View.VISIBLE : View.INVISIBLE);
        holder.linearLayout.setOnClickListener(v -> {
            // Flips the tick for the position captured when the row was bound, then redraws so the
            // icon visibility follows the new value.
            select.put(position, !select.get(position));
            notifyDataSetChanged();
            if (onClickNumListener != null) onClickNumListener.onClickNum();
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same constant for every position, so all rows here share one view type and
        // one kind of holder.
        return 19;
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectIco;
        LinearLayout linearLayout;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            selectIco = itemView.findViewById(R.id.select_ico);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    public interface OnClickNumListener {
        void onClickNum();
    }
}
