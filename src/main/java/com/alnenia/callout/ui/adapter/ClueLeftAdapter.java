/*
 * Shows ClueData beans in a plain RecyclerView, one listitem_clue row per bean with name, phone
 * and creation date. Rows are filled in onBindViewHolder from the backing list, which setList,
 * append, addAll, remove and clear change while sending the matching change notices.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.ClueData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClueLeftAdapter extends RecyclerView.Adapter<ClueLeftAdapter.ViewHolder> {
    private Context context;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView phone;
        TextView importTime;


        public ViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView) itemView.findViewById(R.id.nickname);
            phone = (TextView) itemView.findViewById(R.id.phone);
            importTime = (TextView) itemView.findViewById(R.id.importTime);
        }
    }

    /**
     * The backing list starts empty, so getItemCount is 0 until data arrives.
     */
    private List<ClueData.DataBean> clueLIst = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_clue, parent, false);
        ClueLeftAdapter.ViewHolder vh = new ClueLeftAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder vh = holder;

            ClueData.DataBean dataBean = clueLIst.get(position);
            // A null name shows a fixed placeholder text; an empty name is shown as it is.
            if (dataBean.getName() == null) {
                vh.nickname.setText("未知");
            } else {
                vh.nickname.setText(dataBean.getName());
            }

            vh.phone.setText(dataBean.getPhone());

            // getGmtCreate is used as epoch milliseconds, the unit the Date constructor takes; the
            // pattern keeps only year, month and day in the device's default time zone.
            Date date = new Date(dataBean.getGmtCreate());
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

            vh.importTime.setText(sd.format(date));


        }

    }

    /**
     * 清空数据并添加所有数据
     *
     * @param dataList
     */
    public void setList(List<ClueData.DataBean> dataList) {
        clueLIst.clear();
        append(dataList);
    }

    /**
     * 追加所有数据
     *
     * @param dataList
     */
    public void append(List<ClueData.DataBean> dataList) {
        int p = clueLIst.size();
        int s = dataList.size();
        clueLIst.addAll(dataList);
        // Example: 5 rows plus 3 new gives notifyItemRangeInserted(5, 3); an empty list before, or
        // an empty dataList, triggers a full refresh instead.
        if (p > 0 && s > 0) {
            notifyItemRangeInserted(p, s);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 添加所有数据
     *
     * @param dataList
     */
    public void addAll(List<ClueData.DataBean> dataList) {
        // Unlike append, always sends a range insert starting at the old size, even when the list
        // was empty.
        int index = clueLIst.size();
        clueLIst.addAll(dataList);
        notifyItemRangeInserted(index, dataList.size());


    }

    /**
     * 删除数据
     */
    public void remove(int position) {
        // position must be valid, or the remove throws before notifyItemRemoved runs.
        clueLIst.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        clueLIst.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return clueLIst.size();
    }
}
