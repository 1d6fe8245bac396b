/*
 * Plays a recording from a URL inside a transparent dialog with a play/pause button, a seek bar
 * counted in whole seconds, and elapsed and total time labels. The first play() builds a
 * MediaPlayer and prepares it asynchronously. Once it is prepared, playback starts and a Mythred
 * thread copies the position onto the seek bar once a second until the button shows paused.
 * Dragging the bar sets the shared tracking flag so the thread leaves the thumb alone, and
 * releasing the bar seeks the player. A system settings observer, registered in onCreate and
 * removed on dismiss, rescales player volume from the music stream level, while onStart and onStop
 * dim and restore the host activity window.
 */
package com.alnenia.callout.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.freedom.lauzy.playpauseviewlib.PlayPauseView;
import com.alnenia.callout.R;
import com.alnenia.callout.util.Util;

import java.io.IOException;

/**
 * @description 录音播放对话框
 */
public class PlayRecordDialog extends Dialog {
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.theTimeText)
    TextView theTimeText;
    @BindView(R.id.totalTimeText)
    TextView totalTimeText;
    @BindView(R.id.play_pause_view)
    PlayPauseView playPauseView;
    @BindView(R.id.loading)
    ProgressBar loading;
    /**
     * Bound to the looper of the thread that creates the dialog; label updates are posted through
     * it, including those coming from the polling thread.
     */
    Handler handler = new Handler();

    private SettingsContentObserver mSettingsContentObserver;
    private Context context;
    String url;
    /**
     * Length of the recording in seconds; it becomes the seek bar maximum and the total-time label
     * rather than anything read from the player.
     */
    int maxTime;
    MediaPlayer mediaPlayer;
    Mythred mythred;
    /**
     * Written on the UI thread by the seek bar listener and read by the polling thread, hence
     * volatile.
     */
    volatile boolean tracking;

    public PlayRecordDialog(@NonNull Context context, String url, int maxTime) {
        super(context);
        this.context = context;
        this.url = url;
        this.maxTime = maxTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_record);
        ButterKnife.bind(this);

        // With system dimming off, the host activity is faded instead by setBackgroundAlpha from
        // onStart and onStop.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去除背景变暗
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去除默认dialog背景

        registerVolumeChangeReceiver();//注册音量变化监听

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops and releases the player; a polling thread still running ends when its next
                // read of mediaPlayer throws and is caught.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mythred = null;
                }
                // Every dismiss unregisters the observer added in onCreate, whether or not
                // playback ever started.
                unregisterVolumeChangeReceiver();
            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress calls from the polling thread, so the
                // elapsed label follows both.
                handler.post(() -> theTimeText.setText(secToTime(seekBar.getProgress()))
                );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused and the polling thread leaves the thumb alone while it is
                // dragged.
                tracking = true;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Before the first play there is no player, so a drag only moves the thumb.
                if (mediaPlayer != null) {
                    // Playback resumes only if the button still shows playing; a drag while paused
                    // just repositions.
                    if (playPauseView.isPlaying()) {
                        mediaPlayer.start();
                    }
                    // Progress is in seconds and seekTo takes milliseconds, so a thumb at 42 seeks
                    // to 42000.
                    int progress = seekBar.getProgress() * 1000;
                    mediaPlayer.seekTo(progress);
                }
            }
        });


        playPauseView.setPlayPauseListener(new PlayPauseView.PlayPauseListener() {
            @Override
            public void play() {
                // First press: build and prepare the player, showing the spinner in place of the
                // button until onPrepared fires.
                if (mediaPlayer == null) {
                    loading.setVisibility(View.VISIBLE);
                    playPauseView.setVisibility(View.GONE);
                    mediaPlayer = new MediaPlayer();
                    // API 21 and later take AudioAttributes, and older releases use the stream
                    // type; both select media playback.
                    if (Build.VERSION.SDK_INT >= 21) {
                        AudioAttributes aa = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build();
                        mediaPlayer.setAudioAttributes(aa);
                    } else {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    }
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        Util.toast("加载失败，请稍后再试!");
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        loading.setVisibility(View.GONE);
                        playPauseView.setVisibility(View.VISIBLE);
                        playPauseView.pause();
                        return;
                    }
                    mediaPlayer.setOnPreparedListener((MediaPlayer mp) -> {
                        // Volume is applied here so playback starts at the current system level
                        // rather than at the player's default gain.
                        updateVolume();//开始播放时按当前系统音量设置
                        mediaPlayer.start();
                        loading.setVisibility(View.GONE);
                        playPauseView.setVisibility(View.VISIBLE);
                        handler.post(() -> totalTimeText.setText(secToTime(maxTime)));
                        // The bar's max comes from maxTime in seconds, which Mythred's loop also
                        // uses as its stop bound.
                        seekbar.setMax(maxTime);
                        mythred = new Mythred();
                        mythred.start();
                        mediaPlayer.setOnBufferingUpdateListener((mp1, percent) -> {
                            // Converts the buffered percentage to seconds on the bar: maxTime 200
                            // at 50 percent gives secondary progress 100, with integer division
                            // flooring.
                            int secendProssed = maxTime * percent / 100;
                            seekbar.setSecondaryProgress(secendProssed);
                        });
                    });
                    // Rewinds and pauses instead of releasing, so the next play() takes the resume
                    // branch and restarts from zero.
                    mediaPlayer.setOnCompletionListener(mp -> {
                        handler.post(() -> playPauseView.pause());
                        mp.seekTo(0);
                        mp.pause();
                        seekbar.setProgress(0);
                        mythred = null;
                    });
                } else {
                    // Resume path: each start launches a fresh polling thread, since the previous
                    // one left its loop once the button showed paused.
                    mediaPlayer.start();
                    mythred = new Mythred();
                    mythred.start();
                }
            }

            @Override
            public void pause() {

                // Does nothing unless the player is currently playing.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseView.pause();
                    mythred = null;
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        setBackgroundAlpha(0.5f);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setBackgroundAlpha(1f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // The dialog's context must be an Activity; the cast fails otherwise.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Formats seconds as MM:SS below an hour and HH:MM:SS from there; zero or negative gives
     * 00:00, and 100 hours or more is capped at 99:59:59. Example 3725: minute 62, so hour 1,
     * minute 2, second 3725 - 3600 - 120 = 5, giving 01:02:05.
     */
    public String secToTime(int time) {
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
     * Zero-pads single digits to two places, so 7 becomes 07; negatives and values of 10 or more
     * are returned unchanged, so 123 stays 123.
     */
    public String unitFormat(int value) {
        String retStr = null;
        if (value >= 0 && value < 10)
            retStr = "0" + Integer.toString(value);
        else
            retStr = "" + value;
        return retStr;
    }

    /**
     * Reapplies volume on every change under the system settings URI, whatever setting changed.
     */
    public class SettingsContentObserver extends ContentObserver {
        Context context;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateVolume();
        }
    }

    /**
     * Polls the player once a second and moves the bar and elapsed label. It leaves its loop when
     * progress passes the max, when after a sleep the button no longer shows playing, or when any
     * call throws, such as after the player has been released.
     */
    class Mythred extends Thread {
        @Override
        public void run() {
            while (true) {
                if (seekbar.getProgress() > seekbar.getMax())
                    break;
                try {
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    Log.i("test", "currentPosition" + currentPosition);
                    if (!tracking) {
                        seekbar.setProgress(currentPosition);
                        handler.post(() -> theTimeText.setText(secToTime(currentPosition))
                        );
                    }
                    SystemClock.sleep(1000);//一秒钟刷新一次
                    if (!playPauseView.isPlaying()) {//暂停时退出刷新循环
                        break;
                    }
                } catch (Exception e) {
                    break;
                }
            }
        }
    }

    private void registerVolumeChangeReceiver() {
        // Observes Settings.System and all URIs below it, so every system setting change calls
        // updateVolume on a handler for the thread running onCreate.
        mSettingsContentObserver = new SettingsContentObserver(context, new Handler());
        context.getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mSettingsContentObserver);
    }

    private void unregisterVolumeChangeReceiver() {
        context.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    /**
     * Maps the music stream level to the player's 0 to 1 gain: level 6 of 15 gives 0.4 on both
     * channels. Without a player it only logs.
     */
    public void updateVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   // 获取系统最大音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        float currVolume = (float) currentVolume / mMaxVolume;  // 换算成0~1之间的音量
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(currVolume, currVolume);
        }
        Log.d("VolumeDebug", "mMaxVolume:" + mMaxVolume);
        Log.d("VolumeDebug", "currVolume:" + currVolume);
    }
}
