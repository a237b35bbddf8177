/*
 * A VideoView whose measured size is taken straight from the parent's measure specs instead of the
 * size VideoView computes for the video.
 */
package ir.norvovel.negarkhodro.Wg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces the dimensions that super.onMeasure just set, so the view takes the space
        // it is offered.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    }
}
