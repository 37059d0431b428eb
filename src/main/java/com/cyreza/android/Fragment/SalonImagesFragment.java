/*
 * Reads a list of image strings from the arguments, titles the dialog with the photo count and
 * lays the images out two per row. Each string is wrapped in a Categoryimg labelled with its
 * one-based position, and the list goes to SingleImg_Adapter. When the arguments are missing, the
 * grid is empty and the title reads "0 Photos".
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Fragment.SalonImageAdapters.Categoryimg;
import com.cyreza.android.Fragment.SalonImageAdapters.SingleImg_Adapter;
import com.cyreza.android.R;

import java.util.ArrayList;

/**
 * Full-screen grid of a salon's photos; the image URLs come in the arguments under IMAGES.
 */
public class SalonImagesFragment extends DialogFragment {

    /**
     * Bundle key under which the image list is looked up.
     */
    private static final String IMAGES = "com.cyreza.android.Fragment.salon.images";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar, and the theme with no action bar replaces
        // the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salon_images, container, false);

        ArrayList<String> images = new ArrayList<>();
        // Falls back to the empty list when there are no arguments or no list under the key, so
        // the later size() calls never see null.
        if (getArguments() != null && getArguments().getStringArrayList(IMAGES) != null) {
            images = getArguments().getStringArrayList(IMAGES);
        }

        TextView txt_title = view.findViewById(R.id.txt_title);
        // The singular form is used only for exactly one image: 1 gives "1 Photo", 0 gives "0
        // Photos" and 3 gives "3 Photos".
        txt_title.setText(images.size() == 1 ? "1 Photo" : images.size() + " Photos");

        ImageView img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ArrayList<Categoryimg> list = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Labels are one-based, so the third image (i = 2) is labelled "Photo 3".
            list.add(new Categoryimg("Photo " + (i + 1), images.get(i)));
        }
        RecyclerView recycle_images = view.findViewById(R.id.recycle_images);
        recycle_images.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
        recycle_images.setAdapter(new SingleImg_Adapter(list));
        return view;
    }
}
