/*
 * Shows bound users in a RecyclerView with the same row layout and fields as the leader list, and
 * passes two gestures to one listener. A tap carries no position, while a long press carries the
 * row's bound position, which a caller can turn back into a User with get. The backing list
 * changes only through addAll, setList, append, remove and clear, each followed by the matching
 * RecyclerView notification. remove also rebinds the rows after the removed one, so their captured
 * positions stay current.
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

public class BindStaffAdapter extends RecyclerView.Adapter<BindStaffAdapter.ViewHolder>{

    /**
     * Owned by the adapter. Every mutator changes it before notifying, so getItemCount always
     * matches what the view was told.
     */
    private List<User> userList = new ArrayList<>();
    private Context context;
    /**
     * Receives both the tap and the long-press callbacks. Only the one-argument constructor sets
     * it.
     */
    private OnStaffLongClickListener onStaffLongClickListener;


    public BindStaffAdapter() {
    }

    public BindStaffAdapter(OnStaffLongClickListener l) {
        this.onStaffLongClickListener = l;
    }

    /**
     * Returns the User at an adapter position, such as one delivered to onStaffLongClickListener.
     * Positions outside the list throw from ArrayList.get.
     */
    public User get(int position) {
        return userList.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_bind_user, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            final User user = userList.get(position);
            if (user.getNickname() == null) {
                viewHolder.nickname.setText("未知");
            } else {
                viewHolder.nickname.setText(user.getNickname());
            }
            viewHolder.phone.setText(user.getAccount());
            viewHolder.bindTime.setText(DateUtil.longToDate(user.getGmtCreate()));
            // A tap reports no position, so the listener is not told which row was tapped.
            viewHolder.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStaffLongClickListener.onStaffClickListener();
                }
            });
            viewHolder.llLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onStaffLongClickListener.onStaffLongClickListener(position);
                    // Returning true consumes the long press, so Android does not also run the
                    // click listener when the finger lifts.
                    return true;
                }
            });
        }
    }

    /**
     * Unlike append, this always reports a range insert, even into an empty list. For example,
     * with 0 rows, adding 4 calls notifyItemRangeInserted(0, 4), and adding an empty list notifies
     * a zero-length range.
     */
    public void addAll(List<User> dataList) {
        int index = userList.size();
        userList.addAll(dataList);
        notifyItemRangeInserted(index, dataList.size());
    }

    /**
     * Always ends in notifyDataSetChanged, because the clear makes append see a start position of
     * zero.
     */
    public void setList(List<User> dataList) {
        userList.clear();
        append(dataList);
    }

    /**
     * For example, with 5 rows, appending 3 calls notifyItemRangeInserted(5, 3). When the list was
     * empty or dataList is empty, the whole view is refreshed instead.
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
     * For example, with 5 rows, remove(1) leaves 4, calls notifyItemRemoved(1) and then
     * notifyItemRangeChanged(1, 3).
     */
    public void remove(int position) {
        userList.remove(position);
        notifyItemRemoved(position);
        // This rebinds the rows from the removed slot down, so their listeners capture their new
        // positions.
        notifyItemRangeChanged(position, userList.size() - position);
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

    /**
     * One implementer handles both gestures. The long-press callback gets the position captured
     * when the row was last bound.
     */
    public interface OnStaffLongClickListener {
        void onStaffClickListener();
        void onStaffLongClickListener(int position);
    }
}
