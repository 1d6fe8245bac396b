/*
 * Binds a list of call log entries into RecyclerView rows. Each row shows the call's start date
 * and time, its remark, duration, call status and flag status, plus a playback button when the
 * entry has a recording. The adapter owns the list, and only setList, append, remove and clear
 * change it; each of these notifies the view so row positions stay in step. secToTime and
 * unitFormat turn a second count into the clock text shown beside the recording button.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.ui.dialog.PlayRecordDialog;
import com.alnenia.callout.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallRecordAdapter extends RecyclerView.Adapter<CallRecordAdapter.ViewHolder> {

    /**
     * Used only to open the playback dialog; the no-argument constructor leaves it null.
     */
    private Context context;

    /**
     * Rows in display order. getItemCount and every bind read from this list, so it should change
     * only through the methods below that notify the view.
     */
    private List<CallLog> customerInfosList = new ArrayList<>();

    public CallRecordAdapter() {
    }

    public CallRecordAdapter(Context context) {
        this();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_call_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder h = holder;
            // getGmtBegin is read as epoch milliseconds, and both the date text and the time text
            // come from this one Date.
            Date date = new Date(customerInfosList.get(position).getGmtBegin());
            h.recordDateText.setText(formatDate(date));
            h.recordHourText.setText(formatHour(date));
            h.recordRemarkText.setText(customerInfosList.get(position).getRemark());
            h.recordDurationText.setText(Util.formatTime(customerInfosList.get(position).getDuration()));
            // Statuses 0 and 1 share one label and 2 gets the other. Any other value leaves the
            // text from the row's earlier binding.
            switch (customerInfosList.get(position).getCallStatus()) {
                case 0:
                    h.callStatusText.setText("已呼通");
                    break;
                case 1:
                    h.callStatusText.setText("已呼通");
                    break;
                case 2:
                    h.callStatusText.setText("未呼通");
                    break;
            }
            // Flag values 0 to 3 each map to their own label; any other value leaves the earlier
            // text in place.
            switch (customerInfosList.get(position).getFlagStatus()) {
                case 0:
                    h.flagStatusText.setText("未标记");
                    break;
                case 1:
                    h.flagStatusText.setText("无意向");
                    break;
                case 2:
                    h.flagStatusText.setText("待跟进");
                    break;
                case 3:
                    h.flagStatusText.setText("已成交");
                    break;
            }
            // The button shows only for entries with a non-empty record path. INVISIBLE rather
            // than GONE keeps the row's layout space.
            if (!TextUtils.isEmpty(customerInfosList.get(position).getRecord())) {
                h.soundRecord.setVisibility(View.VISIBLE);
                // The recording badge uses secToTime, while the duration column above uses
                // Util.formatTime.
                h.soundRecordTimeText.setText(secToTime(customerInfosList.get(position).getDuration()));
                h.soundRecord.setOnClickListener(view -> {
                    // The dialog URL is the record path appended to a base read from the
                    // "callout.files" system property, or to a built-in default base when that
                    // property is unset.
                    new PlayRecordDialog(
                            context,
                            System.getProperty("callout.files", "https://records.example/files/") + customerInfosList.get(position).getRecord(),
                            customerInfosList.get(position).getDuration()
                    ).show();
                });
            } else {
                h.soundRecord.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView recordDateText;
        TextView recordHourText;
        TextView recordRemarkText;
        TextView recordDurationText;
        LinearLayout callStatus;
        LinearLayout soundRecord;
        TextView callStatusText;
        LinearLayout flagStatus;
        TextView flagStatusText;
        TextView soundRecordTimeText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.recordDateText = itemView.findViewById(R.id.record_date_text);
            this.recordHourText = itemView.findViewById(R.id.record_hour_text);
            this.recordRemarkText = itemView.findViewById(R.id.record_remark_text);
            this.recordDurationText = itemView.findViewById(R.id.record_duration_text);
            this.callStatus = itemView.findViewById(R.id.call_status);
            this.soundRecord = itemView.findViewById(R.id.sound_record);
            this.callStatusText = itemView.findViewById(R.id.call_status_text);
            this.flagStatus = itemView.findViewById(R.id.flag_status);
            this.flagStatusText = itemView.findViewById(R.id.flag_status_text);
            this.soundRecordTimeText = itemView.findViewById(R.id.sound_record_time_text);
        }
    }

    public void setList(List<CallLog> dataList) {
        customerInfosList.clear();
        append(dataList);
    }

    /**
     * Adds rows after the current ones. When the list was empty or nothing is added, it does a
     * full refresh; otherwise it announces only the new range, e.g. 20 rows plus 10 gives
     * notifyItemRangeInserted(20, 10).
     */
    public void append(List<CallLog> dataList) {
        final int positionStart = customerInfosList.size();
        final int itemCount = dataList.size();
        customerInfosList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        customerInfosList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        customerInfosList.clear();
        notifyDataSetChanged();
    }

    /**
     * Uses the default locale and time zone, with a new formatter built on each call because
     * SimpleDateFormat is not thread-safe.
     */
    public String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = format.format(date);
        return datetime;
    }

    public String formatHour(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String datetime = format.format(date);
        return datetime;
    }

    /**
     * Gives mm:ss under an hour and hh:mm:ss from an hour up, capped at 99:59:59 once hours pass
     * 99. Example: 125 gives minute 2, second 5, so "02:05"; 3725 gives 62 minutes, then hour 1,
     * minute 2, second 3725-3600-120=5, so "01:02:05". Zero or negative input gives "00:00".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                // These are the seconds left after whole hours and minutes, the same value as time
                // % 60.
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 7 to "07". Values of 10 and above, and any negative value,
     * come back unpadded, e.g. 42 to "42".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
