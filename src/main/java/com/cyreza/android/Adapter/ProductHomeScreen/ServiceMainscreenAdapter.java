/*
 * Builds the service home screen as one RecyclerView whose rows differ by the type string of each
 * ProductsHomeData entry. getItemViewType maps that string, ignoring case, to an int code;
 * onCreateViewHolder inflates the layout for that code; onBindViewHolder then switches again on
 * the raw string, matching case exactly, to fill the row. Gender rows either open
 * SalonHomeServicePageActivity directly or hand their choices to a nested grid. Scratch-card rows
 * report a reveal to the server through Retrofit, set the entry's redeemed flag and rebind the
 * row. The list passed in is held by reference, so these flag changes land in the caller's data.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.ProductsHome.ProductsHomeData;
import com.cyreza.android.Model.ProductsHome.ScratchCardUpdate;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.SpacingItemDecoration;
import com.cyreza.android.Utility.Tools;
import com.bumptech.glide.Glide;
import com.cooltechworks.views.ScratchTextView;
import com.google.gson.Gson;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceMainscreenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. The value
     * 0 is left for types that match none of them, and those rows get the default layout.
     */
    private final int CAROUSEL = 1;
    private final int CATEGORY = 2;
    private final int HOMESERVICEDETAIL = 3;
    private final int HOMESERVICESCRATCH = 4;
    private final int BRANDS = 5;
    private final int REASON = 6;
    private final int REVIEWS = 7;
    private final int ISFEMALE = 4;

    /**
     * Rows in display order; each entry's type string decides which layout and bind branch it
     * gets. Scratch reveals write back into these entries.
     */
    private ArrayList<ProductsHomeData> homeData;
    private boolean isProduct;
    private Context context;
    /**
     * The context is used to load fonts, run Glide loads, show toasts, reach the clipboard and
     * start the salon page.
     */
    public ServiceMainscreenAdapter(ArrayList<ProductsHomeData> homeData, Context context, boolean isProduct) {
        this.homeData = homeData;
        this.context = context;
        this.isProduct = isProduct;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Codes come from getItemViewType, so a row whose type maps to 0 falls to the default
        // layout.
        switch (viewType) {

            case CAROUSEL:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prod_top_slider, parent, false);
                return new ProductHomeTopSliderViewHolder(v);
            case CATEGORY:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_home_category_main, parent, false);
                return new CategoryViewHolder(v1);

            case HOMESERVICEDETAIL:
                // The detail layout is wrapped in BrandViewHolder, whose constructor casts the
                // root to ConstraintLayout. The homeServiceDetail bind branch casts back to the
                // same holder.
                View v7 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_home_precaution, parent, false);
                return new BrandViewHolder(v7);

            case HOMESERVICESCRATCH:
                View v8 = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_service_scratch, parent, false);
                return new HomeServiceScratchViewHolder(v8);
            case BRANDS:
                View v9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_home_brands, parent, false);
                return new BrandHolder(v9);

            case REASON:
                View v11 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_home_reason, parent, false);
                return new ReasonHolder(v11);
            case REVIEWS:
                View v12 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_home_client_review, parent, false);
                return new ReviewsViewholder(v12);

            default:
                View v6 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default, parent, false);
                return new ServiceMainscreenAdapter.DefaultViewHolder(v6);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the exact type string, while getItemViewType ignores case, so a type such as
        // "Carousel" gets the slider layout but no branch here fills it. The brands and reasons
        // types have no branch either, so their layouts show as inflated.
        switch (homeData.get(position).getType()) {



            case "carousel":
                ServiceMainscreenAdapter.ProductHomeTopSliderViewHolder viewholdertopslider = ((ServiceMainscreenAdapter.ProductHomeTopSliderViewHolder) holder);
                SliderView sliderView = viewholdertopslider.linear.findViewById(R.id.imageSlider);
                // Auto-advances every 10 seconds, and a fresh TopSliderAdapter over the entry's
                // images is set on every bind.
                sliderView.setScrollTimeInSec(10);
                sliderView.setSliderAdapter(new TopSliderAdapter(homeData.get(position).getImages(), context));
                sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
                sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                break;


            case "gender":

                ServiceMainscreenAdapter.CategoryViewHolder viewHolder = ((ServiceMainscreenAdapter.CategoryViewHolder) holder);
                TextView categroy_title = viewHolder.linear.findViewById(R.id.txt_select);
                TextView txt_sub_category = viewHolder.linear.findViewById(R.id.textView33);
                categroy_title.setTypeface(categroy_title.getTypeface(), Typeface.BOLD_ITALIC);
                categroy_title.setText(homeData.get(position).getTitle());
                RecyclerView categpryRecycler = viewHolder.linear.findViewById(R.id.rec_category);
                ImageView categryImg = viewHolder.linear.findViewById(R.id.img_category);

                // A new two-column GridLayoutManager replaces the old one each time the recycled
                // row is bound.
                categpryRecycler.setLayoutManager(new GridLayoutManager(context,2));
                // The nested RecyclerView survives recycling, so decorations would pile up across
                // binds and widen the gaps. Adding one only when none exists keeps a single 6 dp
                // spacing over 2 columns.
                if (categpryRecycler.getItemDecorationCount() == 0) {
                    categpryRecycler.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(context, 6), true));
                }
                categpryRecycler.setHasFixedSize(true);
                // Nested scrolling is off so that drags scroll the outer home list rather than the
                // inner grid.
                categpryRecycler.setNestedScrollingEnabled(false);
                categpryRecycler.setHasFixedSize(true);
                categpryRecycler.setNestedScrollingEnabled(false);


                // With exactly one gender choice the grid is hidden and a single image stands in
                // for it. Two or more choices go to GenderCAtegoryAdapter, and an empty gender
                // list also takes the else branch and gets an empty grid.
                if (homeData.get(position).getGender().size() == 1) {
                    categpryRecycler.setVisibility(View.GONE);
                    categryImg.setVisibility(View.VISIBLE);
                    categryImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Gson gson = new Gson();
                            Intent intent = new Intent(context, SalonHomeServicePageActivity.class);
                            // The parlor id is saved to shared preferences before the activity
                            // starts. The chosen gender entry travels as Gson JSON under the "obj"
                            // extra, so the target page can read both.
                            CyreZaSharedPrefrence.setHomeServiceParlorId(homeData.get(position).getGender().get(0).getParlorId());
                            intent.putExtra("obj", gson.toJson(homeData.get(position).getGender().get(0)));
                            context.startActivity(intent);

                        }
                    });
                } else {
                    categryImg.setVisibility(View.GONE);
                    categpryRecycler.setVisibility(View.VISIBLE);
                    categpryRecycler.setAdapter(new GenderCAtegoryAdapter(homeData.get(position).getGender(), context));
                }


                break;


            case "scratchCard":
                ServiceMainscreenAdapter.HomeServiceScratchViewHolder scratchViewHolder = ((ServiceMainscreenAdapter.HomeServiceScratchViewHolder) holder);
                RelativeLayout before_parent = scratchViewHolder.linear;
                FrameLayout before_scratch = before_parent.findViewById(R.id.frame_beforescratch);
                FrameLayout after_scratch = before_parent.findViewById(R.id.frame_afterscratch);
                TextView txt_scratch_title = before_parent.findViewById(R.id.textView164);
                TextView txt_coupon = before_parent.findViewById(R.id.textView167);
                TextView txt_dis_title = before_parent.findViewById(R.id.textView166);
                TextView txt_discount = before_parent.findViewById(R.id.textView165);
                ScratchTextView scratchTextView = (ScratchTextView) before_parent.findViewById(R.id.scratch);

                // The coupon code is written under the scratch layer up front, so scratching
                // uncovers it.
                scratchTextView.setText(homeData.get(position).getCouponCode());
                txt_scratch_title.setText("" + homeData.get(position).getTitle());
                // Redeemed entries skip the scratch layer and show the won discount and the
                // coupon, which copies to the clipboard on tap. Unredeemed entries show only the
                // scratch frame.
                if (homeData.get(position).isRedeemded()) {
                    before_scratch.setVisibility(View.GONE);
                    after_scratch.setVisibility(View.VISIBLE);
                    txt_discount.setText("You've won " + homeData.get(position).getDiscount());
                    txt_coupon.setText("" + homeData.get(position).getCouponCode());
                    txt_dis_title.setText("" + homeData.get(position).getTitle());
                    txt_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            copyToClipBoard(homeData.get(position).getCouponCode());
                        }
                    });



                } else {
                    before_scratch.setVisibility(View.VISIBLE);
                    after_scratch.setVisibility(View.GONE);
                }

                scratchTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"click",Toast.LENGTH_LONG).show();
                    }
                });

                if (scratchTextView != null) {
                    // On full reveal the row switches panels at once and reports the code to the
                    // server. It then marks the entry redeemed before calling notifyItemChanged,
                    // so the rebind takes the redeemed branch above and fills the discount text
                    // and copy listener. Swapping those last two steps would rebind into the
                    // unredeemed branch.
                    scratchTextView.setRevealListener(new ScratchTextView.IRevealListener() {
                        @Override
                        public void onRevealed(ScratchTextView scratchTextView) {
                            before_scratch.setVisibility(View.GONE);
                            after_scratch.setVisibility(View.VISIBLE);

                            updateScratchStatus(homeData.get(position).getCouponCode());
                            homeData.get(position).setRedeemded(true);
                            notifyItemChanged(position);


                        }

                        @Override
                        public void onRevealPercentChangedListener(ScratchTextView scratchTextView, float v) {
                            // Logs each change in reveal progress; the percentage is not otherwise
                            // used.
                            Log.e("scratch","per "+v);
                        }
                    });
                }


                break;

            case "homeServiceDetail":
                ServiceMainscreenAdapter.BrandViewHolder precautionViewHolder = ((ServiceMainscreenAdapter.BrandViewHolder) holder);
                ConstraintLayout view = precautionViewHolder.linear;
                TextView title = view.findViewById(R.id.txt_1);
                TextView pointTitle1 = view.findViewById(R.id.textView49);
                TextView pointTitle2 = view.findViewById(R.id.textView50);
                TextView pointTitle3 = view.findViewById(R.id.textView51);
                TextView pointSubTitle1 = view.findViewById(R.id.textView131);
                ImageView pointImage1 = view.findViewById(R.id.imageView15);
                ImageView pointImage2 = view.findViewById(R.id.imageView16);
                ImageView pointImage3 = view.findViewById(R.id.imageView17);
                // lato_medium is applied to the title and lato_regular to the point texts; both
                // fonts are looked up on every bind.
                Typeface bold = ResourcesCompat.getFont(context, R.font.lato_medium);
                Typeface Regular = ResourcesCompat.getFont(context, R.font.lato_regular);
                title.setTypeface(bold);
                pointTitle1.setTypeface(Regular);
                pointTitle2.setTypeface(Regular);
                pointTitle3.setTypeface(Regular);
                pointSubTitle1.setTypeface(Regular);
                title.setText(homeData.get(position).getTitle());
                pointSubTitle1.setText(homeData.get(position).getSubtitle());
                // Reads points 0, 1 and 2 directly, so the entry must carry at least three points.
                // Fewer throws IndexOutOfBoundsException, and any points beyond the third are not
                // shown.
                Glide.with(context).load(homeData.get(position).getPoints().get(0).getImageUrl()).into(pointImage1);
                Glide.with(context).load(homeData.get(position).getPoints().get(1).getImageUrl()).into(pointImage2);
                Glide.with(context).load(homeData.get(position).getPoints().get(2).getImageUrl()).into(pointImage3);

                pointTitle1.setText(homeData.get(position).getPoints().get(0).getTitle());
                pointTitle2.setText(homeData.get(position).getPoints().get(1).getTitle());
                pointTitle3.setText(homeData.get(position).getPoints().get(2).getTitle());
                break;

            case "clientReviews":
                ServiceMainscreenAdapter.ReviewsViewholder viewholder = ((ServiceMainscreenAdapter.ReviewsViewholder) holder);
                LinearLayout linear_reviews = viewholder.linear;

                TextView reviews_title = linear_reviews.findViewById(R.id.txt_select);
                TextView reviews_sub_title = linear_reviews.findViewById(R.id.textView33);

                reviews_title.setTypeface(reviews_title.getTypeface(), Typeface.BOLD_ITALIC);
                reviews_title.setText(homeData.get(position).getTitle());

                // Client reviews scroll sideways in a nested horizontal list fed by the entry's
                // clients.
                RecyclerView recyclerView_reviews = linear_reviews.findViewById(R.id.rec);
                LinearLayoutManager linearLayoutManagerm = new LinearLayoutManager(context);
                linearLayoutManagerm.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView_reviews.setLayoutManager(linearLayoutManagerm);
                recyclerView_reviews.setAdapter(new CustomerReviewsAdapter(homeData.get(position).getClients(), context));
                break;
        }


    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows nothing.
        return homeData.size();
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "coupon" and confirms with a
     * short toast.
     */
    private void copyToClipBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("coupon", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Saved to clip board", Toast.LENGTH_SHORT).show();
    }





    /**
     * Compares case-insensitively in a fixed order and returns the first match; for example,
     * "SCRATCHCARD" yields 4 (HOMESERVICESCRATCH). Anything else yields 0, which
     * onCreateViewHolder sends to the default layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (homeData.get(position).getType().equalsIgnoreCase("carousel")) {
            return CAROUSEL;
        } else if (homeData.get(position).getType().equalsIgnoreCase("gender")) {
            return CATEGORY;
        } else if (homeData.get(position).getType().equalsIgnoreCase("homeServiceDetail")) {
            return HOMESERVICEDETAIL;
        } else if (homeData.get(position).getType().equalsIgnoreCase("scratchCard")) {
            return HOMESERVICESCRATCH;
        } else if (homeData.get(position).getType().equalsIgnoreCase("brands")) {
            return BRANDS;
        } else if (homeData.get(position).getType().equalsIgnoreCase("reasons")) {
            return REASON;
        } else if (homeData.get(position).getType().equalsIgnoreCase("clientReviews")) {
            return REVIEWS;
        }
        else


            return 0;
    }



    /**
     * Sends the revealed code, with the stored user id and access token, as a ScratchCardUpdate on
     * Retrofit's asynchronous queue. Both callbacks do nothing, so the local redeemed flag set by
     * the caller stays true whatever the server answers.
     */
    private void updateScratchStatus(String code) {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        ScratchCardUpdate update = new ScratchCardUpdate();
        update.setUserId(CyreZaSharedPrefrence.getUserId());
        update.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        update.setCode(code);
        apiInterface.updateScratch(update).enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {


            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {

            }
        });

    }






    /**
     * Each holder below casts its root view to the type its inflated layout is expected to have. A
     * layout whose root is a different type throws ClassCastException when the holder is built.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout linear;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            linear= (LinearLayout) itemView;
        }
    }

    /**
     * Holds the scratch-card row root, which is searched for the before and after frames and the
     * scratch view.
     */
    public class HomeServiceScratchViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout linear;

        public HomeServiceScratchViewHolder(@NonNull View itemView) {
            super(itemView);
            linear= (RelativeLayout) itemView;
        }
    }

    /**
     * Holds the gender row root, which is searched for the title, the grid and the single-choice
     * image.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout linear;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
                linear= (ConstraintLayout) itemView;

        }
    }
    /**
     * Used for the homeServiceDetail row; its root holds the title and the three point images and
     * texts.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout linear;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            linear= (ConstraintLayout) itemView;

        }
    }

    /**
     * Created for brands rows; onBindViewHolder has no branch that fills it.
     */
    public class BrandHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout linear;

        public BrandHolder(@NonNull View itemView) {
            super(itemView);
            linear= (LinearLayout) itemView;
        }
    }

    public class MaleFemaleHolder extends RecyclerView.ViewHolder
    {
        private ConstraintLayout linear;

        public MaleFemaleHolder(@NonNull View itemView) {
            super(itemView);
            linear= (ConstraintLayout) itemView;

        }
    }

    /**
     * Holds the client reviews row root, which contains the title and the horizontal list.
     */
    public class ReviewsViewholder extends RecyclerView.ViewHolder
    {
        private LinearLayout linear;

        public ReviewsViewholder(@NonNull View itemView) {
            super(itemView);
            linear= (LinearLayout) itemView;
        }
    }


    /**
     * Created for reasons rows; no bind branch fills it.
     */
    public class ReasonHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout linear;

        public ReasonHolder(@NonNull View itemView) {
            super(itemView);
            linear= (LinearLayout) itemView;

        }
    }
    /**
     * Holds the carousel row root, which is searched for the SliderView.
     */
    public class ProductHomeTopSliderViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout linear;
        public ProductHomeTopSliderViewHolder(@NonNull View itemView) {
            super(itemView);
            linear= (LinearLayout) itemView;
        }
    }
}
