// Stand-in for the Skeleton library's Skeleton: puts a shimmering placeholder layout in the place of a view
// (in its parent) until hide() puts the view back. A view with no parent has no place to stand in.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;

public class Skeleton {

    public static Builder bind(View view) {
        return new Builder(view);
    }

    public static class Builder {

        private final View view;
        private int layout;
        private int duration;
        private int color;
        private int angle;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            layout = layoutRes;
            return this;
        }

        public Builder duration(int millis) {
            duration = millis;
            return this;
        }

        public Builder color(int colorRes) {
            color = colorRes;
            return this;
        }

        public Builder angle(int degrees) {
            angle = degrees;
            return this;
        }

        public SkeletonScreen show() {
            SkeletonScreen screen = new ViewScreen(this);
            screen.show();
            return screen;
        }
    }

    private static class ViewScreen implements SkeletonScreen {

        private final View view;
        private final ShimmerFrameLayout skeleton;
        private ViewGroup parent;

        ViewScreen(Builder builder) {
            view = builder.view;
            skeleton = new ShimmerFrameLayout(view.getContext());
            LayoutInflater.from(view.getContext()).inflate(builder.layout, skeleton, true);
            // Unset builder values stay 0 in this stub: colour 0 makes ContextCompat.getColor
            // throw Resources.NotFoundException, and angle 0 gives no tilt. The library instead
            // defaults to its own shimmer colour, a 20-degree angle and a 1000 ms duration.
            Shimmer.ColorHighlightBuilder shimmer = new Shimmer.ColorHighlightBuilder()
                    .setHighlightColor(ContextCompat.getColor(view.getContext(), builder.color))
                    .setBaseAlpha(0f)
                    .setTilt(builder.angle);
            if (builder.duration > 0) {
                shimmer.setDuration(builder.duration);
            }
            skeleton.setShimmer(shimmer.build());
        }

        @Override
        public void show() {
            if (parent != null || !(view.getParent() instanceof ViewGroup)) {
                return;
            }
            parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            parent.addView(skeleton, index, view.getLayoutParams());
            skeleton.startShimmer();
        }

        @Override
        public void hide() {
            if (parent == null) {
                return;
            }
            skeleton.stopShimmer();
            int index = parent.indexOfChild(skeleton);
            parent.removeViewAt(index);
            parent.addView(view, index, view.getLayoutParams());
            parent = null;
        }
    }
}
