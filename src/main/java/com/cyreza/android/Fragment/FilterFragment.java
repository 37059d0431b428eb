/*
 * Shows a full-screen dialog of filter choices in four groups (sort order, rating, price band and
 * gender) and hands the chosen set to the rest of the app through the default EventBus.
 * onCreateView binds the views and seeds fifteen boolean flags from the fragment arguments. It
 * then calls one method per group, which paints each control from its flag, copies the flag into
 * filters_hashmap under the same key string, and installs click handlers. Each handler rewrites
 * the flags, the map and the colours together, so Apply posts the map as it stands and Cancel
 * posts nothing.
 */
package com.cyreza.android.Fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyreza.android.Event.FiltersEvent;
import com.cyreza.android.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends DialogFragment{

    /**
     * Cancel and Apply labels. Both listeners are attached in onCreateView, and these are the only
     * two places in the class that call dismiss.
     */
    @BindView(R.id.txt_cancel)
    TextView txt_cancel;
    @BindView(R.id.txt_apply)
    TextView txt_apply;

    /**
     * Popularity sort row: two labels and a leading icon that are tinted colorPrimaryDark when
     * selected and colorPrimaryText when not, a tick image that sortStuff and the handlers leave
     * VISIBLE only while the option is on, and the row container that receives the click for the
     * whole row.
     */
    @BindView(R.id.txt_popularity_1)
    TextView txt_popularity_1;
    @BindView(R.id.txt_popularity_2)
    TextView txt_popularity_2;
    @BindView(R.id.img_popularity_1)
    ImageView img_popularity_1;
    @BindView(R.id.img_popularity_2)
    ImageView img_popularity_2;
    @BindView(R.id.linear_popularity)
    LinearLayout linear_popularity;

    /**
     * Low-price sort row, laid out like the popularity row. Its leading icon is ic_filter_rupee_up
     * in both states; only the tint and the tick visibility change.
     */
    @BindView(R.id.txt_price_low_1)
    TextView txt_price_low_1;
    @BindView(R.id.txt_price_low_2)
    TextView txt_price_low_2;
    @BindView(R.id.img_price_low_1)
    ImageView img_price_low_1;
    @BindView(R.id.img_price_low_2)
    ImageView img_price_low_2;
    @BindView(R.id.linear_price_low)
    LinearLayout linear_price_low;

    /**
     * High-price sort row, same structure as the low-price row, using ic_filter_rupee_down as the
     * leading icon in both states.
     */
    @BindView(R.id.txt_price_high_1)
    TextView txt_price_high_1;
    @BindView(R.id.txt_price_high_2)
    TextView txt_price_high_2;
    @BindView(R.id.img_price_high_1)
    ImageView img_price_high_1;
    @BindView(R.id.img_price_high_2)
    ImageView img_price_high_2;
    @BindView(R.id.linear_price_high)
    LinearLayout linear_price_high;

    /**
     * Nearest sort row, same structure again, using ic_filters_nearest as the leading icon. The
     * four sort rows behave as one exclusive group through their container click handlers.
     */
    @BindView(R.id.txt_nearest_1)
    TextView txt_nearest_1;
    @BindView(R.id.txt_nearest_2)
    TextView txt_nearest_2;
    @BindView(R.id.img_nearest_1)
    ImageView img_nearest_1;
    @BindView(R.id.img_nearest_2)
    ImageView img_nearest_2;
    @BindView(R.id.linear_nearest)
    LinearLayout linear_nearest;

    /**
     * Gender labels. Each has a selected look (colorBlue background, white text) and an unselected
     * look (colorBackground background, colorPrimaryText text), applied by genderStuff and its
     * handlers.
     */
    @BindView(R.id.txt_male)
    TextView txt_male;
    @BindView(R.id.txt_female)
    TextView txt_female;
    @BindView(R.id.txt_unisex)
    TextView txt_unisex;

    /**
     * Rating labels, styled with the same selected and unselected colours as the gender labels and
     * handled as one exclusive group by ratingStuff.
     */
    @BindView(R.id.txt_rating_1)
    TextView txt_rating_1;
    @BindView(R.id.txt_rating_2)
    TextView txt_rating_2;
    @BindView(R.id.txt_rating_3)
    TextView txt_rating_3;
    @BindView(R.id.txt_rating_4)
    TextView txt_rating_4;

    /**
     * Price labels. The first three show HTML-styled text that is rebuilt through fromHtml on
     * every state change, so their text and background change together. txt_price_all keeps its
     * layout text and only swaps text and background colours.
     */
    @BindView(R.id.txt_price_red)
    TextView txt_price_red;
    @BindView(R.id.txt_price_blue)
    TextView txt_price_blue;
    @BindView(R.id.txt_price_green)
    TextView txt_price_green;
    @BindView(R.id.txt_price_all)
    TextView txt_price_all;

    /**
     * Output of the dialog, posted inside a FiltersEvent on Apply. Its keys are the same strings
     * as the argument keys read in onCreateView. A new map is created on every onCreateView call,
     * and the four *Stuff methods then write all fifteen keys, so after setup no key is missing
     * and nothing from an earlier view survives.
     */
    private HashMap<String,Boolean> filters_hashmap;

    /**
     * One flag per option, all false by default. Groups are popularity, price low, price high and
     * nearest for sort; the three gender flags; rating 1 to 4; and red, blue, green and all for
     * price. Arguments can turn several flags in one group on at once, and the *Stuff methods
     * display them that way. The first click inside a group leaves at most one of them on.
     */
    private boolean isMale=false,isFemale=false,isUnisex=false,isPopularity=false,isPriceLow=false,
            isPriceHigh=false,isNearest=false,isRating_1=false,isRating_2=false,isRating_3=false,
            isRating_4=false,isPrice_red=false,isPrice_blue=false ,isPrice_green=false,isPrice_all=false;

    /**
     * Builds the view and wires everything. The order of steps matters: views are bound before
     * use, the map is created before any put, and the arguments are read before the *Stuff methods
     * inspect the flags. Reordering any of these would either throw or paint the controls from
     * stale values.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar. requestWindowFeature has to run before the dialog window
        // receives its content view, which DialogFragment does only after this method returns, so
        // this is the first step.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.fragment_filters,container);
        // Fills every @BindView field from the inflated view. All listener wiring and styling
        // below dereferences these fields, so this has to come before them.
        ButterKnife.bind(this,view);

        // Created before the *Stuff calls, which each put their group's keys into it. If those
        // calls ran first they would hit a null map.
        filters_hashmap=new HashMap<>();


        // Seeds the flags from the fragment arguments. A key that is absent reads as false through
        // the default passed to getBoolean. With no arguments at all, the fields keep their
        // current values, which are the false initialisers on a new instance.
        Bundle bundle =getArguments();
        if(bundle!=null){
            isPopularity=bundle.getBoolean("isPopularity",false);
            isPriceLow=bundle.getBoolean("isPriceLow",false);
            isPriceHigh=bundle.getBoolean("isPriceHigh",false);
            isNearest=bundle.getBoolean("isNearest",false);
            isMale=bundle.getBoolean("isMale",false);
            isFemale=bundle.getBoolean("isFemale",false);
            isUnisex=bundle.getBoolean("isUnisex",false);
            isRating_1=bundle.getBoolean("isRating_1",false);
            isRating_2=bundle.getBoolean("isRating_2",false);
            isRating_3=bundle.getBoolean("isRating_3",false);
            isRating_4=bundle.getBoolean("isRating_4",false);
            isPrice_red=bundle.getBoolean("isPrice_red",false);
            isPrice_blue=bundle.getBoolean("isPrice_blue",false);
            isPrice_green=bundle.getBoolean("isPrice_green",false);
            isPrice_all=bundle.getBoolean("isPrice_all",false);
        }


        // Cancel closes the dialog without posting, so whatever was toggled in filters_hashmap is
        // simply dropped with the fragment.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        txt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts to the default EventBus before dismissing, passing the map with the
                // current value of all fifteen keys. For example, after tapping nearest and then
                // rating 3, it holds isNearest=true, isRating_3=true and false for the other
                // thirteen keys.
                EventBus.getDefault().post(new FiltersEvent(filters_hashmap));
                dismiss();
            }
        });


        // Each of the four methods reads and writes only its own group's views, flags and map
        // keys, so their relative order does not change the result. All four must run after the
        // arguments are read.
        sortStuff();
        ratingStuff();
        priceStuff();
        genderStuff();

        // The returned view is what DialogFragment places in the dialog; onActivityCreated later
        // sizes that dialog's window.
        return view;
    }

    /**
     * Paints the four sort rows from their flags, records each flag in filters_hashmap, then
     * attaches a container click handler to each row. Every row is handled by the same two-step
     * pattern. First the clicked row toggles: if its flag was on, it is restyled unselected, its
     * tick is hidden and the flag and key are set false; otherwise the opposite happens and the
     * tick is shown. Then the other three rows are forced unselected, whatever their state was.
     */
    public void sortStuff(){

        // Initial paint. Unlike the click handlers, these four if/else blocks are independent, so
        // arguments with both isPopularity and isNearest true show both rows selected until the
        // first sort click collapses the group.
        if(isPopularity)
        {
            txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
            img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            img_popularity_2.setVisibility(View.VISIBLE);
            img_popularity_2.setImageResource(R.drawable.ic_filters_blue_tick);
            filters_hashmap.put("isPopularity",true);
        }
        else
        {
            // Unselected look: primary text colour on both labels and the icon, and the tick
            // INVISIBLE rather than GONE, so the row keeps its layout space whether or not the
            // tick shows.
            txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
            img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            img_popularity_2.setVisibility(View.INVISIBLE);
            filters_hashmap.put("isPopularity",false);
        }

        // Low-price row, same two branches as popularity. The selected branch also sets the tick
        // drawable each time, while the unselected branch only hides it.
        if(isPriceLow)
        {
            txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
            img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            img_price_low_2.setVisibility(View.VISIBLE);
            img_price_low_2.setImageResource(R.drawable.ic_filters_blue_tick);
            filters_hashmap.put("isPriceLow",true);
        }
        else
        {
            txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
            img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            img_price_low_2.setVisibility(View.INVISIBLE);
            filters_hashmap.put("isPriceLow",false);
        }

        // High-price row, same two branches.
        if(isPriceHigh){
            txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
            img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            img_price_high_2.setVisibility(View.VISIBLE);
            img_price_high_2.setImageResource(R.drawable.ic_filters_blue_tick);
            filters_hashmap.put("isPriceHigh",true);
        }
        else
        {
            txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
            img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            img_price_high_2.setVisibility(View.INVISIBLE);
            filters_hashmap.put("isPriceHigh",false);
        }
        // Nearest row, same two branches. After this block all four sort keys are present in
        // filters_hashmap.
        if(isNearest)
        {
            txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
            img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
            img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
            img_nearest_2.setVisibility(View.VISIBLE);
            img_nearest_2.setImageResource(R.drawable.ic_filters_blue_tick);
            filters_hashmap.put("isNearest",true);
        }
        else
        {
            txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
            img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            img_nearest_2.setVisibility(View.INVISIBLE);
            filters_hashmap.put("isNearest",false);
        }


        // Tapping the popularity row toggles it and clears the other sort options. Worked example:
        // with isPriceLow true and isPopularity false, one tap leaves isPopularity=true and
        // isPriceLow, isPriceHigh and isNearest false, both in the fields and in the map. A second
        // tap takes the else-free path through the first branch and leaves all four sort options
        // false.
        linear_popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen from the field, not from the view's appearance, which is
                // why each branch ends by assigning the field. Without that assignment the next
                // tap would take the same branch again.
                if(isPopularity)
                {
                    txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
                    img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    img_popularity_2.setVisibility(View.INVISIBLE);
                    filters_hashmap.put("isPopularity",false);
                    isPopularity=false;
                }
                else{
                    txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
                    img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    img_popularity_2.setVisibility(View.VISIBLE);
                    img_popularity_2.setImageResource(R.drawable.ic_filters_blue_tick);
                    filters_hashmap.put("isPopularity",true);
                    isPopularity=true;
                }
                // The other three rows are reset unconditionally, even when already off. This
                // rewrites identical styling and a false map value, so the group ends with at most
                // one selected row.
                txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
                img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_price_low_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPriceLow",false);
                isPriceLow=false;

                // High-price row reset as part of the popularity click.
                txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
                img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_price_high_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPriceHigh",false);
                isPriceHigh=false;

                // Nearest row reset as part of the popularity click; after this the map's four
                // sort keys agree with the four fields.
                txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
                img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_nearest_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isNearest",false);
                isNearest=false;

            }
        });



        // Low-price row handler, the same toggle-then-clear pattern with low price as the toggled
        // option and popularity, high price and nearest cleared. Example: tapping it while
        // isPriceHigh is true gives isPriceLow=true and isPriceHigh=false.
        linear_price_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle of the low-price option itself; it is on after this tap exactly when it
                // was off before.
                if(isPriceLow)
                {
                    txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
                    img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    img_price_low_2.setVisibility(View.INVISIBLE);
                    filters_hashmap.put("isPriceLow",false);
                    isPriceLow=false;
                }
                else{
                    txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
                    img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    img_price_low_2.setVisibility(View.VISIBLE);
                    img_price_low_2.setImageResource(R.drawable.ic_filters_blue_tick);
                    filters_hashmap.put("isPriceLow",true);
                    isPriceLow=true;
                }
                // Clearing of the three other sort options after the low-price toggle.
                txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
                img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_popularity_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPopularity",false);
                isPopularity=false;

                txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
                img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_price_high_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPriceHigh",false);
                isPriceHigh=false;

                txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
                img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_nearest_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isNearest",false);
                isNearest=false;
            }
        });

        // High-price row handler: toggles high price, then clears popularity, low price and
        // nearest.
        linear_price_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPriceHigh)
                {
                    txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
                    img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    img_price_high_2.setVisibility(View.INVISIBLE);
                    filters_hashmap.put("isPriceHigh",false);
                    isPriceHigh=false;
                }
                else{
                    txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
                    img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    img_price_high_2.setVisibility(View.VISIBLE);
                    img_price_high_2.setImageResource(R.drawable.ic_filters_blue_tick);
                    filters_hashmap.put("isPriceHigh",true);
                    isPriceHigh=true;
                }
                // Clearing of the other sort options after the high-price toggle.
                txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
                img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_popularity_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPopularity",false);
                isPopularity=false;

                txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
                img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_price_low_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPriceLow",false);
                isPriceLow=false;

                txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
                img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_nearest_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isNearest",false);
                isNearest=false;
            }
        });



        // Nearest row handler: toggles nearest, then clears popularity, high price and low price.
        // These run in a different order from the other handlers, which has no effect because each
        // reset touches only its own row.
        linear_nearest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNearest)
                {
                    txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
                    img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    img_nearest_2.setVisibility(View.INVISIBLE);
                    filters_hashmap.put("isNearest",false);
                    isNearest=false;
                }
                else{
                    txt_nearest_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    txt_nearest_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryDark));
                    img_nearest_1.setImageResource(R.drawable.ic_filters_nearest);
                    img_nearest_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
                    img_nearest_2.setVisibility(View.VISIBLE);
                    img_nearest_2.setImageResource(R.drawable.ic_filters_blue_tick);
                    filters_hashmap.put("isNearest",true);
                    isNearest=true;
                }
                // Clearing of the other sort options after the nearest toggle.
                txt_popularity_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_popularity_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_popularity_1.setImageResource(R.drawable.ic_filters_rating);
                img_popularity_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_popularity_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPopularity",false);
                isPopularity=false;

                txt_price_high_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_price_high_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_price_high_1.setImageResource(R.drawable.ic_filter_rupee_down);
                img_price_high_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_price_high_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPriceHigh",false);
                isPriceHigh=false;

                txt_price_low_1.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                txt_price_low_2.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                img_price_low_1.setImageResource(R.drawable.ic_filter_rupee_up);
                img_price_low_1.setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                img_price_low_2.setVisibility(View.INVISIBLE);
                filters_hashmap.put("isPriceLow",false);
                isPriceLow=false;
            }
        });
    }


    /**
     * Paints the four price labels from their flags, records each flag in filters_hashmap, then
     * attaches a click handler to each label. Every handler toggles its own option and resets the
     * other three, so the price group ends with at most one option on after any click in it.
     * txt_price_all is treated as a peer of the other three here; selecting it clears them and
     * selecting any of them clears it.
     */
    public void priceStuff(){

        // For the three HTML labels, the selected and unselected strings differ only in the colour
        // of the spans not marked '#3e780a': '#FFFFFF' when selected, '#58595b' when not. The
        // background switches between colorBlue and colorBackground alongside. Changing one string
        // without its twin would make a label look different after a tap than it did on open.
        if(isPrice_red)
        {
            // fromHtml turns the font tags into coloured spans. Setting the text replaces any text
            // from the layout, so this string alone decides what the label shows.
            txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#FFFFFF'>₹ - </font>"
                    +"<font color='#3e780a'>₹₹₹₹₹</font>"));
            txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));

            filters_hashmap.put("isPrice_red",true);
        }
        else {
            // Unselected text for the red label, identical to the selected string apart from the
            // '#58595b' span colour.
            txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹ - </font>"
                    +"<font color='#3e780a'>₹₹₹₹₹</font>"));
            txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));

            filters_hashmap.put("isPrice_red",false);
        }

        // Blue label: four spans instead of three, alternating between the '#3e780a' colour and
        // the state colour.
        if(isPrice_blue)
        {
            txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#FFFFFF'>₹₹ - </font>"
                    +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#FFFFFF'>₹</font>"));
            txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));

            filters_hashmap.put("isPrice_blue",true);
        }
        else {
            txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹ - </font>"
                    +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹</font>"));
            txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));

            filters_hashmap.put("isPrice_blue",false);
        }

        // Green label: four spans, same alternation as blue, with a different split of glyphs
        // between the spans.
        if(isPrice_green)
        {
            txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#FFFFFF'>₹₹₹ - </font>"
                    +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#FFFFFF'>₹₹</font>"));
            txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));

            filters_hashmap.put("isPrice_green",true);
        }
        else {
            txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#58595b'>₹₹₹ - </font>"
                    +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹</font>"));
            txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));

            filters_hashmap.put("isPrice_green",false);
        }

        // The "all" label has no HTML text, so its state shows through setTextColor (white or
        // colorPrimaryText) together with the same background pair as the other price labels.
        if(isPrice_all)
        {
            txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));
            filters_hashmap.put("isPrice_all",true);
        }
        else{
            txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
            txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
            filters_hashmap.put("isPrice_all",false);
        }

        // Red label handler. Example: with isPrice_all true, tapping red gives isPrice_red=true
        // and isPrice_all=false; tapping red again leaves all four price keys false.
        txt_price_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branch chosen from the field; each branch rewrites the text, background, map key
                // and field together so the next tap reads the right state.
                if (isPrice_red)
                {
                    txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹ - </font>"
                            +"<font color='#3e780a'>₹₹₹₹₹</font>"));
                    txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));

                    filters_hashmap.put("isPrice_red",false);
                    isPrice_red=false;
                }
                else
                {
                    txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#FFFFFF'>₹ - </font>"
                            +"<font color='#3e780a'>₹₹₹₹₹</font>"));
                    txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));

                    filters_hashmap.put("isPrice_red",true);
                    isPrice_red=true;
                }

                // Resetting a neighbour needs both the background and the unselected text, because
                // the HTML text also carries the state colour. Resetting only the background would
                // leave white spans on colorBackground.
                txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹</font>"));
                filters_hashmap.put("isPrice_blue",false);
                isPrice_blue=false;

                txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#58595b'>₹₹₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹</font>"));
                filters_hashmap.put("isPrice_green",false);
                isPrice_green=false;

                // "All" is reset with text colour and background, matching its unselected look in
                // priceStuff.
                txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                filters_hashmap.put("isPrice_all",false);
                isPrice_all=false;
            }
        });

        // Blue label handler: toggles blue, then resets red, green and all to their unselected
        // text, colours and false map values.
        txt_price_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPrice_blue)
                {
                    txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹ - </font>"
                            +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹</font>"));
                    txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));

                    filters_hashmap.put("isPrice_blue",false);
                    isPrice_blue=false;
                }
                else{
                    txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#FFFFFF'>₹₹ - </font>"
                            +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#FFFFFF'>₹</font>"));
                    txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));

                    filters_hashmap.put("isPrice_blue",true);
                    isPrice_blue=true;
                }

                // Reset of the other price labels after the blue toggle.
                txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹₹₹</font>"));
                filters_hashmap.put("isPrice_red",false);
                isPrice_red=false;

                txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#58595b'>₹₹₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹</font>"));
                filters_hashmap.put("isPrice_green",false);
                isPrice_green=false;

                txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                filters_hashmap.put("isPrice_all",false);
                isPrice_all=false;
            }
        });

        // Green label handler: toggles green, then resets red, blue and all.
        txt_price_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPrice_green)
                {
                    txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#58595b'>₹₹₹ - </font>"
                            +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹</font>"));
                    txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));

                    filters_hashmap.put("isPrice_green",false);
                    isPrice_green=false;
                }
                else{
                    txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#FFFFFF'>₹₹₹ - </font>"
                            +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#FFFFFF'>₹₹</font>"));
                    txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));

                    filters_hashmap.put("isPrice_green",true);
                    isPrice_green=true;
                }

                // Reset of the other price labels after the green toggle.
                txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹₹₹</font>"));
                filters_hashmap.put("isPrice_red",false);
                isPrice_red=false;

                txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹</font>"));
                filters_hashmap.put("isPrice_blue",false);
                isPrice_blue=false;

                txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                filters_hashmap.put("isPrice_all",false);
                isPrice_all=false;
            }
        });

        // "All" label handler: toggles its colours and flag, then resets red, blue and green.
        // Within this class "all" has no meaning beyond being the fourth exclusive option; how
        // isPrice_all is interpreted is up to whatever handles the posted FiltersEvent.
        txt_price_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text colour and background change on toggle; the label's text stays
                // whatever the layout gave it.
                if(isPrice_all)
                {
                    txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.colorPrimaryText));
                    txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                    filters_hashmap.put("isPrice_all",false);
                    isPrice_all=false;
                }
                else{
                    txt_price_all.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
                    txt_price_all.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBlue));
                    filters_hashmap.put("isPrice_all",true);
                    isPrice_all=true;
                }

                // Reset of red, blue and green after the "all" toggle; "all" itself is not touched
                // again here, so its toggled state stands.
                txt_price_red.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_red.setText(fromHtml("<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹₹₹</font>"));
                filters_hashmap.put("isPrice_red",false);
                isPrice_red=false;

                txt_price_blue.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_blue.setText(fromHtml("<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹₹</font>"+"<font color='#58595b'>₹</font>"));
                filters_hashmap.put("isPrice_blue",false);
                isPrice_blue=false;

                txt_price_green.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.colorBackground));
                txt_price_green.setText(fromHtml("<font color='#3e780a'>₹₹</font>"+"<font color='#58595b'>₹₹₹ - </font>"
                        +"<font color='#3e780a'>₹₹₹</font>"+"<font color='#58595b'>₹₹</font>"));
                filters_hashmap.put("isPrice_green",false);
                isPrice_green=false;


            }
        });

    }


    /**
     * Paints the three gender labels from their flags, writes isMale, isFemale and isUnisex into
     * filters_hashmap, then attaches click handlers. Each handler toggles its own label and resets
     * the other two, so the group ends with at most one gender selected after any click in it.
     * Several gender flags that arrive true through the arguments are shown selected together
     * until the first gender click.
     */
    public void genderStuff(){
        // Selected look is colorBlue background with white text; unselected is colorBackground
        // with colorPrimaryText. The handlers below use the same two pairs.
        if(isMale){
            txt_male.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isMale",true);
        }
        else{
            txt_male.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isMale",false);
        }

        if(isFemale){
            txt_female.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isFemale",true);
        }
        else{
            txt_female.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isFemale",false);
        }

        if(isUnisex){
            txt_unisex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_unisex.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isUnisex",true);
        }
        else{
            txt_unisex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_unisex.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isUnisex",false);
        }



        // Male handler. Example: with isFemale true, tapping male gives isMale=true,
        // isFemale=false and isUnisex=false; tapping male again leaves all three false, which puts
        // all three keys in the map as false.
        txt_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle of male itself, driven by the field rather than by the label's current
                // colours.
                if(isMale)
                {
                    txt_male.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isMale",false);
                    isMale=false;
                }
                else
                {
                    txt_male.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isMale",true);
                    isMale=true;
                }

                // Female and unisex are reset unconditionally, even if already unselected, so the
                // map always receives an explicit false for them.
                txt_female.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isFemale",false);
                isFemale=false;

                txt_unisex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_unisex.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isUnisex",false);
                isUnisex=false;

            }
        });

        // Female handler: toggles female, then resets male and unisex.
        txt_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isFemale)
                {
                    txt_female.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isFemale",false);
                    isFemale=false;
                }
                else
                {
                    txt_female.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isFemale",true);
                    isFemale=true;
                }

                // Reset of male and unisex after the female toggle.
                txt_male.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isMale",false);
                isMale=false;

                txt_unisex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_unisex.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isUnisex",false);
                isUnisex=false;

            }
        });

        // Unisex handler: toggles unisex, then resets male and female. Unisex is just the third
        // exclusive option here, not a combination of the other two.
        txt_unisex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isUnisex)
                {
                    txt_unisex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_unisex.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isUnisex",false);
                    isUnisex=false;
                }
                else
                {
                    txt_unisex.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_unisex.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isUnisex",true);
                    isUnisex=true;
                }
                // Reset of male and female after the unisex toggle.
                txt_male.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_male.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isMale",false);
                isMale=false;

                txt_female.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_female.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isFemale",false);
                isFemale=false;

            }
        });
    }


    /**
     * Paints the four rating labels from their flags, writes isRating_1 to isRating_4 into
     * filters_hashmap, then attaches click handlers. The handlers make the ratings exclusive:
     * choosing one clears the other three, and re-tapping the chosen one leaves none selected. The
     * labels use the same colour pairs as the gender labels.
     */
    public void ratingStuff(){
        // Independent if/else blocks, so arguments with isRating_2 and isRating_4 both true show
        // two selected labels and store both keys as true until a rating is clicked.
        if(isRating_1){
            txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isRating_1",true);
        }
        else{
            txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isRating_1",false);
        }
        if(isRating_2){
            txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isRating_2",true);
        }
        else{
            txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isRating_2",false);
        }
        if(isRating_3){
            txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isRating_3",true);
        }
        else{
            txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isRating_3",false);
        }
        if(isRating_4){
            txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
            txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            filters_hashmap.put("isRating_4",true);
        }
        else{
            txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
            txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
            filters_hashmap.put("isRating_4",false);
        }



        // Rating 1 handler. Example: with isRating_3 true, tapping rating 1 gives isRating_1=true
        // and isRating_2, isRating_3, isRating_4 false; a second tap on rating 1 turns it off and
        // leaves all four false.
        txt_rating_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle of rating 1 itself; the field assignment at the end of each branch is
                // what makes the next tap take the other branch.
                if(isRating_1)
                {
                    txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isRating_1",false);
                    isRating_1=false;
                }else{
                    txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isRating_1",true);
                    isRating_1=true;
                }
                // The other three ratings are reset unconditionally after the toggle.
                txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_2",false);
                isRating_2=false;

                txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_3",false);
                isRating_3=false;

                txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_4",false);
                isRating_4=false;
            }
        });

        // Rating 2 handler: toggles rating 2, then resets ratings 1, 3 and 4.
        txt_rating_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRating_2)
                {
                    txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isRating_2",false);
                    isRating_2=false;
                }else{
                    txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isRating_2",true);
                    isRating_2=true;
                }
                // Reset of the other ratings after the rating 2 toggle.
                txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_1",false);
                isRating_1=false;

                txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_3",false);
                isRating_3=false;

                txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_4",false);
                isRating_4=false;
            }
        });

        // Rating 3 handler: toggles rating 3, then resets ratings 1, 2 and 4.
        txt_rating_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRating_3)
                {
                    txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isRating_3",false);
                    isRating_3=false;
                }else{
                    txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isRating_3",true);
                    isRating_3=true;
                }
                // Reset of the other ratings after the rating 3 toggle.
                txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_1",false);
                isRating_1=false;

                txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_2",false);
                isRating_2=false;

                txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_4",false);
                isRating_4=false;
            }
        });

        // Rating 4 handler: toggles rating 4, then resets ratings 1, 2 and 3.
        txt_rating_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRating_4)
                {
                    txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                    txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                    filters_hashmap.put("isRating_4",false);
                    isRating_4=false;
                }else{
                    txt_rating_4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBlue));
                    txt_rating_4.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                    filters_hashmap.put("isRating_4",true);
                    isRating_4=true;
                }

                // Reset of the other ratings after the rating 4 toggle.
                txt_rating_1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_1.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_1",false);
                isRating_1=false;

                txt_rating_2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_2.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_2",false);
                isRating_2=false;

                txt_rating_3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorBackground));
                txt_rating_3.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryText));
                filters_hashmap.put("isRating_3",false);
                isRating_3=false;
            }
        });
    }

    /**
     * Sizes and colours the dialog window once the dialog exists, which is later than
     * onCreateView. Any exception thrown here is printed and swallowed, so the dialog still shows,
     * just with its default window size and background.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // getDialog().getWindow() is dereferenced directly; if either call yields nothing, the
            // resulting exception lands in the catch below rather than propagating.
            Window window = getDialog().getWindow();
            // An opaque white window background in place of the dialog theme's default.
            // Color.parseColor accepts the six-digit form given here.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            // MATCH_PARENT in both directions makes the dialog window fill the screen instead of
            // wrapping the content. It has to be set on the window after it exists, hence this
            // method rather than onCreateView.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        } catch (Exception e) {
            // Failure is only logged to the stack trace; nothing is retried and no state is
            // changed.
            e.printStackTrace();
        }
    }


    @SuppressWarnings("deprecation")
    public Spanned fromHtml(String html){
        Spanned result;
        // Runtime check rather than compile-time, so one build runs on devices both above and
        // below API 24 without calling a method missing on older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        // Returns the Spanned directly; callers pass it straight to setText, so the colour spans
        // reach the label intact.
        return result;
    }
}
