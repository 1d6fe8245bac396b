/*
 * Shows marked customers as three-line text rows, appended page by page. Each row's text is built
 * during binding from the customer's name and phone, the staff nickname and the time of marking.
 * The tick icon of the shared row layout is hidden.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.MainReportLabelData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Customers marked with one call-result label, each shown with its number, its staff and the time it was marked.
 */
public class MainReportLabelAdapter extends RecyclerView.Adapter<MainReportLabelAdapter.ViewHolder> {

    private List<MainReportLabelData.DataBean> labelList = new ArrayList<>();

    public void append(List<MainReportLabelData.DataBean> dataList) {
        // Appends after the rows already shown; earlier pages stay in place.
        labelList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_select, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainReportLabelData.DataBean bean = labelList.get(position);
        // A boxed Long, so a missing time is caught by the null check below and shown as the
        // placeholder instead of being formatted.
        Long time = bean.getCreateTime();
        // Shows the name or the placeholder, two spaces and the phone, then the staff and the time
        // on lines of their own. The time is formatted in the device's default zone: a value of 0
        // at UTC+8 gives 1970-01-01 08:00.
        holder.title.setText((TextUtils.isEmpty(bean.getName()) ? "未知" : bean.getName()) + "  " + bean.getPhone()
                + "\n员工：" + bean.getNickname() + "\n标记时间：" + (time == null ? "未知"
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time))));
        holder.selectIco.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return labelList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectIco;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            selectIco = itemView.findViewById(R.id.select_ico);
        }
    }
}
