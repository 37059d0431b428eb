/*
 * Shows a title-less dialog that pages through the entries of an UpdateAppResponse passed in as a
 * JSON string argument. onCreateView parses the argument with Gson and attaches an ImageAdapter
 * whose page count and images come from the parsed list. It also wires a page indicator, a close
 * button and a page listener that copies the selected entry's heading and description into two
 * text views. The adapter and the listener both read the shared data field and the two text view
 * fields, so the response has to be parsed before any page is built.
 */
package com.cyreza.android.Fragment.UpdateAppScreen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.Model.UpdateAppResponse;
import com.cyreza.android.R;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;

public class UpdateAppScreenFragment extends DialogFragment {

    /**
     * Argument key whose value must be the response serialized as JSON; if the key is absent, the
     * dialog dismisses itself.
     */
    public static final String DATA = "com.cyreza.fragment.updateappscreenfrag";
    /**
     * Stays null when the argument is missing, which makes getCount return 0 and skips all of the
     * wiring inside the data check below.
     */
    private UpdateAppResponse data = null;
    private TextView txt_title, txt_description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both calls go through getDialog(), so this fragment must be shown as a dialog; the
        // transparent background lets the inflated layout's own shape show instead of the default
        // dialog frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_update_screen, container, false);

        Bundle bundle = getArguments();
        // The bundle and the key are both required; if either is missing, dismiss() is called.
        if (bundle != null && bundle.containsKey(DATA)) {
            data = new Gson().fromJson(bundle.getString(DATA), UpdateAppResponse.class);
        } else dismiss();


        ViewPager pager = relativeLayout.findViewById(R.id.view_pager);
        pager.setAdapter(new ImageAdapter(getChildFragmentManager()));

        if (data != null) {


            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The selected page index is also the list index, so swiping to page 2 shows
                    // the third entry's heading and description.
                    txt_title.setText(data.getData().get(position).getHeading());
                    txt_description.setText(data.getData().get(position).getDescription());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            PageIndicatorView pageIndicatorView = relativeLayout.findViewById(R.id.page_indicator);
            pageIndicatorView.setRadius(4);
            pageIndicatorView.setPadding(8);

            pageIndicatorView.setViewPager(pager);

            txt_title = relativeLayout.findViewById(R.id.txt_title);
            txt_description = relativeLayout.findViewById(R.id.txt_description);
            // Guards against an empty list, where get() at the current index would throw; with
            // three entries the pager starts at item 0 and shows the first entry's text.
            if (pager.getAdapter().getCount() > 0) {
                txt_title.setText(data.getData().get(pager.getCurrentItem()).getHeading());
                txt_description.setText(data.getData().get(pager.getCurrentItem()).getDescription());
            }

            ImageView img_cancel = relativeLayout.findViewById(R.id.img_cancel);
            img_cancel.setAlpha(0.7f);
            img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

        return relativeLayout;
    }



    /**
     * Builds one ImageFragment per list entry, taking its image from the entry at the same
     * position.
     */
    private class ImageAdapter extends FragmentPagerAdapter {

        private ImageAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Building page 0 also sets the title and description to the first entry, so the text
            // matches the page shown first.
            if (position == 0) {
                txt_title.setText(data.getData().get(position).getHeading());
                txt_description.setText(data.getData().get(position).getDescription());
            }
            return ImageFragment.newInstance(data.getData().get(position).getImage());
        }

        @Override
        public int getCount() {
            // Returns the list size, or 0 when the response or its list is null or the list is
            // empty, which leaves the pager with no pages.
            if (data != null && data.getData() != null && data.getData().size() > 0)
                return data.getData().size();

            return 0;
        }
    }
}
