/*
 * Shows one image, which Glide loads from the string given to newInstance, inside an ImageView
 * built in code and scaled to fit within its bounds.
 */
package com.cyreza.android.Fragment.UpdateAppScreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class ImageFragment extends Fragment {

    private static final String IMAGE = "image";

    /**
     * The image string goes into the arguments Bundle, so a fragment the system recreates later
     * shows the same image.
     */
    public static ImageFragment newInstance(String image) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE, image);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no arguments the view is returned empty and nothing is loaded.
        if (getArguments() != null) {
            Glide.with(this).load(getArguments().getString(IMAGE)).into(imageView);
        }
        return imageView;
    }
}
