/*
 * Shows a customer's call log as a vertical timeline in a RecyclerView. Callers fill it through
 * setList, append, remove or clear, each of which edits callLogList and then sends the matching
 * change notice. onBindViewHolder asks getItemViewType whether a row is the first, toggles its top
 * arrow, and hands the CallLog to the holder's bindHolder. bindHolder writes the start time,
 * duration and remark, and when a recording exists it makes the sound area open a
 * PlayRecordDialog. The static helpers formatDate, secToTime and unitFormat turn timestamps and
 * second counts into display text.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.ui.dialog.PlayRecordDialog;
import com.alnenia.callout.ui.view.PercentLinearLayout;
import com.alnenia.callout.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CustomerCallRecordAdapter extends RecyclerView.Adapter<CustomerCallRecordAdapter.ViewHolder> {

    /**
     * Every row after the first gets this type; getItemViewType hands out TYPE_TOP only for
     * position 0.
     */
    private static final int TYPE_NORMAL = 1;

    private static final int TYPE_TOP = 0;
    /**
     * Taken from the parent in onCreateViewHolder and read by the holders' click listeners, so it
     * stays null until the first holder is created.
     */
    public Context context;
    /**
     * Owned by the adapter; setList and append copy elements into it rather than keeping the
     * caller's list.
     */
    private List<CallLog> callLogList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on each creation; all holders share this one value.
        this.context = parent.getContext();
        // Both view types inflate the same layout and differ only in the visibility set during
        // binding.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trace, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            // Position 0 shows topArrow and hides topArrowLine, and later rows do the reverse.
            // Both branches set both views because a recycled holder keeps whatever visibility it
            // had before.
            if (getItemViewType(position) == TYPE_TOP) {
                vh.topArrow.setVisibility(View.VISIBLE);
                vh.topArrowLine.setVisibility(View.GONE);
            } else if (getItemViewType(position) == TYPE_NORMAL) {
                vh.topArrow.setVisibility(View.GONE);
                vh.topArrowLine.setVisibility(View.VISIBLE);
            }

            vh.bindHolder(callLogList.get(position));
        }
    }

    /**
     * After the clear, append sees positionStart 0 and so always takes the full-refresh path.
     */
    public void setList(List<CallLog> dataList) {
        callLogList.clear();
        append(dataList);
    }

    public void append(List<CallLog> dataList) {
        // Read before addAll, so this is the index of the first new item. For example, with 10
        // existing logs plus 5 new ones, the notice is notifyItemRangeInserted(10, 5).
        int positionStart = callLogList.size();
        int itemCount = dataList.size();
        callLogList.addAll(dataList);
        // An empty list before the call, or an empty incoming list, falls back to a full refresh.
        if (positionStart > 0 && itemCount > 0) {
            this.notifyItemRangeInserted(positionStart, itemCount);
        } else {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Position must be a valid index, or the list removal throws before any notice is sent.
     */
    public void remove(int position) {
        this.callLogList.remove(position);
        this.notifyItemRemoved(position);
    }

    public void clear() {
        this.callLogList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return callLogList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_TOP : TYPE_NORMAL;
    }


    /**
     * Non-static, so bindHolder can read the adapter's context field.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topArrow)
        View topArrow;
        @BindView(R.id.topArrowLine)
        TextView topArrowLine;
        @BindView(R.id.tvTopLine)
        TextView tvTopLine;
        @BindView(R.id.tvDot)
        TextView tvDot;
        @BindView(R.id.rlTimeline)
        PercentLinearLayout rlTimeline;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.remark)
        TextView remark;
        @BindView(R.id.sound_record_button)
        ImageView soundRecordButton;
        @BindView(R.id.sound_record_button_gif)
        GifImageView soundRecordButtonGif;
        @BindView(R.id.sound_record_time_text)
        TextView soundRecordTimeText;
        @BindView(R.id.sound_record)
        PercentLinearLayout soundRecord;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void bindHolder(final CallLog callLog) {
            // getGmtBegin is used as epoch milliseconds for Date.
            time.setText(formatDate(new Date(callLog.getGmtBegin())));
            duration.setText(Util.formatTime(callLog.getDuration()));
            remark.setText(callLog.getRemark());

            // TextUtils.isEmpty is true for both null and "", so either one hides the sound area.
            if (!TextUtils.isEmpty(callLog.getRecord())) {
                soundRecord.setVisibility(View.VISIBLE);
                // The record label uses secToTime, while the duration field above uses
                // Util.formatTime.
                soundRecordTimeText.setText(secToTime(callLog.getDuration()));
                // The playback URL is the system property callout.records, or a default base when
                // that is unset, with the record value appended as it is. A new dialog is built on
                // each click, using the adapter's context.
                soundRecord.setOnClickListener(view -> new PlayRecordDialog(context,
                        System.getProperty("callout.records", "https://www.record-host.example/records/") +
                                callLog.getRecord(), callLog.getDuration()).show());
            } else {
                // INVISIBLE rather than GONE keeps the area's space, so rows with and without
                // recordings keep the same layout.
                soundRecord.setVisibility(View.INVISIBLE);
            }

        }

    }

    public static String formatDate(Date date) {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads. The pattern puts two spaces between date and time and uses the default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
        return sdf.format(date);
    }

    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives "00:00".
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            // Under an hour the result is mm:ss; for example, 125 gives minute 2 and second 5, so
            // "02:05".
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // For example, 3725 gives minute 62, then hour 1, minute 2 and second
                // 3725-3600-120=5, so "01:02:05".
                hour = minute / 60;
                // Past 99 hours the text is capped; for example, 360000 gives hour 100, so
                // "99:59:59".
                if (hour > 99) {
                    timeStr = "99:59:59";
                } else {
                    minute = minute % 60;
                    second = time - hour * 3600 - minute * 60;
                    timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
                }
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 to two digits (7 becomes "07"); negative values and values of 10 or more are
        // returned unchanged (42 stays "42").
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
