// Stand-in for HighLight (not served): puts the tip right of the highlighted area.
package zhy.com.highlight.position;

import android.graphics.RectF;
import android.widget.FrameLayout;

public class OnRightPosCallback extends OnBaseCallback {
    public OnRightPosCallback(float offset) {
        super(offset);
    }

    @Override
    public void getPosition(RectF target, FrameLayout.LayoutParams lp) {
        lp.leftMargin = (int) (target.right + offset);
        lp.topMargin = (int) target.top;
    }
}
