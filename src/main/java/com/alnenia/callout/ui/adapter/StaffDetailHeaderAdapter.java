/*
 * Shows a one-item header of call and customer statistics inside a vlayout DelegateAdapter list:
 * counters, three percentage rings and a six-bar chart. Callers pass a HonerDataBean to append,
 * which stores it in data and requests a full rebind; onBindViewHolder then reads every figure
 * from data.getData(). onCreateViewHolder saves the parent's Context, and onBindViewHolder later
 * uses it to resolve the bar colour, so a holder must be created before binding, which is the
 * order RecyclerView uses. Taps on the three tip layouts are forwarded to the OnTipClickListener
 * given to the constructor.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chaychan.viewlib.NumberRunningTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.NextReportData;
import com.alnenia.callout.ui.custom.CollectRoundProgressBar;
import com.alnenia.callout.util.BarChartManager;
import com.alnenia.callout.util.Util;

import java.util.ArrayList;
import java.util.List;

public class StaffDetailHeaderAdapter extends DelegateAdapter.Adapter<StaffDetailHeaderAdapter.ViewHolder>  {
    private LayoutHelper mLayoutHelper;
    private Context context;
    /**
     * The report last passed to append; onBindViewHolder dereferences it directly, so it must be
     * set before the list binds the header.
     */
    public NextReportData.DataBeanX.HonerDataBean data;
    /**
     * Receives the three tip taps; only the two-argument constructor sets it.
     */
    private OnTipClickListener onTipClickListener;
    public StaffDetailHeaderAdapter(){}
    /**
     * layoutHelper decides how vlayout places this adapter's single item; onCreateLayoutHelper
     * hands it back unchanged.
     */
    public StaffDetailHeaderAdapter(LayoutHelper layoutHelper, OnTipClickListener onTipClickListener){
        this();
        mLayoutHelper = layoutHelper;
        this.onTipClickListener = onTipClickListener;
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the colour lookup in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_staff_detail ,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.callListNum.setContent("0");
        holder.callListNum.setContent(data.getData().getCallStatus1()+"");
        holder.listSum.setContent("0");
        holder.listSum.setContent(data.getData().getTotalCustomers()+"");
        holder.myNum.setContent("0");
        holder.myNum.setContent(data.getData().getMyCustomers()+"");
        holder.leaderNum.setContent("0");
        holder.leaderNum.setContent(data.getData().getLeaderCustomers()+"");
        holder.callSum.setContent("0");
        // The calls total is callStatus2 plus callStatus3, the same sum used as the numerator of
        // task completion and the denominator of the rate below.
        holder.callSum.setContent((data.getData().getCallStatus2()+data.getData().getCallStatus3())+"");
        // Talk time is shown as the string returned by Util.formatTime rather than as a raw
        // number.
        holder.talkTime.setContent(""+ Util.formatTime(data.getData().getTotalCallTime()));
        holder.calledNum.setContent("0");
        holder.calledNum.setContent(data.getData().getCallStatus2()+"");
        holder.customerNum.setContent("0");
        holder.customerNum.setContent(data.getData().getChangeCustomer()+"");
        NextReportData.DataBeanX.HonerDataBean.DataBean customer = data.getData();
        // Task completion is (callStatus2 + callStatus3) / totalCustomers as a percent. Both
        // checks send a zero numerator or a zero total to "0%", so no division by zero happens.
        // Example: 30 + 10 calls over 160 customers gives 25.0, shown as "25%"; 130 over 100 gives
        // 130, which is capped to 100.
        if ((customer.getCallStatus2()+customer.getCallStatus3())!=0&&customer.getTotalCustomers()!=0){
            // The (int) casts below truncate, so 2 of 3 gives 66.66… and shows "66%".
            double taskF = ((double) (customer.getCallStatus2()+customer.getCallStatus3())/(double)customer.getTotalCustomers())*100;
            if (taskF>=100){
                taskF=100;
                holder.taskFinish.setTotalProgress( (int)taskF+"%");
                holder.taskFinish.setProgress((int)taskF);
            }else {
                holder.taskFinish.setTotalProgress( (int)taskF+"%");
                holder.taskFinish.setProgress((int)taskF);
            }
        }else {
            holder.taskFinish.setTotalProgress("0%");
            holder.taskFinish.setProgress(0);
        }
        // The rate is callStatus2 / (callStatus2 + callStatus3) as a percent; for example, 30 and
        // 10 give 75. Zero counts go to "0%" without dividing.
        if (customer.getCallStatus2()!=0&&(customer.getCallStatus2()+customer.getCallStatus3())!=0){
            double callR = ((double) customer.getCallStatus2()/(double)(customer.getCallStatus2()+customer.getCallStatus3()))*100;
            if (callR>=100){
                callR=100;
                holder.callRate.setTotalProgress( (int)callR+"%");
                holder.callRate.setProgress((int)callR);
            }else {
                holder.callRate.setTotalProgress( (int)callR+"%");
                holder.callRate.setProgress((int)callR);
            }
        }else {
            holder.callRate.setTotalProgress("0%");
            holder.callRate.setProgress(0);
        }
        // Conversion is changeCustomer / callStatus2 as a percent; for example, 12 over 30 gives
        // 40. It exceeds 100 when changeCustomer is larger than callStatus2, and the branch below
        // clamps it to 100.
        if (customer.getChangeCustomer()!=0&&customer.getCallStatus2()!=0){
            double con = ((double) customer.getChangeCustomer()/(double)customer.getCallStatus2())*100;
            if (con>=100){
                con=100;
                holder.conversion.setTotalProgress( (int)con+"%");
                holder.conversion.setProgress((int)con);
            }else {
                holder.conversion.setTotalProgress( (int)con+"%");
                holder.conversion.setProgress((int)con);
            }
        }else {
            holder.conversion.setTotalProgress("0%");
            holder.conversion.setProgress(0);
        }
        // A new BarChartManager wraps the holder's chart on every bind.
        BarChartManager barChartManager = new BarChartManager(holder.mBarChart);
        //设置x轴坐标值
        ArrayList<Float> xValues = new ArrayList<>();
        // Six x positions, 0 to 5, one per bar, paired by index with the six y values added below.
        for (int i = 0; i < 6; i++) {
            xValues.add((float) i);
        }
        //设置y轴的数据
        List<Float> yValue = new ArrayList<>();
        // The add order sets the bar order: the three call statuses first, then the three flag
        // statuses.
        yValue.add((float)data.getData().getCallStatus1());
        yValue.add((float)data.getData().getCallStatus2());
        yValue.add((float)data.getData().getCallStatus3());
        yValue.add((float)data.getData().getFlagStatus1());
        yValue.add((float)data.getData().getFlagStatus2());
        yValue.add((float)data.getData().getFlagStatus3());
        // context is the one saved in onCreateViewHolder, and the series colour is the app's
        // primary colour.
        barChartManager.showBarChart(xValues, yValue, null, context.getResources().getColor(R.color.colorPrimary));
        // The listeners are set again on each bind, and each passes the tapped tip layout as the
        // view argument.
        holder.taskFinishTip.setOnClickListener(v -> onTipClickListener.onTaskFinishTipClick(holder.taskFinishTip));
        holder.callRateTip.setOnClickListener(v -> onTipClickListener.onCallRateTipClick(holder.callRateTip));
        holder.conversionTip.setOnClickListener(v -> onTipClickListener.onConversionTipClick(holder.conversionTip));
    }

    /**
     * Replaces the stored report and rebinds the whole adapter; the item count stays 1 whatever
     * the data.
     */
    public void append(NextReportData.DataBeanX.HonerDataBean data){
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // There is always exactly one header row.
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        // Every position reports the same fixed view type.
        return 10;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.callListNum)
        NumberRunningTextView callListNum;
        @BindView(R.id.listSum)
        NumberRunningTextView listSum;
        @BindView(R.id.myNum)
        NumberRunningTextView myNum;
        @BindView(R.id.leaderNum)
        NumberRunningTextView leaderNum;
        @BindView(R.id.talkTime)
        NumberRunningTextView talkTime;
        @BindView(R.id.callSum)
        NumberRunningTextView callSum;
        @BindView(R.id.calledNum)
        NumberRunningTextView calledNum;
        @BindView(R.id.customerNum)
        NumberRunningTextView customerNum;
        @BindView(R.id.status1_progress_text)
        TextView status1ProgressText;
        @BindView(R.id.status1_progress)
        ImageView status1Progress;
        @BindView(R.id.status2_progress_text)
        TextView status2ProgressText;
        @BindView(R.id.status2_progress)
        ImageView status2Progress;
        @BindView(R.id.status3_progress_text)
        TextView status3ProgressText;
        @BindView(R.id.status3_progress)
        ImageView status3Progress;
        @BindView(R.id.status4_progress_text)
        TextView status4ProgressText;
        @BindView(R.id.status4_progress)
        ImageView status4Progress;
        @BindView(R.id.status5_progress_text)
        TextView status5ProgressText;
        @BindView(R.id.status5_progress)
        ImageView status5Progress;
        @BindView(R.id.status6_progress_text)
        TextView status6ProgressText;
        @BindView(R.id.status6_progress)
        ImageView status6Progress;
        @BindView(R.id.taskFinishTip)
        LinearLayout taskFinishTip;
        @BindView(R.id.taskFinish)
        CollectRoundProgressBar taskFinish;
        @BindView(R.id.callRateTip)
        LinearLayout callRateTip;
        @BindView(R.id.callRate)
        CollectRoundProgressBar callRate;
        @BindView(R.id.conversionTip)
        LinearLayout conversionTip;
        @BindView(R.id.conversion)
        CollectRoundProgressBar conversion;
        @BindView(R.id.bar_chart)
        BarChart mBarChart;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Each method receives the LinearLayout that was tapped.
     */
    public interface OnTipClickListener{
        void onTaskFinishTipClick(View view);
        void onCallRateTipClick(View view);
        void onConversionTipClick(View view);
    }
}
