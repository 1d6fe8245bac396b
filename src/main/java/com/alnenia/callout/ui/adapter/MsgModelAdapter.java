/*
 * Shows message templates held in a fastjson JSONArray, one row per object, using each object's
 * title field. A row shows chooseImg when its title equals the selection held by AppHelper. Taps
 * and long presses are passed by position to the OnItemClickListener given to the constructor.
 * remove also writes the shortened array back through AppHelper.setMsgModels.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alnenia.callout.R;
import com.alnenia.callout.app.AppHelper;

import java.util.List;

public class MsgModelAdapter extends RecyclerView.Adapter<MsgModelAdapter.ViewHolder> {

    private Context context;

    private com.alibaba.fastjson.JSONArray msgModelList = new com.alibaba.fastjson.JSONArray();
    private OnItemClickListener mListener;

    public MsgModelAdapter(){}

    public MsgModelAdapter(OnItemClickListener mListener){
        this();
        this.mListener = mListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_msg_model, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload skips binding entirely, so partial updates leave the row as it is. Only
        // binds without a payload go through the full bind.
        if(holder instanceof ViewHolder && payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder) {
            holder.title.setText(msgModelList.getJSONObject(position).getString("title"));

            holder.msgLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onItemLongClick(position);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
            holder.msgLayout.setOnClickListener(v -> mListener.onItemClick(position));

            // The comparison is on title text, so two templates with the same title both show the
            // check image.
            if(msgModelList.getJSONObject(position).getString("title").equals(AppHelper.getInstance().getMsgModelSelect())) {
                holder.chooseImg.setVisibility(View.VISIBLE);
            } else {
                holder.chooseImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the caller's array itself rather than a copy, so later append, remove and clear
     * change that same array. Nothing is notified here, so the screen catches up only on a later
     * notify.
     */
    public void setList(com.alibaba.fastjson.JSONArray dataList) {
        msgModelList = dataList;
    }

    public void append(com.alibaba.fastjson.JSONArray dataList) {
        // With 3 rows and 2 new ones this notifies an insert at 3 of 2 items; otherwise the whole
        // set is refreshed.
        int positionStart = msgModelList.size();
        int itemCount = dataList.size();
        msgModelList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        msgModelList.remove(position);
        // Persists the array after the removal and before the RecyclerView is told, so AppHelper
        // already holds the shorter list.
        AppHelper.getInstance().setMsgModels(msgModelList);
        notifyItemRemoved(position);
    }

    public void clear() {
        msgModelList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return msgModelList.size();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout msgLayout;
        TextView title;
        ImageView chooseImg;
        public ViewHolder(View itemView) {
            super(itemView);
            msgLayout = itemView.findViewById(R.id.msgLayout);
            title = itemView.findViewById(R.id.title);
            chooseImg = itemView.findViewById(R.id.chooseImg);
        }
    }
}
