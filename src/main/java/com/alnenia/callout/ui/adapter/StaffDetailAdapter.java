/*
 * Displays StaffDetail call records in a vlayout DelegateAdapter section, one listitem_call row
 * each, showing phone, name, operator, company and two status texts. setList clears the list and
 * passes the new items to the private append, which picks a ranged insert or a full refresh.
 * remove and clear edit the list directly with matching notices. With the first constructor the
 * caller's own list object is the backing list, so these calls change it too.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.StaffDetail;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailAdapter extends DelegateAdapter.Adapter<StaffDetailAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper mLayoutHelper;
    private RecyclerView recyclerView;
    private List<StaffDetail> staffDetailList;

    /**
     * The list is stored by reference, not copied. It must be non-null and support clear, addAll
     * and remove.
     */
    public StaffDetailAdapter(List<StaffDetail> staffDetailList, Context context) {
        this.staffDetailList = staffDetailList;
        this.context = context;
    }


    /**
     * Starts from an empty list, so getItemCount is 0 until setList is called.
     */
    public StaffDetailAdapter(Context context, LayoutHelper layoutHelper, RecyclerView recyclerView) {
        this.staffDetailList = new ArrayList<>();
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.recyclerView = recyclerView;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_call, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final StaffDetail data = staffDetailList.get(position);


        // A null entry skips binding, and the recycled row keeps whatever texts it showed before.
        if (data != null) {
            // These three views are set VISIBLE on every bind, whatever state a recycled row
            // arrives in.
            holder.callStatusText.setVisibility(View.VISIBLE);
            holder.flagStatusText.setVisibility(View.VISIBLE);
            holder.companyName.setVisibility(View.VISIBLE);

            holder.phone.setText(data.getPhone());
            holder.name.setText(data.getName());
            holder.operator.setText(data.getOperator());
            holder.companyName.setText(data.getCompanyName());
            holder.callStatusText.setText(data.getCallStatusText());
            holder.flagStatusText.setText(data.getFlagStatusText());

            // The more button only shows a short toast and does not use the bound record.
            holder.mBtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "点击了", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return staffDetailList.size();
    }


    /**
     * The list is empty after clear, so append always falls to notifyDataSetChanged here.
     */
    public void setList(List<StaffDetail> dataList){
        staffDetailList.clear();
        append(dataList);
    }

    private void append(List<StaffDetail> list) {
        int positionStart = staffDetailList.size();
        int itemCount = list.size();
        staffDetailList.addAll(list);
        // A ranged insert only when appending a non-empty batch to a non-empty list; for example,
        // 4 existing plus 2 new notifies positions 4 and 5.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position){
        // Throws IndexOutOfBoundsException for a position outside the list, before any notice is
        // sent.
        staffDetailList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear(){
        staffDetailList.clear();
        notifyDataSetChanged();
    }

    /**
     * Static, so holders keep no adapter reference. ButterKnife.bind fills the annotated fields
     * through StaffDetailAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.call_status_text)
        TextView callStatusText;
        @BindView(R.id.flag_status_text)
        TextView flagStatusText;
        @BindView(R.id.operator)
        TextView operator;
        @BindView(R.id.company_name)
        TextView companyName;
        @BindView(R.id.mBtn_more)
        LinearLayout mBtnMore;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
