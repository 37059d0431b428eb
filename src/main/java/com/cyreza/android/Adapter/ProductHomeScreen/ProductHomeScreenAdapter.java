/*
 * Builds a home screen out of typed sections, one row for each ProductsHomeData entry.
 * getItemViewType maps each entry's type string, ignoring case, to a view type code, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then switches on the exact
 * type string and casts the holder to the class created for it. Category, brand, combo and offers
 * sections each host a nested grid RecyclerView with its own adapter over that entry's list. A
 * carousel shows either a slider or a single image, and a single-image section opens a messaging
 * app when tapped. Type strings that match nothing get a default row with no binding.
 */
package com.cyreza.android.Adapter.ProductHomeScreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Model.ProductsHome.ProductsHomeData;
import com.cyreza.android.R;
import com.cyreza.android.Utility.SpacingItemDecoration;
import com.cyreza.android.Utility.Tools;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;

public class ProductHomeScreenAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private ArrayList<ProductsHomeData> homeData;
    private Context context;
    /**
     * View type codes returned by getItemViewType and read back by onCreateViewHolder. Code 0 is
     * left for unrecognised types, which get DefaultViewHolder.
     */
    private final int  CAROUSEL=1, CATEGORY=2, BRAND=3, COMBO= 4, SINGLE = 5, DISCOUNTS = 6;
    /**
     * Passed unchanged to CategoriesAdapter and used nowhere else here.
     */
    private boolean isProduct;

    public ProductHomeScreenAdapter(ArrayList<ProductsHomeData> homeData , Context context, boolean isProduct ) {
        this.homeData=homeData;
        this.context=context;
        this.isProduct = isProduct;
    }

    /**
     * Each holder only keeps its root view, cast to the root class of its layout, and the cast
     * fails if that layout's root is a different class. Child views are looked up by id on every
     * bind rather than cached.
     */
    public class ProductHomeTopSliderViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout linear;
        public ProductHomeTopSliderViewHolder(View itemView)
        {
            super(itemView);
            linear=(LinearLayout) itemView;
        }
    }
    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout linear;
        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            linear=(ConstraintLayout) itemView;
        }
    }
    public class CombosViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout linear;
        public CombosViewHolder(View itemView)
        {
            super(itemView);
            linear=(ConstraintLayout) itemView;
        }
    }
    public class BrandViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout linear;
        public BrandViewHolder(View itemView)
        {
            super(itemView);
            linear=(ConstraintLayout) itemView;
        }
    }
    /**
     * Holder for the singleImage section, inflated from prod_top_slidernew.
     */
    public class ConsulationViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout linear;
        public ConsulationViewHolder(View itemView)
        {
            super(itemView);
            linear=(LinearLayout) itemView;
        }
    }
    public class DiscountsViewHolder extends RecyclerView.ViewHolder{

        private ConstraintLayout linear;
        public DiscountsViewHolder(View itemView)
        {
            super(itemView);
            linear=(ConstraintLayout) itemView;
        }
    }

    /**
     * Used for type code 0, that is, for any type string that is not recognised.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout linear;
        public DefaultViewHolder(View itemView)
        {
            super(itemView);
            linear=(LinearLayout) itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every branch inflates with attachToRoot set to false, because RecyclerView attaches the
        // item view itself.
        if(viewType == CATEGORY){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.product_home_category,parent,false);
            return new CategoryViewHolder(view);
        }else if(viewType == BRAND){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.product_home_brand,parent,false);
            return new BrandViewHolder(view);
        }else if(viewType == COMBO){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.product_home_combos,parent,false);
            return new CombosViewHolder(view);
        }else if(viewType == CAROUSEL){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.prod_top_slider,parent,false);
            return new ProductHomeTopSliderViewHolder(view);
        }

        else if(viewType == DISCOUNTS){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.product_discount_brand,parent,false);
            return new DiscountsViewHolder(view);
        }  else if(viewType == SINGLE){
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.prod_top_slidernew,parent,false);
            return new ConsulationViewHolder(view);
        } else{
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default,parent,false);
            return new DefaultViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {

        // The casts below assume that getItemViewType produced the view type matching this string
        // for the same position.
        switch (homeData.get(position).getType()){
            case "category":
                ConstraintLayout linear = ((CategoryViewHolder) holder).linear;
                TextView txtSelect = linear.findViewById(R.id.textView32);
                TextView txtSubTitle = linear.findViewById(R.id.textView33);
                // Bold italic is applied on top of the current typeface, and each title gets a
                // trailing space appended.
                txtSelect.setTypeface(txtSelect.getTypeface(), Typeface.BOLD_ITALIC);
                txtSelect.setText(homeData.get(position).getTitle() + " ");
                RecyclerView rec_category = linear.findViewById(R.id.rec_category);
                // A new layout manager and a new adapter are set on every bind, so the nested grid
                // is rebuilt from the entry's data each time the row is shown.
                rec_category.setLayoutManager(new GridLayoutManager(context, 2));
                // A reused nested RecyclerView keeps its decorations, so one is added only when
                // none exists yet. Without this check, each rebind would stack another spacing
                // decoration.
                if (rec_category.getItemDecorationCount() == 0)
                    rec_category.addItemDecoration(new SpacingItemDecoration(2, Tools.dpToPx(context, 6), true));
                rec_category.setHasFixedSize(true);
                // Turning nested scrolling off leaves the scrolling to the outer list.
                rec_category.setNestedScrollingEnabled(false);
                rec_category.setAdapter(new CategoriesAdapter(context, homeData.get(position).getCategories(), isProduct));

                break;


            case "singleImage":
                ImageView img_consult = ((ConsulationViewHolder) holder).linear.findViewById(R.id.img_consult);
                Glide.with(context).load(homeData.get(position).getImageUrl()).into(img_consult);
                // The click first checks that the package is installed, and shows a toast instead
                // of starting an activity when it is absent.
                img_consult.setOnClickListener(v -> {
                    if(appInstalledOrNot("com.whatsapp")){
                        openWhatsApp();
                    }else{
                        Toast.makeText(context, "whatsapp not found", Toast.LENGTH_SHORT).show();
                    }
                });

                break;

            case "brand":
                ConstraintLayout linear3 = ((BrandViewHolder) holder).linear;
                TextView txtSelect3 = linear3.findViewById(R.id.txt_select);
                TextView txtSubTitle3 = linear3.findViewById(R.id.textView33);
                txtSelect3.setTypeface(txtSelect3.getTypeface(), Typeface.BOLD_ITALIC);
                txtSelect3.setText(homeData.get(position).getTitle() + " ");
                txtSubTitle3.setText(homeData.get(position).getSubtitle() + " ");
                RecyclerView rec_brand = linear3.findViewById(R.id.rec_brand);
                rec_brand.setLayoutManager(new GridLayoutManager(context, 2));
                rec_brand.setHasFixedSize(true);
                rec_brand.setNestedScrollingEnabled(false);
                // The brand grid is fed getCategories(), the same accessor the category section
                // uses.
                rec_brand.setAdapter(new ProductBrandAdapter(context, homeData.get(position).getCategories()));

                break;

            case "combo":
                ConstraintLayout linear4 = ((CombosViewHolder) holder).linear;
                TextView txtSelect4 = linear4.findViewById(R.id.textView32);
                TextView txtSubTitle4 = linear4.findViewById(R.id.textView33);
                txtSelect4.setTypeface(txtSelect4.getTypeface(), Typeface.BOLD_ITALIC);
                txtSelect4.setText(homeData.get(position).getTitle() + " ");
                txtSubTitle4.setText(homeData.get(position).getSubtitle() + " ");
                RecyclerView rec_combos = linear4.findViewById(R.id.rec_combos);
                rec_combos.setLayoutManager(new GridLayoutManager(context, 2));
                rec_combos.setHasFixedSize(true);
                rec_combos.setNestedScrollingEnabled(false);
                // The combo section binds like the brand section, but with its own layout ids and
                // ProductCombosAdapter.
                rec_combos.setAdapter(new ProductCombosAdapter(context, homeData.get(position).getCategories()));
                break;

            case "offers":
                // The offers section sets only the title typeface, not its text, and uses a
                // three-column grid. ProductDiscountAdapter shows at most three items, so the
                // offers fill one row.
                ConstraintLayout discount = ((DiscountsViewHolder) holder).linear;
                TextView txtSelect2 = discount.findViewById(R.id.txt_select);
                TextView txtSubTitle2 = discount.findViewById(R.id.textView33);
                txtSelect2.setTypeface(txtSelect2.getTypeface(), Typeface.BOLD_ITALIC);
                RecyclerView rec_discount = discount.findViewById(R.id.rec_discount);
                rec_discount.setLayoutManager(new GridLayoutManager(context, 3));
                if (rec_discount.getItemDecorationCount() == 0)
                    rec_discount.addItemDecoration(new SpacingItemDecoration(3, Tools.dpToPx(context,6), true));
                rec_discount.setHasFixedSize(true);
                rec_discount.setNestedScrollingEnabled(false);
                rec_discount.setAdapter(new ProductDiscountAdapter(context, homeData.get(position).getOffers()));
                break;


            case "carousel":
                LinearLayout linear1=((ProductHomeTopSliderViewHolder) holder).linear;
                SliderView slider = (SliderView) linear1.findViewById(R.id.imageSlider);
                ImageView image = linear1.findViewById(R.id.iv_auto_image_slider);

                // a single banner is shown as a plain image instead of a slider
                if(homeData.get(position).getImages().size() < 2){
                    image.setVisibility(View.VISIBLE);
                    slider.setVisibility(View.GONE);
                    // An empty image list passes null to Glide instead of calling get(0) on an
                    // empty list. A list of one image loads that image's URL.
                    Glide.with(context).load(homeData.get(position).getImages().isEmpty() ? null : homeData.get(position).getImages().get(0).getImageUrl()).into(image);
                }else{
                    image.setVisibility(View.GONE);
                    slider.setVisibility(View.VISIBLE);
                    // With two or more images, the slider advances every 10 seconds through a
                    // TopSliderAdapter over the whole list.
                    slider.setScrollTimeInSec(10);
                    slider.setSliderAdapter(new TopSliderAdapter(homeData.get(position).getImages(), context));
                    slider.setIndicatorAnimation(IndicatorAnimations.WORM);
                    slider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                }

                break;

            // Unrecognised types bind nothing, so their DefaultViewHolder layout is shown exactly
            // as inflated.
            default:
                break;
        }

    }

    /**
     * Builds an ACTION_VIEW intent limited to the messaging app's package. Its data is a send link
     * carrying a fixed phone number and a preset consultation message, and the intent is started
     * from context. The caller checks first that the package is installed.
     */
    private void openWhatsApp() {

        Uri location = Uri.parse("geo:0,0?q=1600+Amphitheatre+Parkway,+Mountain+View,+California");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, location);

        Intent sendIntent = new Intent("android.intent.action.MAIN");
        sendIntent.setAction(Intent.ACTION_VIEW);
        sendIntent.setPackage("com.whatsapp");
        String message = "Hi,\nI want to consult a Skin and Hair Expert to know which home care product would suite me the most..";
        sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000000&text="+message));
        context.startActivity(sendIntent);

        Uri uri = Uri.parse("smsto:"+"+910000000000");
    }

    /**
     * Returns true when getPackageInfo finds the named package. NameNotFoundException, which that
     * call throws for a package that is not installed, becomes false.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    @Override
    public int getItemCount() {
        // One row per section entry, so an empty list shows nothing.
        return homeData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Matching here ignores case. For example, "Offers" gives DISCOUNTS (6) and an unknown
        // "banner" gives 0.
        if (homeData.get(position).getType().equalsIgnoreCase("carousel"))
            return CAROUSEL;
        else if (homeData.get(position).getType().equalsIgnoreCase("category"))
            return CATEGORY;
        else if (homeData.get(position).getType().equalsIgnoreCase("brand"))
            return BRAND;
        else if (homeData.get(position).getType().equalsIgnoreCase("combo"))
            return COMBO;
        else if (homeData.get(position).getType().equalsIgnoreCase("singleImage"))
            return SINGLE;
        else if (homeData.get(position).getType().equalsIgnoreCase("offers"))
            return DISCOUNTS;
        else
            return 0;
    }
}
