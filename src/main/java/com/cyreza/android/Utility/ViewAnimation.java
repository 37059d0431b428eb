/*
 * Animates a view's height open or shut by rewriting its layout height on each frame. expand
 * measures the natural height, grows the view from 1 px, ends at WRAP_CONTENT and then calls the
 * listener. collapse shrinks the view from its last measured height and then hides it. Both take a
 * duration proportional to the height in dp.
 */
package com.cyreza.android.Utility;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimation {

    public interface AnimListener {
        void onFinish();
    }

    public static void expand(final View v, final AnimListener animListener) {
        View parent = (View) v.getParent();
        // Measuring at the parent's width gives wrapped content its real height. With no parent,
        // the width is left unconstrained.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent != null ? parent.getWidth() : 0,
                parent != null ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height is shrunk to 1 px before the view becomes visible, so the first frame does
        // not show it at full size.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame switches to WRAP_CONTENT so the view can still resize with its
                // content afterwards. Math.max keeps every earlier frame at least 1 px tall.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : Math.max(1, (int) (targetHeight * interpolatedTime));
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // animListener is called without a null check, so callers must pass a listener.
                animListener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(duration(v, targetHeight));
        v.startAnimation(animation);
    }

    public static void collapse(final View v) {
        // This uses the height from the last measure pass, so a view that was never laid out
        // starts at 0 and gets a zero duration.
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // On the last frame the view is hidden and its height is left at the previous
                    // frame's value. expand resets the height to 1 before growing it again.
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration(v, initialHeight));
        v.startAnimation(animation);
    }

    // One millisecond per density-independent pixel of height.
    private static long duration(View v, int height) {
        // Example: 300 px at density 2.0 gives 150 ms.
        return (long) (height / v.getContext().getResources().getDisplayMetrics().density);
    }
}
