/*
 * Gives a vlayout DelegateAdapter one fixed row built from values passed to the constructor,
 * reusing the clue list item. name goes in its nickname view, content in its phone view, and the
 * date range in its import-time view. The LayoutHelper passed in decides how the section is placed
 * among the others.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alnenia.callout.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Single row with one marketing activity: its name, its content and its date range.
 */
public class ActivityContentAdapter extends DelegateAdapter.Adapter<ActivityContentAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper mLayoutHelper;
    private String name;
    private String content;
    private long startTime;
    private long endTime;

    public ActivityContentAdapter(Context context, LayoutHelper layoutHelper, String name, String content,
                                  long startTime, long endTime) {
        this.context = context;
        this.mLayoutHelper = layoutHelper;
        this.name = name;
        this.content = content;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout asks each sub-adapter for its helper when it assembles the page.
        return mLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_clue, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Times are epoch milliseconds, formatted in the device's default time zone. A start and
        // end on the same day print the same date twice, as in "活动时间: d 至 d".
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        holder.nickname.setText(name);
        holder.phone.setText(content);
        holder.importTime.setText("活动时间: " + sd.format(new Date(startTime)) + " 至 " + sd.format(new Date(endTime)));
    }

    @Override
    public int getItemViewType(int position) {
        return 18;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row; the values are fixed once the adapter is built.
        return 1;
    }

    /**
     * Caches the three text views so each bind skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;
        TextView phone;
        TextView importTime;

        ViewHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.nickname);
            phone = itemView.findViewById(R.id.phone);
            importTime = itemView.findViewById(R.id.importTime);
        }
    }
}
