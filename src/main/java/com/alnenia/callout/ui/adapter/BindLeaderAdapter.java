/*
 * Shows bound users in a RecyclerView, one row per User with nickname, account and a creation time
 * formatted by DateUtil. Callers change the backing list through setList, append, remove and
 * clear. Each of these changes the list first and then tells the RecyclerView what changed. A long
 * press on a row is passed, with the row's position, to the listener given at construction.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.User;
import com.alnenia.callout.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class BindLeaderAdapter extends RecyclerView.Adapter<BindLeaderAdapter.ViewHolder>{

    /**
     * Owned by the adapter and never replaced. getItemCount and onBindViewHolder read it, and each
     * mutator notifies the view after changing it.
     */
    private List<User> userList = new ArrayList<>();
    private Context context;
    /**
     * Set only by the one-argument constructor, and called on every long press, so rows should
     * only be long-pressed when the adapter was built with a listener.
     */
    private OnItemLongClickListener onItemLongClickListener;


    public BindLeaderAdapter() {
    }

    public BindLeaderAdapter(OnItemLongClickListener l) {
        this.onItemLongClickListener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bind_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            final User user = userList.get(position);
            // A missing nickname shows a fixed placeholder text instead of leaving the field
            // empty.
            if (user.getNickname() == null) {
                viewHolder.nickname.setText("未知");
            } else {
                viewHolder.nickname.setText(user.getNickname());
            }
            viewHolder.phone.setText(user.getAccount());
            viewHolder.bindTime.setText(DateUtil.longToDate(user.getGmtCreate()));

            viewHolder.llLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickListener.onItemLongClickListener(position);
                    return false;
                }
            });

        }
    }

    /**
     * Always ends in a full refresh: clearing first makes positionStart zero inside append, so
     * notifyDataSetChanged runs.
     */
    public void setList(List<User> dataList) {
        userList.clear();
        append(dataList);
    }

    /**
     * Adds items to the end. For example, with 5 rows, appending 3 calls
     * notifyItemRangeInserted(5, 3). With an empty adapter or an empty dataList it falls back to
     * notifyDataSetChanged. A null dataList throws at size().
     */
    public void append(List<User> dataList) {
        int positionStart = userList.size();
        int itemCount = dataList.size();
        userList.addAll(dataList);

        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * ArrayList.remove throws for a position outside the list, before any notification is sent.
     */
    public void remove(int position) {
        userList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        userList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView nickname;
        TextView phone;
        TextView bindTime;
        LinearLayout llLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname);
            phone = itemView.findViewById(R.id.phone);
            bindTime = itemView.findViewById(R.id.bindTime);
            llLayout = itemView.findViewById(R.id.llLayout);
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClickListener(int position);
    }
}
