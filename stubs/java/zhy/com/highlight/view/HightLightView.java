// Stand-in for HighLight (not served): the mask layer with one highlighted area and its tip view.
package zhy.com.highlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

import zhy.com.highlight.shape.BaseLightShape;

public class HightLightView extends FrameLayout {
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect;
    private BaseLightShape shape;

    public HightLightView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setLight(RectF rect, BaseLightShape shape) {
        this.rect = rect;
        this.shape = shape;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xCC000000);
        if (rect != null && shape != null) {
            shape.drawShape(canvas, clear, rect);
        }
    }
}
