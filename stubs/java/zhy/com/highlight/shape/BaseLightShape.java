// Stand-in for HighLight (not served): cuts the highlighted area out of the mask.
package zhy.com.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class BaseLightShape {
    public abstract void drawShape(Canvas canvas, Paint paint, RectF rect);
}
