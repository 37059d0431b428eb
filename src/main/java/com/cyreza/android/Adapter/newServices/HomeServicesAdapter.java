/*
 * Renders salon services as list cards, each with name, brand, prices, deal savings, flash-sale
 * details and an add/remove quantity control. onBindViewHolder passes each data row to
 * setListStuff, which finds every child view, fills it from the Service at that position and sets
 * the click handlers. Tapping add tells the optional ServiceSelectedListener, then addStuff looks
 * at how the service is built. It may post an AddServiceEvent on the default EventBus, open a
 * dialog or bottom sheet where the user picks brands, products, additions, upgrades or combo
 * contents, or only log. Removing is left to the DecrementQuantity callback, and a
 * shared-preference flag picks the host activity that dialogs attach to.
 */
package com.cyreza.android.Adapter.newServices;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Fragment.ServiceFragments.ComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.NewComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.ServiceSpecificDialogFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slab;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.R;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.SalonServicePageActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the caller's list by reference and reads it at click time as well as bind time, so
 * listeners always act on whatever Service sits at their position when tapped.
 */
public class HomeServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = HomeServicesAdapter.class.getSimpleName();
    /**
     * Rows to render; each element's getTypeIndex also picks its view type, so data, progress and
     * default rows share one list.
     */
    private List<Service> list;
    /**
     * Slab definitions: serialized whole into ServiceSpecificDialogFragment, and searched by slab
     * id when a combo package is added.
     */
    private Slabs slabs;
    /**
     * Cart passed as JSON to ServiceSpecificDialogFragment; its parlor id is also read when a
     * newCombo sheet opens.
     */
    private UserCart user_cart;
    private HomeResponse home_response;
    /**
     * Told about every add tap with name, category id and deal price cut to int; may be null, in
     * which case add still proceeds.
     */
    private ServiceSelectedListener listener;
    /**
     * The only route for the minus button; the adapter never lowers a quantity itself, so the
     * caller must update the list and rebind.
     */
    private DecrementQuantity decrementQuantity;

    /**
     * Swaps the whole list and redraws every row; nothing is diffed, so scroll-position animations
     * are lost.
     */
    public void setList(List<Service> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * All collaborators are fixed at construction; listeners may be null but slabs, cart and home
     * response are serialized as given when a dialog opens.
     */
    public HomeServicesAdapter(List<Service> list, Slabs slabs, UserCart user_cart, HomeResponse home_response, ServiceSelectedListener listener, DecrementQuantity decrementQuantity) {
        this.list = list;
        this.slabs = slabs;
        this.user_cart = user_cart;
        this.home_response = home_response;
        this.listener = listener;
        this.decrementQuantity = decrementQuantity;
    }

    /**
     * Leaves the list null; getItemCount and getItemViewType both handle that by reporting an
     * empty adapter.
     */
    public HomeServicesAdapter() {
    }

    private AppEventsLogger logger;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type comes from getItemViewType, i.e. the row's type index: 0 builds a service
        // card, 100 a progress row, and any other value the default layout.
        switch (i) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_services_new, viewGroup, false);
                return new HomeServicesAdapter.DataViewHolder(view);
            case 100:
                View progressView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_progress, viewGroup, false);
                return new HomeServicesAdapter.ProgressViewHolder(progressView);
            default:
                View default_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_default, viewGroup, false);
                return new HomeServicesAdapter.DefaultViewHolder(default_view);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only type-0 rows are filled; progress and default rows stay as inflated. The cast holds
        // because type 0 is always inflated as a DataViewHolder.
        if (list.get(i).getTypeIndex() == 0) {
            LinearLayout linearLayout = ((DataViewHolder) viewHolder).linear_;
            linearLayout.setVisibility(View.VISIBLE);
            setListStuff(linearLayout, i);
        }
    }

    /**
     * Looks up every child by id on each bind instead of caching them in the holder, then resets
     * visibility, text and paint flags for each part. Every branch sets state explicitly because
     * the card may be a recycled view still showing another service. pos is captured by the click
     * listeners below.
     */
    private void setListStuff(final LinearLayout convertView, final int pos) {
        // Copy of pos used only by the linear_add_ listener; it always holds the same value as
        // pos.
        int posi =pos;
        Context context = convertView.getContext();
        LinearLayout linearLayout_main = convertView.findViewById(R.id.linearLayoutTop);
        LinearLayout linear_1 = convertView.findViewById(R.id.linear_1);
        ImageView img_service_type_icon = convertView.findViewById(R.id.img_);

        LinearLayout linear_layout_show_detail = convertView.findViewById(R.id.linear_layout_show_detail);
        LinearLayout linear_header_show_details = convertView.findViewById(R.id.linear_header_show_details);

        TextView txt_service_name = convertView.findViewById(R.id.txt_name);
        TextView txt_brand_name = convertView.findViewById(R.id.txt_brand_name);
        TextView dot = convertView.findViewById(R.id.dot);

        // Both fonts are fetched on every bind; ResourcesCompat returns null if the font resource
        // can't be loaded, which setTypeface accepts.
        Typeface typeface_bold = ResourcesCompat.getFont(context, R.font.lato_bold);
        Typeface typeface_regular = ResourcesCompat.getFont(context, R.font.lato_regular);
        txt_service_name.setTypeface(typeface_bold);
        txt_brand_name.setTypeface(typeface_regular);
        dot.setTypeface(typeface_bold);
        dot.setText("\u2022"); // for small dot

        ImageView down_arrow = convertView.findViewById(R.id.imgshowdetails);
        // The details arrow is made visible on every card, whatever the service type.
        down_arrow.setVisibility(View.VISIBLE);
        LinearLayout ll_price = convertView.findViewById(R.id.linearlayout_for_price);
        TextView itemHolder_txt_dealType_percentage = convertView.findViewById(R.id.txt_save_per);

        TextView itemHolder_txt_old_price = convertView.findViewById(R.id.txt_menu_price);
        itemHolder_txt_old_price.setTypeface(typeface_regular);
        TextView itemHolder_txt_new_price = convertView.findViewById(R.id.txt_price);


        RelativeLayout adapter_new_relative_flash_buy = convertView.findViewById(R.id.rl_layout_for_flash);
        TextView txt_flash_service_hours = convertView.findViewById(R.id.txt_sale_left);

        LinearLayout showlayout = convertView.findViewById(R.id.ll_service_detail);
        LinearLayout showlayout1 = convertView.findViewById(R.id.ll_package_contain);

        LinearLayout show_layout_desc = convertView.findViewById(R.id.linear_description);
        // The description panel starts hidden on each bind; nothing in this method fills
        // show_description_details.
        show_layout_desc.setVisibility(View.GONE);
        TextView show_description_details = convertView.findViewById(R.id.txt_description);

        LinearLayout linear_flash =  convertView.findViewById(R.id.linear_flash);
        ImageView flash_sale = convertView.findViewById(R.id.img_flashSale);
        TextView itemHolder_txt_new_price_flash = convertView.findViewById(R.id.txt_flash_price);

        LinearLayout linear_end = convertView.findViewById(R.id.linear_end);
        LinearLayout linear_add_remove = convertView.findViewById(R.id.linear_add_remove);
        LinearLayout linear_remove = convertView.findViewById(R.id.linear_remove);
        TextView txt_quantity = convertView.findViewById(R.id.txt_quantity);

        LinearLayout linear_add = convertView.findViewById(R.id.linear_add);
        LinearLayout linear_add_ = convertView.findViewById(R.id.linear_add_);

        LinearLayout linear_validity_ = convertView.findViewById(R.id.linear_validity_);
        TextView txt_validity_ = convertView.findViewById(R.id.txt_validity_);
        TextView txt_discount_ = convertView.findViewById(R.id.txt_discount_);

        ImageView img_share = convertView.findViewById(R.id.img_share);
        TextView txt_expiry = convertView.findViewById(R.id.txt_expiry_sale);

        LinearLayout linear_category = convertView.findViewById(R.id.linear_category);
        TextView txt_subcategory = convertView.findViewById(R.id.txt_subcategory);
        TextView txt_category = convertView.findViewById(R.id.txt_category);
        View border_category = convertView.findViewById(R.id.border_category);

        LinearLayout linearTime = convertView.findViewById(R.id.linearTime);
        TextView txtTime = convertView.findViewById(R.id.txtTime);
        txtTime.setTypeface(typeface_regular);


        // The position is stored as the header's tag so its click listener reads the row index
        // from the tapped view.
        linear_header_show_details.setTag(pos);

        // A null estimated time hides the whole time row; otherwise the raw value gets " minutes"
        // appended, e.g. "45" shows "45 minutes".
        if(list.get(pos).getEstimatedTime()!=null){
            txtTime.setText(list.get(pos).getEstimatedTime()+" minutes");
            linearTime.setVisibility(View.VISIBLE);
        }else{
            linearTime.setVisibility(View.GONE);
        }



        // The brand line appears only when prices is non-empty, the first price has a brand
        // holder, that holder lists at least one brand and the first brand has a name. The dot
        // separator is shown or hidden together with the brand name.
        if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() != 0 && list.get(pos).getPrices().get(0).getBrand() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().size() != 0) {
            if (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getName() != null) {
                txt_brand_name.setVisibility(View.VISIBLE);
                dot.setVisibility(View.VISIBLE);
                txt_brand_name.setText(list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getName());
            } else {
                txt_brand_name.setVisibility(View.GONE);
                dot.setVisibility(View.GONE);
            }
        } else {
            txt_brand_name.setVisibility(View.GONE);
            dot.setVisibility(View.GONE);
        }

        // Detail lines are rebuilt from scratch; removeAllViews must run first or a recycled card
        // would keep rows from the service it showed before.
        if (list.get(pos).getServiceDetail() != null && list.get(pos).getServiceDetail().size() > 0) {
            showlayout.setVisibility(View.VISIBLE);

            showlayout1.removeAllViews();

            for (int i = 0; i < list.get(pos).getServiceDetail().size(); i++) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so layout_ attributes on the item's root are
                // dropped and LinearLayout defaults apply when it is added.
                View view = layoutInflater.inflate(R.layout.product_item_description_dot, null);
                TextView content = view.findViewById(R.id.txt_desc);
                content.setTypeface(typeface_regular);
                // Each line reads "title - description" with the title bold, small and black. Null
                // fields are concatenated as the text "null".
                content.setText(Html.fromHtml("<html><body><font color=black><small><b>" + list.get(pos).getServiceDetail().get(i).getTitle() + "</b></small></font></body></html>" + " - " + "<small>" + list.get(pos).getServiceDetail().get(i).getDescription() + "</small>"));

                showlayout1.addView(view);
            }
        } else {
            showlayout.setVisibility(View.GONE);
        }

        // A null category name hides the category header; otherwise it shows, with its border only
        // on the first element of a subtitle group.
        if (list.get(pos).getCategoryName() == null) {
           linear_category.setVisibility(View.GONE);
        } else {
            linear_category.setVisibility(View.VISIBLE);
            txt_category.setText(list.get(pos).getCategoryName());
            if (list.get(pos).isFirstSubtitleElement()) {
                border_category.setVisibility(View.VISIBLE);
            } else {
                border_category.setVisibility(View.GONE);
            }
        }
        // card colours cycle every four positions
        int wdf = pos % 4;

        // Card colour repeats every four rows: remainder 0 is pink, 2 is blue, 1 and 3 are white,
        // and the add button's background matches. For example position 6 gives 6 % 4 = 2, a blue
        // card.
        if (wdf == 2) {
            linearLayout_main.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
            linear_add_.setBackgroundResource(R.drawable.drawable_blue);
        } else if (wdf == 0) {
            linearLayout_main.setBackgroundColor(context.getResources().getColor(R.color.pink_red));
            linear_add_.setBackgroundResource(R.drawable.drawable_pink);
        } else if (wdf == 1) {
            linearLayout_main.setBackgroundColor(context.getResources().getColor(R.color.white));
            linear_add_.setBackgroundResource(R.drawable.linear_add_btn);
        } else if (wdf == 3) {
            linearLayout_main.setBackgroundColor(context.getResources().getColor(R.color.white));
            linear_add_.setBackgroundResource(R.drawable.linear_add_btn);
        }


        txt_service_name.setText(list.get(pos).getName());

        // A positive quantity swaps the add button for the stepper with the count, e.g. quantity 2
        // shows "2"; zero or less shows only the add button.
        if (list.get(pos).getQuantity() > 0) {
            txt_quantity.setText(list.get(pos).getQuantity() + "");
            linear_add_.setVisibility(View.GONE);
            linear_add_remove.setVisibility(View.VISIBLE);
        } else {
            linear_add_.setVisibility(View.VISIBLE);
            linear_add_remove.setVisibility(View.GONE);
        }

        // The flash icon is loaded every bind even when the flash block ends up hidden.
        Glide.with(context).load(R.drawable.ic_flash_new_).into(flash_sale);
        // For a flash sale the regular price is struck through and the flash price shown in bold
        // beside it, with expiry text from expiryShow and the coupons left.
        if (list.get(pos).isFlashSale()) {
            linear_flash.setVisibility(View.VISIBLE);
            adapter_new_relative_flash_buy.setVisibility(View.VISIBLE);
            txt_expiry.setText("Expiry : " + expiryShow(list.get(pos).getExpiryDate()));
            txt_expiry.setTypeface(null, Typeface.ITALIC);
            txt_flash_service_hours.setText(list.get(pos).getCouponLeft() + " Coupon Left");

            // The strike-through bit is OR-ed into the existing flags; the else branch clears it,
            // since paint flags survive view recycling.
            itemHolder_txt_new_price.setPaintFlags(itemHolder_txt_new_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Math.round on the flash price rounds half up before the cast, e.g. 499.5 shows as
            // 500.
            int newGeneratedCode = (int) Math.round(list.get(pos).getFlashSalePrice());
            itemHolder_txt_new_price_flash.setText(AppConstant.CURRENCY + newGeneratedCode);
            itemHolder_txt_new_price_flash.setTypeface(null, Typeface.BOLD);
            itemHolder_txt_new_price.setTypeface(null, Typeface.NORMAL);

        } else {
            // AND with the inverted flag removes only the strike-through bit and keeps every other
            // paint flag.
            itemHolder_txt_new_price.setPaintFlags(itemHolder_txt_new_price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            itemHolder_txt_new_price.setTypeface(null, Typeface.BOLD);

            linear_flash.setVisibility(View.GONE);
            adapter_new_relative_flash_buy.setVisibility(View.GONE);
        }
        // Final so the add listeners can capture it; it is true only for "combo" and "newCombo"
        // deal types, which addStuff sends to the bottom sheets.
        final boolean is_package;
        // Deal type is compared without regard to case, so "COMBO" and "Combo" are packages too; a
        // null deal type throws here.
        if (list.get(pos).getDealType().equalsIgnoreCase("combo") || (list.get(pos).getDealType().equalsIgnoreCase("newCombo"))) {
            txt_subcategory.setVisibility(View.GONE);

            // With a deal id the menu price is struck through and the saving is integer math. Menu
            // 1000, deal 750: 100 - 75000 / 1000 = 25, "Save 25%". Division truncates, so menu
            // 999, deal 700 gives 70000 / 999 = 70 and shows 30%.
            if (list.get(pos).getDealId() != null) { //deal
                int total = (int) list.get(pos).getMenuPrice();
                int dealPrice = (int) list.get(pos).getDealPrice();
                itemHolder_txt_old_price.setText(AppConstant.CURRENCY + total);
                Paint paint = new Paint();
                paint.setColor(context.getResources().getColor(R.color.fontColor));
                itemHolder_txt_old_price.setPaintFlags(itemHolder_txt_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                int percentage = 100 - dealPrice * 100 / total;
                itemHolder_txt_dealType_percentage.setText("Save " + percentage + "%");
                itemHolder_txt_dealType_percentage.setVisibility(View.VISIBLE);
                itemHolder_txt_old_price.setVisibility(View.VISIBLE);
            } else {
                itemHolder_txt_dealType_percentage.setVisibility(View.GONE);
                itemHolder_txt_old_price.setVisibility(View.GONE);
            }

            // show image combo
            img_service_type_icon.setImageResource(R.drawable.ic_package);
            // The package price shown and checked against discount tiers is the deal price with
            // its fraction dropped.
            int price_ = (int) list.get(pos).getDealPrice();
            itemHolder_txt_new_price.setText(AppConstant.CURRENCY + price_);
            // Only the first three stored discount tiers are checked, in order, and the first
            // match wins. Tiers 0 and 1 include min but exclude max, tier 2 includes both ends.
            // With tier 0 spanning 0 to 2000, a price of 1999 matches it, while 2000 falls through
            // to tier 1.
            if (CyreZaSharedPrefrence.getDiscount(context) != null && CyreZaSharedPrefrence.getDiscount(context).size()>0) {
                if (price_ >= CyreZaSharedPrefrence.getDiscount(context).get(0).getMin() && price_ < CyreZaSharedPrefrence.getDiscount(context).get(0).getMax()) {
                    linear_validity_.setVisibility(View.VISIBLE);
                    txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(0).getDiscountPercent() + "% Package Discount Included");
                } else if (CyreZaSharedPrefrence.getDiscount(context).size() > 1 && price_ >= CyreZaSharedPrefrence.getDiscount(context).get(1).getMin() && price_ < CyreZaSharedPrefrence.getDiscount(context).get(1).getMax()) {
                    linear_validity_.setVisibility(View.VISIBLE);
                    txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(1).getDiscountPercent() + "% Package Discount Included");
                } else if (CyreZaSharedPrefrence.getDiscount(context).size() > 2 && price_ >= CyreZaSharedPrefrence.getDiscount(context).get(2).getMin() && price_ <= CyreZaSharedPrefrence.getDiscount(context).get(2).getMax()) {
                    linear_validity_.setVisibility(View.VISIBLE);
                    txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(2).getDiscountPercent() + "% Package Discount Included");
                } else {
                    linear_validity_.setVisibility(View.GONE);
                }
            }else{
                linear_validity_.setVisibility(View.GONE);
            }
            is_package = true;
        } else {
            // Non-package cards never show the package discount row.
            linear_validity_.setVisibility(View.GONE);

            // The subtitle shows only on the first element of its group, and its font is created
            // from the asset on every bind.
            if (list.get(pos).isFirstSubtitleElement()) {
                txt_subcategory.setVisibility(View.VISIBLE);
                txt_subcategory.setText(list.get(pos).getSubTitle());
                Typeface tf = Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/Lato-Medium.ttf");
                txt_subcategory.setTypeface(tf);
            } else {
                txt_subcategory.setVisibility(View.GONE);
            }

            if (list.get(pos).getDealId() != null) {

                // card view having deal
                img_service_type_icon.setImageResource(R.drawable.ic_deal_icon); // icon for type

                itemHolder_txt_dealType_percentage.setVisibility(View.VISIBLE);
                itemHolder_txt_old_price.setVisibility(View.VISIBLE);

                // For "chooseOnePer" the deal price is a percent off the menu price. Menu 1000,
                // deal 15: 15 / 100.0 * 1000 = 150, cast to 150, so the price is 850. The result
                // is a double, so it prints with a decimal part, and the saving label shows the
                // deal price itself.
                if (list.get(pos).getDealType().equalsIgnoreCase("chooseOnePer")) {
                    double price = list.get(pos).getMenuPrice() - (int) (list.get(pos).getDealPrice() / 100.0 * list.get(pos).getMenuPrice());
                    itemHolder_txt_new_price.setText(AppConstant.CURRENCY + price); //deal price
                    itemHolder_txt_dealType_percentage.setText("Save " + list.get(pos).getDealPrice() + "%");
                } else {
                    // Other deal types treat the deal price as a final amount and measure the
                    // saving against the first price entry. Price 800, deal 600: 100 - 60000 / 800
                    // = 25, "Save 25%".
                    int newDeal = (int) list.get(pos).getDealPrice();
                    int oldDeal = (int) (list.get(pos).getPrices().get(0).getPrice());
                    itemHolder_txt_new_price.setText(AppConstant.CURRENCY + newDeal);//deal price
                    int percentage = 100 - newDeal * 100 / oldDeal;
                    itemHolder_txt_dealType_percentage.setText("Save " + percentage + "%");
                }

                //When deal contain addition
                if (list.get(pos).getPrices().get(0).getAdditions() != null && list.get(pos).getPrices().get(0).getAdditions().size() > 0) {
                    if (list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes() != null && list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().size() > 0) {
                        int size = list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().size();
                        int newDeal = (int) list.get(pos).getDealPrice();
                        int price = (int) (list.get(pos).getPrices().get(0).getPrice()
                                + (list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().get(size - 1).getAdditions()));

                        itemHolder_txt_old_price.setText(AppConstant.CURRENCY + price);
                        int percentage = 100 - newDeal * 100 / price;
                        itemHolder_txt_dealType_percentage.setText("Save " + percentage + "%");
                    } else {
                        // With an addition group that has no types, the base price is shown as a
                        // double and the saving label keeps the value set above.
                        double price = list.get(pos).getPrices().get(0).getPrice();
                        itemHolder_txt_old_price.setText(AppConstant.CURRENCY + price);
                    }
                } else {
                    double price = list.get(pos).getPrices().get(0).getPrice();
                    itemHolder_txt_old_price.setText(AppConstant.CURRENCY + price);
                }
                // Every deal card, whichever branch ran, ends with its crossed-out price struck
                // through.
                itemHolder_txt_old_price.setPaintFlags(itemHolder_txt_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                is_package = false;
            } else {

                //CARD VIEW WITHOUT DEAL, showing individual published prices
                img_service_type_icon.setImageResource(R.drawable.ic_radio_empty_small);

                // Without a deal only the first price entry is shown, truncated to int, and the
                // saving and old-price fields are hidden.
                itemHolder_txt_new_price.setText(AppConstant.CURRENCY + (int) (list.get(pos).getPrices().get(0).getPrice()));

                itemHolder_txt_dealType_percentage.setVisibility(View.GONE);
                itemHolder_txt_old_price.setVisibility(View.GONE);
                is_package = false;
            }

            // Only non-package cards get this header listener. It reads the row from the tag set
            // above and opens a description fragment with the name, description and estimated time
            // of the service at that row.
            linear_header_show_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posit = (int) v.getTag();
                    ServiceDesciptionFragment serviceDesciptionFragment = new ServiceDesciptionFragment();
                    Bundle bundles = new Bundle();
                    bundles.putString("com.cyreza.service.name", list.get(posit).getName());
                    bundles.putString("com.cyreza.service.description", list.get(posit).getDescription());
                    bundles.putString("com.cyreza.service.time", list.get(posit).getEstimatedTime());
                    serviceDesciptionFragment.setArguments(bundles);

                    // The flag picks which activity the tapped view's context is cast to, so the
                    // context must really be that activity. This call uses getFragmentManager
                    // while addStuff uses getSupportFragmentManager.
                    if(CyreZaSharedPrefrence.getHomeServiceNew())
                        serviceDesciptionFragment.show(((SalonHomeServicePageActivity) v.getContext()).getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);
                    else
                        serviceDesciptionFragment.show(((SalonServicePageActivity) v.getContext()).getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);
                }
            });

        }

        // The listener is told before addStuff runs, so it hears of every tap, including ones
        // where addStuff only opens a dialog that the user may cancel.
        linear_add_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(list.get(posi).getName(), list.get(posi).getCategoryId(), (int) list.get(posi).getDealPrice());

                }
                addStuff(pos, is_package, v.getContext());
            }
        });


        // The plus button behaves the same as the add button; the quantity read here only feeds
        // the log line.
        linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    int quantity = list.get(pos).getQuantity();
                    Log.e(TAG, "Add Name : " + list.get(pos).getName() + "\nQty : " + quantity);
                    listener.onClick(list.get(pos).getName(), list.get(pos).getCategoryId(), (int) list.get(pos).getDealPrice());

                }

                addStuff(pos, is_package, v.getContext());
            }
        });

        // Removing only logs and forwards the Service and its deal price cut to int; with no
        // DecrementQuantity set, the tap has no effect beyond the log.
        linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int quantity = list.get(pos).getQuantity();
                Log.e(TAG, "Remove Name : " + list.get(pos).getName() + "\nQty : " + quantity);
                if (decrementQuantity != null)
                    decrementQuantity.onClick(list.get(pos), (int) list.get(pos).getDealPrice());

            }
        });
    }

    /**
     * Tests run in order and the first match wins: (1) no brands, additions, upgrades or packages
     * adds at once; (2) more than one brand or any addition opens the service dialog; (3) no
     * brands or additions but upgrades or packages opens it with add_service true; (4) one brand
     * with at most one product and nothing else adds at once via singleBrandProduct; (5) the same
     * brand shape with upgrades or packages opens it with add_ true; (6) a brand with several
     * products opens it. Anything else only logs.
     */
    private void addStuff(int pos, boolean is_package, Context context) {

        // Stays null for non-package rows, and for packages whose slab id matches no entry in
        // slabs.
        Slab slab = null;
        if (!is_package) {
            if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0
                    && (list.get(pos).getPrices().get(0).getBrand() == null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() < 1)
                    && (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1)
                    && (list.get(pos).getUpgrades() == null || list.get(pos).getUpgrades().size() < 1)
                    && (list.get(pos).getPackages() == null || list.get(pos).getPackages().size() < 1)) {
                //normal

                Log.i("ispeha", "i'm in 1");
                // Plain services go straight to the cart event without any dialog.
                addService(list.get(pos));
                int netPrice = (int) list.get(pos).getMenuPrice() - (int) (list.get(pos).getDealPrice() / 100.0 * list.get(pos).getMenuPrice());
                Math.round((netPrice * CyreZaSharedPrefrence.getServiceTax()));
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0
                    && ((list.get(pos).getPrices().get(0).getBrand() != null && list.get(pos).getPrices().get(0).getBrand().getBrands() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().size() > 1)
                    || (list.get(pos).getPrices().get(0).getAdditions() != null && list.get(pos).getPrices().get(0).getAdditions().size() > 0))) {
                //brands or additions

                Log.i("ispeha", "i'm in 2");

                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();

                // The dialog gets JSON strings, not the objects, so edits it makes don't touch
                // this adapter's service, cart, slabs or home response.
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response",new Gson().toJson(home_response, HomeResponse.class));
                // The two booleans are the only arguments that differ between dialog branches:
                // branch 2 sends false/false, 3 true/false, 5 false/true and 6 false/false.
                bundle.putBoolean("add_service", false);
                bundle.putBoolean("add_", false);
                serviceSpecificDialogFragment.setArguments(bundle);

                // The flag decides which host activity the context is cast to; the dialog's tag is
                // this class's simple name.
                if(CyreZaSharedPrefrence.getHomeServiceNew())
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                else
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 &&
                    (list.get(pos).getPrices().get(0).getBrand() == null || list.get(pos).getPrices().get(0).getBrand().getBrands() == null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() < 1) &&
                    (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) &&
                    //when upgrades and packages are there
                    ((list.get(pos).getUpgrades() != null && list.get(pos).getUpgrades().size() > 0) || (list.get(pos).getPackages() != null && list.get(pos).getPackages().size() > 0))) {
                //only upgrades
                Log.i("ispeha", "i'm in 3");

                // Same arguments as branch 2 except add_service is true, for services whose extra
                // choices are only upgrades or packages.
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response",new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", true);
                bundle.putBoolean("add_", false);
                serviceSpecificDialogFragment.setArguments(bundle);

                if(CyreZaSharedPrefrence.getHomeServiceNew())
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                else
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 &&
                    (list.get(pos).getPrices().get(0).getBrand() != null || list.get(pos).getPrices().get(0).getBrand().getBrands() != null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() == 1) &&
                    (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) &&
                    (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) &&
                    ((list.get(pos).getUpgrades() == null || list.get(pos).getUpgrades().size() == 0) && (list.get(pos).getPackages() == null || list.get(pos).getPackages().size() == 0))) {

                //single brand and product
                Log.i("ispeha", "i'm in 4");
                // A single brand with at most one product needs no choice, so it is added at once
                // with that brand's ratio pricing.
                singleBrandProduct(list.get(pos));
                int netPrice = (int) list.get(pos).getMenuPrice() - (int) (list.get(pos).getDealPrice() / 100.0 * list.get(pos).getMenuPrice());
                Math.round((netPrice * CyreZaSharedPrefrence.getServiceTax()));
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 &&
                    (list.get(pos).getPrices().get(0).getBrand() != null || list.get(pos).getPrices().get(0).getBrand().getBrands() != null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() == 1) &&
                    (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1)) &&
                    (list.get(pos).getPrices().get(0).getAdditions() == null || list.get(pos).getPrices().get(0).getAdditions().size() < 1) &&
                    (list.get(pos).getUpgrades() != null && list.get(pos).getUpgrades().size() > 0
                    || list.get(pos).getPackages() != null && list.get(pos).getPackages().size() > 0)) {
                //upgrades size

                Log.i("ispeha", "i'm in 5: " + list.get(pos).getPrices().get(0).getBrand().getBrands().size());
                // Same dialog as branch 4's case but with upgrades or packages, flagged with add_
                // true.
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response",new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", false);
                bundle.putBoolean("add_", true);
                serviceSpecificDialogFragment.setArguments(bundle);

                if(CyreZaSharedPrefrence.getHomeServiceNew())
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                else
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
            } else if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 &&
                    (list.get(pos).getPrices().get(0).getBrand() != null || list.get(pos).getPrices().get(0).getBrand().getBrands() != null || list.get(pos).getPrices().get(0).getBrand().getBrands().size() == 1)
                    && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 1) {
                //product

                Log.i("ispeha", "i'm in 6 mai hoon");
                // A brand offering more than one product makes the user pick one in the dialog.
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("service", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString("user_cart", new Gson().toJson(user_cart, UserCart.class));
                bundle.putString(ServiceSpecificDialogFragment.SLAB, new Gson().toJson(slabs, Slabs.class));
                bundle.putString("home_response",new Gson().toJson(home_response, HomeResponse.class));
                bundle.putBoolean("add_service", false);
                bundle.putBoolean("add_", false);
                serviceSpecificDialogFragment.setArguments(bundle);

                if(CyreZaSharedPrefrence.getHomeServiceNew())
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                else
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);

            } else {
                Log.i("ispeha", "i'm in 7, kisi mai nai");
            }
        } else {
            if (slabs != null) {
                // Linear scan for the first slab whose id matches the service's slab id, ignoring
                // case; the loop stops at the first hit.
                for (int j = 0; j < slabs.getSlabs().size(); j++) {
                    if (slabs.getSlabs().get(j).getSlabId().equalsIgnoreCase(list.get(pos).getSlabId())) {
                        slab = slabs.getSlabs().get(j);
                        break;
                    }
                }
            }

            // Plain combos receive the whole service as JSON plus the matched slab.
            if (list.get(pos).getDealType().equalsIgnoreCase("combo")) {
                ComboBottomSheet comboBottomSheet = new ComboBottomSheet();
                Bundle bundle = new Bundle();
                bundle.putString("package", new Gson().toJson(list.get(pos), Service.class));
                bundle.putString(ComboBottomSheet.SLAB, new Gson().toJson(slab,Slab.class));
                comboBottomSheet.setArguments(bundle);
                if(CyreZaSharedPrefrence.getHomeServiceNew()){
                    comboBottomSheet.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), "package_combo");
                }else {
                    comboBottomSheet.show(((SalonServicePageActivity) context).getSupportFragmentManager(), "package_combo");
                }
            } else if (list.get(pos).getDealType().equalsIgnoreCase("newCombo")) {
                // newCombo sheets get ids and text fields instead of the full service. Any
                // exception while building or showing it, such as a null cart when the parlor id
                // is read, is caught and only printed, so the tap does nothing.
                try {
                    NewComboBottomSheet newcomboBottomSheet = new NewComboBottomSheet();
                    Bundle bundle = new Bundle();
                    bundle.putString("deal_id", list.get(pos).getDealId());
                    bundle.putString("parlor_id", user_cart.getParlorId());
                    bundle.putString(NewComboBottomSheet.SLAB, new Gson().toJson(slab, Slab.class));
                    bundle.putString("description",list.get(pos).getDescription());
                    bundle.putString("short_description",list.get(pos).getShortDescription());
                    bundle.putString("service_name",list.get(pos).getName());
                    // Menu price passed with its fraction dropped.
                    bundle.putInt("menu_price",(int)list.get(pos).getMenuPrice());

                    newcomboBottomSheet.setArguments(bundle);
                    if(CyreZaSharedPrefrence.getHomeServiceNew()){
                        newcomboBottomSheet.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), "package_new_combo");
                    }else {
                        newcomboBottomSheet.show(((SalonServicePageActivity) context).getSupportFragmentManager(), "package_new_combo");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Builds the cart event for a service with no brand or addition choices. The deal id doubles
     * as the line id when present, otherwise the service id does, and the type is "service"
     * without a deal or the deal type with one. The first price entry must exist, which the
     * matching addStuff branch ensures.
     */
    private void addService(Service service) {
        AddServiceEvent serviceEvent = new AddServiceEvent();
        serviceEvent.setName(service.getName());
        String service_deal_id;
        if (service.getDealId() == null) {
            service_deal_id = service.getServiceId();
        } else {
            service_deal_id = service.getDealId();
        }
        serviceEvent.setService_deal_id(service_deal_id);
        serviceEvent.setService_id(service.getServiceId());
        serviceEvent.setType(service.getDealId() == null ? "service" : service.getDealType());
        serviceEvent.setService_code(service.getServiceCode());
        serviceEvent.setPrice_id(service.getPrices().get(0).getPriceId());

        // chooseOnePer again treats the deal price as a percent: menu 1200, deal 10 gives 1200 -
        // 120 = 1080. Otherwise the base price is used without a deal and the deal price with one.
        if (serviceEvent.getType().equalsIgnoreCase("chooseOnePer")) {
            double price = service.getMenuPrice() - (int) (service.getDealPrice() / 100.0 * service.getMenuPrice());
            serviceEvent.setPrice((int) price);
        } else {
            serviceEvent.setPrice(service.getDealId() == null ? service.getPrices().get(0).getPrice() : service.getDealPrice());

        }
        // Menu price is sent as 0.0 when there is no deal, so receivers see no crossed-out price.
        serviceEvent.setMenu_price(service.getDealId() == null ? 0.0 : service.getMenuPrice());
        serviceEvent.setDescription(service.getDescription() == null ? "" : service.getDescription());
        // Service code plus line id, e.g. code 12 with deal id "d1" gives "12d1"; the same service
        // with and without a deal therefore gets different keys.
        serviceEvent.setPrimary_key(service.getServiceCode() + service_deal_id);
        serviceEvent.setFlashPrice((int) service.getFlashSalePrice());
        serviceEvent.setFlashService(service.isFlashSale());
        serviceEvent.setFlashCode(service.getCouponCode());
        serviceEvent.setExpiry(service.getExpiryDate());

        Log.i("promary_key", "value to be sent from adapter: " + serviceEvent.getName() + "  " + serviceEvent.getService_code() + "  " + serviceEvent.getService_deal_id() + "  " + serviceEvent.getPrice_id()
                + "  " + serviceEvent.getType() + "  " + serviceEvent.getPrice() + "  " + serviceEvent.getMenu_price() + "  " + serviceEvent.getDescription() + "  " + serviceEvent.getPrimary_key() + "  " + serviceEvent.getService_id());
        // Posted on the default EventBus; whichever subscriber is registered there does the cart
        // update, and nothing is returned here.
        EventBus.getDefault().post(serviceEvent);

    }

    /**
     * Builds the cart event for a service with exactly one brand choice. It prices by that brand's
     * or first product's ratio and records the brand and product ids so different choices become
     * different cart lines.
     */
    private void singleBrandProduct(Service service) {
        AddServiceEvent serviceEvent = new AddServiceEvent();
        serviceEvent.setName(service.getName());

        serviceEvent.setService_id(service.getServiceId());
        serviceEvent.setService_code(service.getServiceCode());

        serviceEvent.setPrice_id(service.getPrices().get(0).getPriceId());
        String description, brand_id = "", product_id = "";
        // When the first brand lists products, the first product sets the description ("Brand,
        // Product"), the ids and the ratios.
        if (service.getPrices() != null && service.getPrices().size() > 0 &&
                service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands().size() > 0 &&
                service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0) {
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName() + ", " + service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();

            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            product_id = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getProductId();
            serviceEvent.setBrand_id(brand_id);
            serviceEvent.setProduct_id(product_id);

            // A product deal ratio scales the deal price and marks the line as that deal;
            // otherwise the plain ratio scales the base price as a regular service. The int cast
            // truncates: 1.15 × 499 = 573.85 becomes 573.
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() != null) {
                serviceEvent.setPrice((int) ((service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio()) * (service.getDealPrice())));
                serviceEvent.setMenu_price(service.getMenuPrice());
                serviceEvent.setService_deal_id(service.getDealId());
                serviceEvent.setType(service.getDealType());
            } else {
                serviceEvent.setPrice((int) ((service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio()) * (service.getPrices().get(0).getPrice())));
                serviceEvent.setService_deal_id(service.getServiceId());
                serviceEvent.setType("service");
            }

        } else {
            // Without products the brand alone sets the description and ratios, and product_id
            // stays empty.
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName();
            brand_id = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            serviceEvent.setBrand_id(brand_id);

            // Same rule at brand level: deal ratio × deal price as a deal, else ratio × base price
            // as a "service" line, e.g. 1.2 × 500 = 600.
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                serviceEvent.setPrice((int) ((service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio()) * (service.getDealPrice())));
                serviceEvent.setMenu_price(service.getMenuPrice());
                serviceEvent.setService_deal_id(service.getDealId());
                serviceEvent.setType(service.getDealType());
            } else {
                serviceEvent.setPrice((int) ((service.getPrices().get(0).getBrand().getBrands().get(0).getRatio()) * (service.getPrices().get(0).getPrice())));
                serviceEvent.setService_deal_id(service.getServiceId());
                serviceEvent.setType("service");
            }

        }

        serviceEvent.setFlashPrice((int) service.getFlashSalePrice());
        serviceEvent.setFlashService(service.isFlashSale());
        serviceEvent.setFlashCode(service.getCouponCode());
        serviceEvent.setExpiry(service.getExpiryDate());
        Log.i("singleservice", "value: " + service.getServiceCode() + " " + serviceEvent.getService_deal_id() + " " + brand_id + " " + product_id);
        // Key is code, line id, brand id and product id joined; product id adds nothing when no
        // product was used, so two brands of one service still get separate keys.
        serviceEvent.setPrimary_key(service.getServiceCode() + serviceEvent.getService_deal_id() + brand_id + product_id);
        serviceEvent.setDescription(description);
        EventBus.getDefault().post(serviceEvent);

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so binding never runs before a list is set.
        if (list != null && list.size() > 0)
            return list.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to type 0 when the list is null or empty; otherwise the row's own type index
        // is used unchanged.
        int viewtype = 0;
        if (list != null && list.size() > 0) {
            viewtype = list.get(position).getTypeIndex();
        }
        return viewtype;
    }

    /**
     * Each holder casts its root view to LinearLayout, so the root of every inflated layout must
     * be a LinearLayout or construction throws ClassCastException.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }

    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }

    }

    public void setNormalStuff() {
    }

    /**
     * Fired on add taps with the service name, category id and deal price truncated to int.
     */
    public interface ServiceSelectedListener {
        void onClick(String name, String category_id, int price);
    }

    /**
     * Fired on minus taps with the Service object itself, so the receiver can find and update that
     * row.
     */
    public interface DecrementQuantity {
        void onClick(Service service, int price);
    }

    /**
     * From API 24 the two-argument form with FROM_HTML_MODE_LEGACY is used; older releases only
     * have the one-argument form.
     */
    public Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, then formats it as day, short
     * month name and year. The output uses the device's default time zone and locale, so the shown
     * day can differ from the UTC day: 20:00 UTC falls on the next day in a zone five hours ahead.
     * If parsing fails, the error is logged and the input is returned unchanged.
     */
    private static String expiryShow(String oldstringDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String newDate;
        try {
            Date date = simpleDateFormat.parse(oldstringDate);
            newDate = new SimpleDateFormat("dd MMM yyyy").format(date);

            return newDate;
        } catch (ParseException e) {
            Log.e(TAG, "Unable to parse expiry date: " + oldstringDate, e);
        }
        return oldstringDate;
    }
}
