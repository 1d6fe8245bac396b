/*
 * Lists pending colleague entries, showing each one's name, position and a state driven by isPass:
 * either add and reject buttons or a label. Button taps pass the row position to the
 * OnButtonClickListener given to the constructor, and the caller acts on that position. setList,
 * append, remove and clear edit the backing list and notify the RecyclerView.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.ContactData;

import java.util.ArrayList;
import java.util.List;

public class NewColleagueAdapter extends RecyclerView.Adapter<NewColleagueAdapter.ViewHolder> {

    private Context context;
    private OnButtonClickListener onButtonClickListener;
    private List<ContactData.DataBean.NewStaffCountBean> newColleagueList = new ArrayList<>();
    /**
     * Overwritten on each bind with the row's isPass value, so outside onBindViewHolder it only
     * reflects the row bound last.
     */
    private int isPass;

    public NewColleagueAdapter(){}

    public NewColleagueAdapter(OnButtonClickListener onButtonClickListener){
        this.onButtonClickListener = onButtonClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_colleague, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(holder instanceof ViewHolder) {
            ContactData.DataBean.NewStaffCountBean data = newColleagueList.get(position);
            holder.nameText.setText(""+data.getName());
            // A null position becomes an empty string here; without the check the concatenation
            // would show the text null.
            if(data.getPosition() == null) {
                holder.jobText.setText("");
            } else {
                holder.jobText.setText(""+data.getPosition());
            }
            isPass = data.getIsPass();
            // A value of 0 shows both buttons and hides the label, also loading it with a text
            // that stays hidden. A value of 1 hides both buttons and shows the label with its own
            // text. Any other value shows the buttons and hides the label without touching its
            // text.
            if(isPass == 0) {
                holder.btnAdd.setVisibility(View.VISIBLE);
                holder.btnReject.setVisibility(View.VISIBLE);
                holder.addedText.setVisibility(View.GONE);
                holder.addedText.setText("已拒绝");
            } else if(isPass == 1) {
                holder.btnAdd.setVisibility(View.GONE);
                holder.btnReject.setVisibility(View.GONE);
                holder.addedText.setVisibility(View.VISIBLE);
                holder.addedText.setText("已添加");
            } else {
                holder.btnAdd.setVisibility(View.VISIBLE);
                holder.btnReject.setVisibility(View.VISIBLE);
                holder.addedText.setVisibility(View.GONE);
            }
            // Both listeners are set again on every bind, so a recycled holder reports the
            // position of its current bind.
            holder.btnAdd.setOnClickListener(v -> onButtonClickListener.OnAddClickListener(position));
            holder.btnReject.setOnClickListener(v -> onButtonClickListener.OnRejectClickListener(position));
        }
    }

    public void setList(List<ContactData.DataBean.NewStaffCountBean> dataList) {
        newColleagueList.clear();
        append(dataList);
    }

    /**
     * With 6 rows plus 2 new ones this notifies an insert at 6 of 2. An empty list before or after
     * leads to notifyDataSetChanged.
     */
    public void append(List<ContactData.DataBean.NewStaffCountBean> dataList) {
        int positionStart = newColleagueList.size();
        int itemCount = dataList.size();
        newColleagueList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }else {
            notifyDataSetChanged();
        }
    }

    /**
     * Removing shifts later rows down by one. An out-of-range position throws
     * IndexOutOfBoundsException from the list.
     */
    public void remove(int position) {
        newColleagueList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        newColleagueList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return newColleagueList.size();
    }

    public interface OnButtonClickListener{
        void OnAddClickListener(int position);
        void OnRejectClickListener(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameText)
        TextView nameText;
        @BindView(R.id.jobText)
        TextView jobText;
        @BindView(R.id.btnReject)
        TextView btnReject;
        @BindView(R.id.btnAdd)
        TextView btnAdd;
        @BindView(R.id.addedText)
        TextView addedText;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
