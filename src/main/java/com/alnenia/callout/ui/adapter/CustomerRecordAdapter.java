/*
 * Shows a list of CallLog entries, one row each with the call's start date, its start time and its
 * remark. The start is read from getGmtBegin() as epoch milliseconds and formatted as "yyyy-MM-dd"
 * and "HH:mm". setList, append, remove and clear change the backing list and notify RecyclerView
 * the same way as the customer adapters do. Row views are found with findViewById in the holder's
 * constructor.
 */
package com.alnenia.callout.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerRecordAdapter extends RecyclerView.Adapter<CustomerRecordAdapter.ViewHolder> {

    /**
     * Backing list, created once; setList and append copy entries into it.
     */
    private List<CallLog> customerInfosList = new ArrayList<>();


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer_record,
                parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder vh = holder;
            // getGmtBegin() is taken as milliseconds since the epoch, and the same Date feeds both
            // the date and the time text.
            Date date = new Date(customerInfosList.get(position).getGmtBegin());
            vh.recordDateText.setText(formatDate(date));
            vh.recordHourText.setText(formatHour(date));

            vh.recordRemarkText.setText(customerInfosList.get(position).getRemark());
        }
    }


    @Override
    public int getItemCount() {
        return customerInfosList.size();
    }

    /**
     * Clearing first leaves the start position at 0, so append does a full refresh.
     */
    public void setList(List<CallLog> dataList) {
        customerInfosList.clear();
        append(dataList);
    }

    public void append(List<CallLog> dataList) {
        int positionStart = customerInfosList.size();
        int itemCount = dataList.size();
        customerInfosList.addAll(dataList);
        // With 4 entries shown, appending 2 sends notifyItemRangeInserted(4, 2). An empty list
        // before the call, or an empty dataList, gets notifyDataSetChanged() instead. dataList
        // must not be null.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position){
        customerInfosList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        customerInfosList.clear();
        notifyDataSetChanged();
    }

    /**
     * A new SimpleDateFormat is built on each call, using the device's default time zone and
     * locale.
     */
    public String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }
    /**
     * "HH" is the 24-hour clock, so an afternoon start prints as, for example, 14:07.
     */
    public String formatHour(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Non-static inner holder that finds its three text views by id, so a missing id leaves that
     * field null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView recordDateText;
        TextView recordHourText;
        TextView recordRemarkText;

        public ViewHolder(View itemView) {
            super(itemView);
            recordDateText = (TextView) itemView.findViewById(R.id.record_date_text);
            recordHourText = (TextView) itemView.findViewById(R.id.record_hour_text);
            recordRemarkText = (TextView) itemView.findViewById(R.id.record_remark_text);
        }
    }
}
