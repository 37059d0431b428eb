/*
 * Full-screen dialog shown when there is no connection, offering Retry and Exit. Retry shows a
 * tinted spinner, starts a five-second timer that hides it and plays a sound, and posts a
 * RetryEvent on EventBus for subscribers to act on. Exit closes the activity and those below it in
 * its task. onActivityCreated makes the dialog window white and fill the screen.
 */
package com.cyreza.android.Fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.cyreza.android.Event.RetryEvent;
import com.cyreza.android.R;

import org.greenrobot.eventbus.EventBus;

public class NoInternetFragment extends DialogFragment {
    private MediaPlayer mMediaPlayer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // it happens here at the start of view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_no_internet, container);
        final ProgressBar spinner_no_internet = view.findViewById(R.id.spinner_no_internet);
        spinner_no_internet.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        // The spinner stays hidden until Retry is tapped.
        spinner_no_internet.setVisibility(View.GONE);
        // One MediaPlayer is created per view and replayed by every retry timer.
        final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.progress_retry);
        mMediaPlayer = mp;
        TextView txtRetry = view.findViewById(R.id.txt_retry);
        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_no_internet.setVisibility(View.VISIBLE);
                countDown(spinner_no_internet, mp);
                // The fragment does not dismiss itself here; what a retry does is left to
                // RetryEvent subscribers.
                EventBus.getDefault().post(new RetryEvent());
            }
        });
        TextView txtExit = view.findViewById(R.id.txt_exit);
        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes the host activity together with the activities below it
                // in the current task that share its affinity.
                getActivity().finishAffinity();
            }
        });
        return view;
    }

    private void countDown(final ProgressBar progressBar, final MediaPlayer mp) {
        // Runs 5000 ms with empty 1000 ms ticks, so only onFinish acts; each tap starts its own
        // independent timer.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {

            }
            public void onFinish() {
                progressBar.setVisibility(View.GONE);
                if (mp == mMediaPlayer) {
                    mp.start();
                }

            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so its background and MATCH_PARENT size in both
        // directions are applied here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }
}
