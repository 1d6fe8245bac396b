// Stand-in for HighLight (not served): places a tip view next to its highlighted area.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

public abstract class OnBaseCallback {
    protected final float offset;

    public OnBaseCallback(float offset) {
        this.offset = offset;
    }

    public abstract void getPosition(RectF target, FrameLayout.LayoutParams lp);
}
