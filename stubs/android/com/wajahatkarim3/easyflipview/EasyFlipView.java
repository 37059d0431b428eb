// Stand-in for the EasyFlipView library: a card with two children, the first its back side and the second its
// front side; it shows the front and flips to the other side on request, turning it in about its vertical axis.
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState { FRONT_SIDE, BACK_SIDE }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private static final long FLIP_MILLIS = 400;

    private FlipState state = FlipState.FRONT_SIDE;
    private boolean flipEnabled = true;
    private OnFlipAnimationListener onFlipListener;
    private ObjectAnimator animation;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public void flipTheView() {
        if (!flipEnabled || getChildCount() < 2) {
            return;
        }
        // A flip asked for while one is still running cancels that turn and flips again, so the
        // listener hears only the last flip. The library instead ignores flipTheView calls while a
        // flip is running.
        if (animation != null) {
            animation.cancel();
        }
        state = isFrontSide() ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        showSide();
        animation = ObjectAnimator.ofFloat(this, "rotationY", 90f, 0f);
        animation.setDuration(FLIP_MILLIS);
        animation.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!cancelled && onFlipListener != null) {
                    onFlipListener.onViewFlipCompleted(EasyFlipView.this, state);
                }
            }
        });
        animation.start();
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(isBackSide() ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(isFrontSide() ? View.VISIBLE : View.GONE);
    }

    public boolean isBackSide() {
        return state == FlipState.BACK_SIDE;
    }

    public boolean isFrontSide() {
        return state == FlipState.FRONT_SIDE;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        onFlipListener = listener;
    }
}
