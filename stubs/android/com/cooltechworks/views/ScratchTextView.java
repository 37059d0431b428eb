// Stand-in for the ScratchView library's ScratchTextView: a text covered by a grey layer that the finger scratches
// off; the listener hears the share scratched and, past half, that the text is revealed.
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final int CELLS = 10;

    /**
     * The stub's cover is a 10 by 10 grid, each cell cleared whole by the first touch inside it,
     * so the share rises in steps of 0.01; the library erases along the finger's stroke on a
     * bitmap.
     */
    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private final Paint cover = new Paint();
    private int scratchedCount;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover.setColor(Color.LTGRAY);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        for (int x = 0; x < CELLS; x++) {
            for (int y = 0; y < CELLS; y++) {
                if (!scratched[x][y]) {
                    canvas.drawRect(x * cellWidth, y * cellHeight, (x + 1) * cellWidth, (y + 1) * cellHeight, cover);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            scratch(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        scratch(event.getX(), event.getY());
        return true;
    }

    private void scratch(float touchX, float touchY) {
        int x = Math.min(CELLS - 1, Math.max(0, (int) (touchX * CELLS / getWidth())));
        int y = Math.min(CELLS - 1, Math.max(0, (int) (touchY * CELLS / getHeight())));
        if (revealed || scratched[x][y]) {
            return;
        }
        scratched[x][y] = true;
        scratchedCount++;
        float percent = scratchedCount / (float) (CELLS * CELLS);
        revealed = percent >= 0.5f;
        invalidate();
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
            if (revealed) {
                revealListener.onRevealed(this);
            }
        }
    }
}
