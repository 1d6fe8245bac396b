/*
 * Shows a customer's call records as list rows with date, start time and duration, and plays each
 * call's recording through one player held in the shared Util.mediaPlayer field. The adapter acts
 * as the view of a SoundRecordPresenter: tapping a row's play icon asks the presenter for that
 * call log, and getCallLogSuccess then builds the player, streams the record and swaps the row to
 * its animated icon once preparation finishes. theVh remembers the row whose animation is showing,
 * so that starting another recording or finishing playback can restore that row's static icon and
 * free the player. setList or append fill the rows.
 */
package com.alnenia.callout.ui.adapter;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnenia.callout.R;
import com.alnenia.callout.data.bean.CallLog;
import com.alnenia.callout.ui.contract.SoundRecordContract;
import com.alnenia.callout.ui.presenter.SoundRecordPresenter;
import com.alnenia.callout.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class CustomerSoundRecordAdapter extends RecyclerView.Adapter<CustomerSoundRecordAdapter.ViewHolder> implements SoundRecordContract.View {

    private List<CallLog> customerInfosList = new ArrayList<>();
    private Context context;
    private SoundRecordContract.Presenter presenter;
    private ViewHolder theVh = null;

    /**
     * The presenter field is only set through setPresenter; the new SoundRecordPresenter gets this
     * adapter as its view, and the adapter keeps no other reference to it.
     */
    public CustomerSoundRecordAdapter() {
        new SoundRecordPresenter(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_customer_sound_record, parent, false);
        // The context is kept for setProgressIndicator, which shows the loading dialog with it, so
        // it is null until the first row has been created.
        context = parent.getContext();
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder instanceof CustomerSoundRecordAdapter.ViewHolder) {

            ViewHolder vh = (ViewHolder) holder;
            // getGmtBegin is read as epoch milliseconds, and both the date and the hour text are
            // formatted from it in the device's default time zone.
            Date date = new Date(customerInfosList.get(position).getGmtBegin());

            vh.soundRecordDateText.setText(formatDate(date));
            vh.soundRecordHourText.setText(formatHour(date));
            // Duration is taken as seconds, so 75 is shown as 01:15.
            vh.soundRecordTimeText.setText(secToTime(customerInfosList.get(position).getDuration()));

            // The tapped row's holder goes with the request so that getCallLogSuccess can switch
            // that same row's icons.
            vh.soundRecordButton.setOnClickListener(v -> presenter.apiGetCallLog(customerInfosList.get(position).getId(), vh));

            // Tapping the animated icon stops and releases the shared player only if it is still
            // playing, then shows the static play icon again; theVh is not cleared here.
            vh.soundRecordButtonGif.setOnClickListener(v -> {
                if (Util.mediaPlayer != null && Util.mediaPlayer.isPlaying()) {
                    Util.mediaPlayer.stop();
                    Util.mediaPlayer.release();
                    Util.mediaPlayer = null;
                }
                vh.soundRecordButton.setVisibility(View.VISIBLE);
                vh.soundRecordButtonGif.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public int getItemCount() {
        return customerInfosList.size();
    }


    /**
     * After the clear, append sees positionStart 0 and so issues a full notifyDataSetChanged.
     */
    public void setList(List<CallLog> dataList) {
        customerInfosList.clear();
        append(dataList);
    }

    /**
     * Only a non-empty addition to a non-empty list is announced as a range insert, for example 3
     * new items after 5 rows insert positions 5 to 7; every other case refreshes the whole list.
     */
    public void append(List<CallLog> dataList) {
        int positionStart = customerInfosList.size();
        int itemCount = dataList.size();
        customerInfosList.addAll(dataList);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * position must lie between 0 and size minus one, or List.remove throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        customerInfosList.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        customerInfosList.clear();
        notifyDataSetChanged();
    }

    /**
     * Uses the context captured in onCreateViewHolder, which is null before any row exists.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            Util.showLoadingDialog(context);
        } else {
            Util.dismissLoadingDialog();
        }
    }

    /**
     * Called with the fetched call log and the row that was tapped. An empty record name only
     * shows a toast; otherwise the row currently shown as playing is reset, the player is released
     * if it is playing, and a new player streams the record.
     */
    @Override
    public void getCallLogSuccess(CallLog callLog, ViewHolder vh) {

            if (callLog.getRecord().equals("")) {
                Util.toast("录音文件不存在!");
            } else {
                // The old row is reset first so it stops showing the animation before the new row
                // starts.
                if (null != theVh) {
                    theVh.soundRecordButton.setVisibility(View.VISIBLE);
                    theVh.soundRecordButtonGif.setVisibility(View.GONE);
                    if (Util.mediaPlayer != null && Util.mediaPlayer.isPlaying()) {
                        theVh = null;
                        Util.mediaPlayer.stop();
                        Util.mediaPlayer.release();
                        Util.mediaPlayer = null;
                    }
                }

                try {
                    Util.mediaPlayer = new MediaPlayer();
                    // 设置要播放的文件
                    String url = System.getProperty("callout.records", "https://www.callout-records.example/records/") + callLog.getRecord();
                    // The record name is appended to a base taken from the callout.records system
                    // property, with a built-in default when the property is unset.
                    Util.mediaPlayer.setDataSource(url);
                    // 播放之前配置AudioAttributes
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 设置usage，会影响其音频路由选择
                        AudioAttributes aa = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build();
                        // On API 21 and above the stream is described with AudioAttributes; older
                        // devices get the music stream type instead.
                        Util.mediaPlayer.setAudioAttributes(aa);
                    } else {
                        //设置播放的管理类型
                        Util.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    }

                    // prepareAsync returns at once, so playback, the icon swap and the theVh
                    // assignment all wait for this callback; until then the row keeps its static
                    // icon.
                    Util.mediaPlayer.setOnPreparedListener(mp -> {
                        // 装载完毕回调
                        mp.start();
                        vh.soundRecordButton.setVisibility(View.GONE);
                        vh.soundRecordButtonGif.setVisibility(View.VISIBLE);
                        // Marks this row so a later getCallLogSuccess can restore its icon.
                        theVh = vh;

                    });


                    // On natural completion the row is reset and the shared player is released and
                    // set to null, so later checks on Util.mediaPlayer see no player.
                    Util.mediaPlayer.setOnCompletionListener(mp -> {
                        vh.soundRecordButton.setVisibility(View.VISIBLE);
                        vh.soundRecordButtonGif.setVisibility(View.GONE);

                        // 在播放完毕被回调
                        if (Util.mediaPlayer != null) {
                            theVh = null;
                            Util.mediaPlayer.stop();
                            Util.mediaPlayer.release();
                            Util.mediaPlayer = null;

                        }


                    });
                    // Both listeners are registered before preparation starts, so they are in
                    // place when the stream becomes ready or ends.
                    Util.mediaPlayer.prepareAsync();

                } catch (Exception e) {
                    // Exceptions from setting the data source or starting preparation land here
                    // with a toast; the release below runs only when the player reports that it is
                    // playing.
                    Util.toast("录音文件损坏");
                    if (Util.mediaPlayer != null && Util.mediaPlayer.isPlaying()) {
                        theVh = null;
                        Util.mediaPlayer.stop();
                        Util.mediaPlayer.release();
                        Util.mediaPlayer = null;
                    }
                    e.printStackTrace();
                }
            }

    }

    @Override
    public void setPresenter(SoundRecordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Holds one row's views, each found by id once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView soundRecordDateText;
        TextView soundRecordHourText;
        ImageView soundRecordButton;
        GifImageView soundRecordButtonGif;
        TextView soundRecordTimeText;
        LinearLayout soundRecord;

        public ViewHolder(View itemView) {
            super(itemView);
            soundRecordDateText = (TextView) itemView.findViewById(R.id.sound_record_date_text);
            soundRecordHourText = (TextView) itemView.findViewById(R.id.sound_record_hour_text);
            soundRecordButton = (ImageView) itemView.findViewById(R.id.sound_record_button);
            soundRecordButtonGif = (GifImageView) itemView.findViewById(R.id.sound_record_button_gif);
            soundRecordTimeText = (TextView) itemView.findViewById(R.id.sound_record_time_text);
            soundRecord = (LinearLayout) itemView.findViewById(R.id.sound_record);

        }

    }

    /**
     * A new formatter is built on each call with the default locale and time zone; the pattern
     * gives a four-digit year and a two-digit month and day.
     */
    public String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * HH is the 24-hour clock, so 2:05 in the afternoon shows as 14:05.
     */
    public String formatHour(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    /**
     * Zero or negative seconds give 00:00. Under an hour the result is mm:ss, so 125 gives 02:05.
     * From an hour on it is hh:mm:ss: 3725 gives hour 1, minute 62 % 60 = 2, second 3725 - 3600 -
     * 120 = 5, so 01:02:05. From 360000 seconds, where the hour passes 99, the text is capped at
     * 99:59:59.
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
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; values of 10 or more and negatives are printed unchanged,
     * so 99 stays 99.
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
