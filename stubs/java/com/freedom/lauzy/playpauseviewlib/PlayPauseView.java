// Stand-in for PlayPauseView (not served): a round play/pause button that toggles on click and tells its listener.
package com.freedom.lauzy.playpauseviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class PlayPauseView extends View {

    public interface PlayPauseListener {
        void play();

        void pause();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean playing;
    private PlayPauseListener listener;

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (playing) {
                pause();
                if (listener != null) {
                    listener.pause();
                }
            } else {
                play();
                if (listener != null) {
                    listener.play();
                }
            }
        });
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void play() {
        playing = true;
        postInvalidate();
    }

    public void pause() {
        playing = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2;
        // Colours are fixed and the icon flips at once; the library reads its colours from XML
        // attributes and animates the change.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        paint.setColor(Color.DKGRAY);
        float s = r / 2;
        if (playing) {
            canvas.drawRect(w / 2 - s, h / 2 - s, w / 2 - s / 3, h / 2 + s, paint);
            canvas.drawRect(w / 2 + s / 3, h / 2 - s, w / 2 + s, h / 2 + s, paint);
        } else {
            path.reset();
            path.moveTo(w / 2 - s * 0.6f, h / 2 - s);
            path.lineTo(w / 2 + s, h / 2);
            path.lineTo(w / 2 - s * 0.6f, h / 2 + s);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
