/*
 * Displays one image, loaded from a URL with Glide, as a page of an image slider, together with
 * the post and artist values that belong to it. newInstance stores these values both in fields and
 * in the argument bundle. onCreateView reads them back from the bundle, so they survive when the
 * system recreates the fragment from its arguments and the fields start out empty.
 */
package com.cyreza.android.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyreza.android.R;
import com.cyreza.android.Utility.SquareImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageSlideSearchFragment extends Fragment {

    private String img_url, artistId, postId, artistName, artistPic;
    private boolean open;
    private int pos;

    /**
     * This is not static, so the caller needs an existing instance. It returns a new, separately
     * configured fragment and leaves the receiver unchanged.
     */
    public ImageSlideSearchFragment newInstance(String url, String p, String a, boolean o, int i, String name, String pic){
        ImageSlideSearchFragment imageSlideSearchFragment = new ImageSlideSearchFragment();
        imageSlideSearchFragment.img_url = url;
        imageSlideSearchFragment.artistId = a;
        imageSlideSearchFragment.postId = p;
        imageSlideSearchFragment.open = o;
        imageSlideSearchFragment.pos = i;
        imageSlideSearchFragment.artistName = name;
        imageSlideSearchFragment.artistPic = pic;
        Bundle args = new Bundle();
        args.putString("img_url", url);
        args.putString("artistId", a);
        args.putString("postId", p);
        args.putBoolean("open", o);
        args.putInt("pos", i);
        args.putString("artistName", name);
        args.putString("artistPic", pic);
        imageSlideSearchFragment.setArguments(args);
        return imageSlideSearchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Values from the arguments override the fields set in newInstance; without arguments the
        // fields keep whatever they already held.
        Bundle args = getArguments();
        if (args != null) {
            img_url = args.getString("img_url");
            artistId = args.getString("artistId");
            postId = args.getString("postId");
            open = args.getBoolean("open");
            pos = args.getInt("pos");
            artistName = args.getString("artistName");
            artistPic = args.getString("artistPic");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_image_,container,false);
        SquareImageView squareImageView = view.findViewById(R.id.img_full);
        // about_us_3 is set as the placeholder, so it is shown while the image at img_url loads.
        Glide.with(view.getContext())
                .applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.about_us_3))
                .load(this.img_url).into(squareImageView);

        if(!open){
            squareImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

      Log.i("thisthat","single image url: "+ img_url);
        return view;
    }
}
