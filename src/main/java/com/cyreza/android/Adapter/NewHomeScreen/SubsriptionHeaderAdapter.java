/*
 * Shows two subscription cards from the list_item_subscription layout and animates them when
 * tapped. Each holder keeps the item's root ConstraintLayout. At bind time, the tappable area and
 * the back view are found inside that root. Tapping the first card runs a horizontal flip that
 * hides the tapped area and reveals the back. Tapping the second card shakes the back view using
 * the shake animation resource.
 */
package com.cyreza.android.Adapter.NewHomeScreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.R;

public class SubsriptionHeaderAdapter extends RecyclerView.Adapter<SubsriptionHeaderAdapter.ViewHolder> {
    private Context context;
    public SubsriptionHeaderAdapter(Context context){

        this.context = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_subscription, viewGroup, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ConstraintLayout front = holder.linear_;
        final ConstraintLayout back = front.findViewById(R.id.bg_item_subscription);
        final ConstraintLayout layout_first = front.findViewById(R.id.newfi_layout);
        layout_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends only on the position captured at bind time: 0 flips and 1
                // shakes. Since the count is 2, no other position arises.
                if (position ==0){
                    FlipAnim(layout_first,back);
                } else if (position ==1){
                    Shakeanim(back);
                }


            }
        });


    }
    public void Shakeanim(View view){
        Animation animation;
        animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        view.startAnimation(animation);
    }
    /**
     * The first call installs a new click listener on v, replacing the one set in
     * onBindViewHolder, and callOnClick runs it at once. Later taps on v replay the flip directly
     * instead of going through the position check.
     */
    public void FlipAnim(View v, final View view){
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip shrinks v's width to zero over one second. When that ends, it hides v,
                // shows the back view and starts scaling v back to full width over another second.
                final  ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
                oa1.setDuration(1000);
                oa2.setDuration(1000);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        oa2.start();
                        v.setVisibility(View.INVISIBLE);
                        view.setVisibility(View.VISIBLE);
                    }
                });
                oa1.start();
            }
        });
        v.callOnClick();
    }
    @Override
    public int getItemCount() {
        // The count is fixed at 2, matching the two positions handled in the click listener.
        return 2;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout linear_;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The item's root view is cast to ConstraintLayout, so the inflated layout's root must
            // be that type or holder creation throws ClassCastException.
            linear_ = (ConstraintLayout) itemView;
        }
    }
}
