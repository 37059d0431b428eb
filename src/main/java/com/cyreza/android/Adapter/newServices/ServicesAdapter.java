/*
 * Renders a list of salon services and deals as rows in a RecyclerView and turns taps on a row's
 * add, plus and minus controls into cart actions. onBindViewHolder hands each data row to
 * setListStuff, which fills in name, brand, category headers and prices, and wires the click
 * handlers. Every displayed price is the stored price multiplied by the tax factor from
 * CyreZaSharedPrefrence and rounded. On an add tap, addStuff inspects the item's brands,
 * additions, upgrades, packages and deal type. It then either posts an AddServiceEvent to the
 * default EventBus (through addService or singleBrandProduct) or opens an option dialog or package
 * bottom sheet. The adapter shares its list, slabs, cart and home response with those dialogs as
 * JSON strings, and it casts the view's context to one of two host activities, chosen by the
 * home-service flag.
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

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Event.NewServicesEvent.AddServiceEvent;
import com.cyreza.android.Fragment.ServiceDesciptionFragment;
import com.cyreza.android.Fragment.ServiceFragments.ComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.NewComboBottomSheet;
import com.cyreza.android.Fragment.ServiceFragments.ServiceSpecificDialogFragment;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.HomeFragmentModel.DiscountRules;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Addition;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Brand_;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Price;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Product;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slab;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Type;
import com.cyreza.android.Model.newServiceDeals.ServiceDetail;
import com.cyreza.android.R;
import com.cyreza.android.SalonHomeServicePageActivity;
import com.cyreza.android.SalonServicePageActivity;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Row kinds come from each Service's type index: 0 is a data row, 100 a progress row, and any
 * other value a plain default row.
 */
public class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row. Binding reads it by position, and each click handler reads it
     * again at click time, using the position captured when the row was bound.
     */
    private List<Service> list;
    /**
     * Slab definitions. They are serialized into the option dialog, and addStuff searches them by
     * slab id when a package row is added.
     */
    private Slabs slabs;
    /**
     * Cart snapshot. It is serialized into the option dialog, and its parlor id is passed to the
     * new-combo sheet.
     */
    private UserCart user_cart;
    /**
     * Optional callback told the name and category id of an item before any add handling; it is
     * null-checked before each use.
     */
    private ServiceSelectedListener listener;
    /**
     * Optional callback that receives the Service when its minus control is tapped. The adapter
     * never lowers the quantity itself, so a changed quantity shows only after the owner updates
     * the list.
     */
    private DecrementQuantity decrementQuantity;
    /**
     * Home response snapshot, used here only as a serialized argument for the option dialog.
     */
    private HomeResponse home_response;
    private static final String TAG = ServicesAdapter.class.getSimpleName();


    /**
     * Leaves every field null, so getItemCount reports zero rows until setList supplies a list.
     */
    public ServicesAdapter() {
    }

    /**
     * Stores the given references as they are; the adapter keeps the caller's list rather than a
     * copy, so changes the caller makes to it appear on the next bind.
     */
    public ServicesAdapter(List<Service> list, Slabs slab, UserCart user_cart, HomeResponse home_response, ServiceSelectedListener listener, DecrementQuantity decrement) {
        this.list = list;
        slabs = slab;
        this.user_cart = user_cart;
        this.home_response = home_response;
        this.listener = listener;
        this.decrementQuantity = decrement;
    }


    /**
     * Swaps in a new backing list and rebinds every visible row, since notifyDataSetChanged gives
     * no finer change information.
     */
    public void setList(List<Service> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Each inflated root is cast to LinearLayout by its view holder, so each of the three layouts
     * must have a LinearLayout as its root view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0: //data
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_services_new, parent, false);
                return new DataViewHolder(view);

            case 100: // progress
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_progress, parent, false);
                return new ProgressViewHolder(view2);


            default:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_default, parent, false);
                return new DefaultViewHolder(view3);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Reads the type from the item again instead of from the holder. This matches
        // getItemViewType, so a type-0 item always arrives here with a DataViewHolder, and the
        // cast below holds. Progress and default rows have nothing to bind.
        int viewType = list.get(position).getTypeIndex();

        switch (viewType) {
            case 0: // data
                DataViewHolder dataViewHolder = (DataViewHolder) holder;
                LinearLayout linearLayout = dataViewHolder.linear_;
                // A recycled root may have been hidden, so visibility is restored before filling
                // it in.
                linearLayout.setVisibility(View.VISIBLE);
                setListStuff(linearLayout, position);

                break;

            case 100: // progress
                break;

        }
    }

    /**
     * Fills every child view of one data row from list.get(pos) and installs the click handlers.
     * Rows are recycled, so most views whose visibility or paint depends on the item are set in
     * both branches of each check; otherwise a previous item's state would remain.
     */
    private void setListStuff(final LinearLayout layout, final int pos) {

        Context context = layout.getContext();
        LinearLayout linearABC = layout.findViewById(R.id.linearLayoutTop);
        LinearLayout linear1 = layout.findViewById(R.id.linear_1);
        ImageView img_line = layout.findViewById(R.id.img_);
        LinearLayout linear_layout_show_detail = layout.findViewById(R.id.linear_layout_show_detail);
        LinearLayout linear_header_show_details = layout.findViewById(R.id.linear_header_show_details);
        TextView txt_name = layout.findViewById(R.id.txt_name);
        TextView txt_brand_name = layout.findViewById(R.id.txt_brand_name);
        TextView dot = layout.findViewById(R.id.dot);
        Typeface tf = ResourcesCompat.getFont(context, R.font.lato_bold);
        Typeface tf_regular = ResourcesCompat.getFont(context, R.font.lato_regular);
        txt_name.setTypeface(tf);
        txt_brand_name.setTypeface(tf_regular);
        dot.setTypeface(tf);
        // Bullet separator drawn between the service name and the brand name; it is shown and
        // hidden together with the brand text.
        dot.setText("\u2022");

        ImageView img_ = layout.findViewById(R.id.imgshowdetails);
        img_.setVisibility(View.VISIBLE);
        LinearLayout linearlayout_for_price = layout.findViewById(R.id.linearlayout_for_price);
        TextView txt_save_per = layout.findViewById(R.id.txt_save_per);
        TextView txt_menu_price = layout.findViewById(R.id.txt_menu_price);
        txt_menu_price.setTypeface(tf_regular);
        TextView txt_price = layout.findViewById(R.id.txt_price);
        RelativeLayout rl_layout_for_flash = layout.findViewById(R.id.rl_layout_for_flash);
        TextView txt_sale_left = layout.findViewById(R.id.txt_sale_left);
        LinearLayout ll_service_detail = layout.findViewById(R.id.ll_service_detail);
        LinearLayout ll_package_contain = layout.findViewById(R.id.ll_package_contain);
        LinearLayout linear_description = layout.findViewById(R.id.linear_description);
        linear_description.setVisibility(View.GONE);
        TextView txt_description = layout.findViewById(R.id.txt_description);
        LinearLayout linear_flash = layout.findViewById(R.id.linear_flash);
        ImageView img_flashSale = layout.findViewById(R.id.img_flashSale);
        TextView txt_flash_price = layout.findViewById(R.id.txt_flash_price);
        LinearLayout linear_end = layout.findViewById(R.id.linear_end);
        LinearLayout linear_add_remove = layout.findViewById(R.id.linear_add_remove);
        LinearLayout linear_remove = layout.findViewById(R.id.linear_remove);
        TextView txt_quantity = layout.findViewById(R.id.txt_quantity);
        LinearLayout linear_add = layout.findViewById(R.id.linear_add);
        final LinearLayout linear_add_ = layout.findViewById(R.id.linear_add_);

        LinearLayout linear_validity_ = layout.findViewById(R.id.linear_validity_);
        TextView txt_validity_ = layout.findViewById(R.id.txt_validity_);
        TextView txt_discount_ = layout.findViewById(R.id.txt_discount_);

        ImageView img_share = layout.findViewById(R.id.img_share);
        TextView txt_expiry_coustom_package_new = layout.findViewById(R.id.txt_expiry_sale);
        final LinearLayout linear_category = layout.findViewById(R.id.linear_category);
        TextView txt_subCategory = layout.findViewById(R.id.txt_subcategory);
        TextView txt_category = layout.findViewById(R.id.txt_category);
        View category_border = layout.findViewById(R.id.border_category);
        LinearLayout linearTime = layout.findViewById(R.id.linearTime);
        TextView txtTime = layout.findViewById(R.id.txtTime);
        txtTime.setTypeface(tf_regular);

        // The position is stored on the header view so the description click handler can read it
        // back from the tag.
        linear_header_show_details.setTag(pos);
        // The estimated time is a string and is shown with " minutes" appended; when it is absent,
        // the whole time row is hidden.
        if (list.get(pos).getEstimatedTime() != null) {
            txtTime.setText(list.get(pos).getEstimatedTime() + " minutes");
            linearTime.setVisibility(View.VISIBLE);
        } else {
            linearTime.setVisibility(View.GONE);
        }
        boolean is_package = false;


        // The brand label comes from the first brand of the first price entry. It is shown only
        // when a price list, a brand group and at least one brand exist and that brand has a
        // non-null name; every other case hides both the label and the bullet.
        if (list.get(pos).getPrices() != null && list.get(pos).getPrices().size() > 0 && list.get(pos).getPrices().get(0).getBrand() != null && list.get(pos).getPrices().get(0).getBrand().getBrands().size() > 0) {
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


        // inflating dynamically for package services
        if (list.get(pos).getServiceDetail() != null && list.get(pos).getServiceDetail().size() > 0) {
            ll_service_detail.setVisibility(View.VISIBLE);
            // Package detail lines are rebuilt from scratch on each bind; without clearing, a
            // recycled row would keep the lines of earlier items.
            ll_package_contain.removeAllViews();
            for (int i = 0; i < list.get(pos).getServiceDetail().size(); i++) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.product_item_description_dot, null);
                TextView txt_desc = view.findViewById(R.id.txt_desc);
                txt_desc.setTypeface(tf_regular);
                // Each detail line shows a bold small title, a " - " separator and a small
                // description; string concatenation turns a null title or description into the
                // text "null".
                txt_desc.setText(Html.fromHtml("<html><body><font color=black><small><b>" + list.get(pos).getServiceDetail().get(i).getTitle() + "</b></small></font></body></html> - " + "<small>" + list.get(pos).getServiceDetail().get(i).getDescription() + "</small>"));

                ll_package_contain.addView(view);
            }

        } else {
            ll_service_detail.setVisibility(View.GONE);
        }
        // A category header appears only on items that carry a category name, and its border only
        // on the first element of a subtitle group.
        if (list.get(pos).getCategoryName() == null) {
            linear_category.setVisibility(View.GONE);
        } else {
            linear_category.setVisibility(View.VISIBLE);
            txt_category.setText(list.get(pos).getCategoryName());

            if (list.get(pos).isFirstSubtitleElement()) {
                category_border.setVisibility(View.VISIBLE);
            } else {
                category_border.setVisibility(View.GONE);
            }
        }
        // Colours the top strip and add button in a cycle of four rows: 0 pink, 1 white, 2 blue, 3
        // white. For example, position 6 gives 6 % 4 = 2 and a blue row, and position 9 gives 1
        // and a white row.
        switch (pos % 4) {
            case 2:
                linearABC.setBackgroundColor(context.getResources().getColor(R.color.blue_DARK));
                linear_add_.setBackgroundResource(R.drawable.drawable_blue);
                break;

            case 0:
                linearABC.setBackgroundColor(context.getResources().getColor(R.color.pink_red));
                linear_add_.setBackgroundResource(R.drawable.drawable_pink);
                break;
            case 1:
                linearABC.setBackgroundColor(context.getResources().getColor(R.color.white));
                linear_add_.setBackgroundResource(R.drawable.linear_add_btn);
                break;
            case 3:
                linearABC.setBackgroundColor(context.getResources().getColor(R.color.white));
                linear_add_.setBackgroundResource(R.drawable.linear_add_btn);
                break;

        }

        txt_name.setText(list.get(pos).getName());

        // A positive quantity swaps the add button for the minus/count/plus stepper showing that
        // count; zero or less shows the add button.
        if (list.get(pos).getQuantity() > 0) {
            txt_quantity.setText("" + list.get(pos).getQuantity());
            linear_add_.setVisibility(View.GONE);
            linear_add_remove.setVisibility(View.VISIBLE);
        } else {
            linear_add_.setVisibility(View.VISIBLE);
            linear_add_remove.setVisibility(View.GONE);
        }

        // The flash icon is loaded on every bind, whether or not the item is on sale; it is
        // visible only when the flash container is shown.
        Integer rsc = R.drawable.ic_flash_new_;
        Glide.with(context).load(rsc).into(img_flashSale);

        // Flash-sale rows strike through the regular price and show the flash price with tax. The
        // expiry is reformatted by expiryShow, and the count of coupons left is shown.
        if (list.get(pos).isFlashSale()) {
            linear_flash.setVisibility(View.VISIBLE);
            rl_layout_for_flash.setVisibility(View.VISIBLE);
            txt_expiry_coustom_package_new.setText("Expiry : " + expiryShow(list.get(pos).getExpiryDate()));
            txt_expiry_coustom_package_new.setTypeface(null, Typeface.ITALIC);
            txt_sale_left.setText(list.get(pos).getCouponLeft() + " Coupon Left");
            txt_price.setPaintFlags(txt_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Flash price with tax is rounded to the nearest whole unit; for example, a factor of
            // 1.18 and a flash price of 500 give 590.
            int roundval = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * list.get(pos).getFlashSalePrice()));
            txt_flash_price.setText(AppConstant.CURRENCY + roundval);
            txt_flash_price.setTypeface(null, Typeface.BOLD);
            txt_price.setTypeface(null, Typeface.NORMAL);
        } else {
            // Clearing the strike-through bit matters because a recycled TextView keeps the paint
            // flags set for a previous flash-sale item.
            txt_price.setPaintFlags(txt_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            txt_price.setTypeface(null, Typeface.BOLD);
            linear_flash.setVisibility(View.GONE);
            rl_layout_for_flash.setVisibility(View.GONE);
        }

        // Combo and newCombo deal types are treated as packages. getDealType is dereferenced
        // directly, so every item reaching this line needs a non-null deal type.
        if (list.get(pos).getDealType().equalsIgnoreCase("combo") || list.get(pos).getDealType().equalsIgnoreCase("newCombo")) {

            txt_subCategory.setVisibility(View.GONE);

            if (list.get(pos).getDealId() != null) {

                // Deal and menu prices are truncated to whole units before the tax factor is
                // applied, and each product is then rounded.
                int roundDealPrice = (int) list.get(pos).getDealPrice();
                int roundOtherPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * roundDealPrice));
                int menuRoundPrice = (int) list.get(pos).getMenuPrice();
                int roundMenuPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * menuRoundPrice));
                txt_menu_price.setText(AppConstant.CURRENCY + roundMenuPrice);
                Paint paint = new Paint();
                paint.setColor(context.getResources().getColor(R.color.fontColor));
                txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                // Savings use integer division, so the percentage of the menu price paid is
                // truncated before being subtracted. Example: deal 799 and menu 1200 with a factor
                // of 1.18 give 943 and 1416; 94300 / 1416 = 66, so the text reads "Save 34%".
                txt_save_per.setText("Save " + (100 - (roundOtherPrice * 100 / roundMenuPrice)) + "%");
                txt_save_per.setVisibility(View.VISIBLE);
                txt_menu_price.setVisibility(View.VISIBLE);
            } else {
                txt_save_per.setVisibility(View.GONE);
                txt_menu_price.setVisibility(View.GONE);

            }

            img_line.setImageResource(R.drawable.ic_package);
            // The displayed package price is computed again here, because the earlier value exists
            // only inside the deal-id block; packages without a deal id still get a price.
            int roundOtherPrice = (int) list.get(pos).getDealPrice();
            roundOtherPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * roundOtherPrice));
            txt_price.setText(AppConstant.CURRENCY + roundOtherPrice);
            // Marks the row as a package so an add tap takes the slab and bottom-sheet path in
            // addStuff.
            is_package = true;


            //for discount
            if (CyreZaSharedPrefrence.getDiscount(context) != null && CyreZaSharedPrefrence.getDiscount(context).size() > 0) {

                // Discount tiers from preferences are tested in order and the first match wins;
                // only the first three tiers are ever checked. Tiers 0 and 1 use min <= price <
                // max, tier 2 also accepts price == max. The price tested is the rounded,
                // tax-inclusive package price; for example, 943 against tiers [0,1000) and
                // [1000,2000) selects tier 0.
                if (roundOtherPrice >= CyreZaSharedPrefrence.getDiscount(context).get(0).getMin() && roundOtherPrice < CyreZaSharedPrefrence.getDiscount(context).get(0).getMax()) {
                    linear_validity_.setVisibility(View.VISIBLE);
                    txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(0).getDiscountPercent() + "% Package Discount Included");

                } else if (CyreZaSharedPrefrence.getDiscount(context).size() > 1 && roundOtherPrice >= CyreZaSharedPrefrence.getDiscount(context).get(1).getMin() && roundOtherPrice < CyreZaSharedPrefrence.getDiscount(context).get(1).getMax()) {
                    linear_validity_.setVisibility(View.VISIBLE);
                    txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(1).getDiscountPercent() + "% Package Discount Included");

                } else if (CyreZaSharedPrefrence.getDiscount(context).size() > 2 && roundOtherPrice >= CyreZaSharedPrefrence.getDiscount(context).get(2).getMin() && roundOtherPrice <= CyreZaSharedPrefrence.getDiscount(context).get(2).getMax()) {
                    linear_validity_.setVisibility(View.VISIBLE);
                    txt_discount_.setText(CyreZaSharedPrefrence.getDiscount(context).get(2).getDiscountPercent() + "% Package Discount Included");

                } else {
                    linear_validity_.setVisibility(View.GONE);
                }
            } else {
                linear_validity_.setVisibility(View.GONE);
            }

            //End For discount


        } else {


            // Non-package items show the subtitle only on the first element of their subtitle
            // group. The medium font is loaded from assets on each such bind.
            if (list.get(pos).isFirstSubtitleElement()) {
                txt_subCategory.setVisibility(View.VISIBLE);
                txt_subCategory.setText(list.get(pos).getSubTitle());
                Typeface tf_sub = Typeface.createFromAsset(layout.getContext().getAssets(), "fonts/Lato-Medium.ttf");
                txt_subCategory.setTypeface(tf_sub);
            } else {
                txt_subCategory.setVisibility(View.GONE);

            }

            // The package discount line applies only to packages, so it is hidden for every other
            // row.
            linear_validity_.setVisibility(View.GONE);

            // An item with a deal id shows the deal icon, a struck-through menu price and a
            // savings label; an item without one shows only its plain price.
            if (list.get(pos).getDealId() != null) {
                img_line.setImageResource(R.drawable.ic_deal_icon);
                txt_save_per.setVisibility(View.VISIBLE);
                txt_menu_price.setVisibility(View.VISIBLE);
                // For chooseOnePer the deal price is a percentage off the menu price. Example:
                // menu 1000 and deal 20 give a discount of 200, an actual price of 800 and, with a
                // factor of 1.18, a displayed price of 944.
                if (list.get(pos).getDealType().equalsIgnoreCase("chooseOnePer")) {
                    double menuPrice = list.get(pos).getMenuPrice();

                    int discount = (int) (list.get(pos).getDealPrice() / 100.0 * list.get(pos).getMenuPrice());
                    double actual = ((int) (menuPrice - discount));
                    int roundPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * actual);

                    txt_price.setText(AppConstant.CURRENCY + roundPrice);
                    txt_save_per.setText("Save " + list.get(pos).getDealPrice() + "%");

                } else {

                    // For other deals the deal price is an absolute amount, and savings are
                    // measured against the first price entry. Example: deal 400, price 500, factor
                    // 1.0 gives 400 * 100 / 500 = 80, so the label shows "Save 20%".
                    int roundActualPrice = (int) list.get(pos).getDealPrice();
                    roundActualPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * roundActualPrice));

                    int roundOthersPrice = (int) list.get(pos).getPrices().get(0).getPrice();
                    roundOthersPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * roundOthersPrice));
                    txt_price.setText(AppConstant.CURRENCY + roundActualPrice);

                    int percentage = 100 - (roundActualPrice * 100 / roundOthersPrice);
                    txt_save_per.setText("Save " + percentage + "%");
                }

                // When the first price has additions with types, the menu price becomes the base
                // price plus the last type's addition. The savings label set just above is then
                // replaced for either deal kind. Example: base 500, last addition 200, deal 560,
                // factor 1.0 gives menu 700 and 100 - 80 = 20%.
                if (list.get(pos).getPrices().get(0).getAdditions() != null && list.get(pos).getPrices().get(0).getAdditions().size() > 0 && list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes() != null && list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().size() > 0) {

                    int longHairIndex = list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().size();
                    int actualPrice = (int) list.get(pos).getDealPrice();
                    double actual = CyreZaSharedPrefrence.getServiceTax() * actualPrice;
                    int roundOtherPrice = (int) Math.round(actual);
                    double price = (int) (list.get(pos).getPrices().get(0).getPrice() + list.get(pos).getPrices().get(0).getAdditions().get(0).getTypes().get(longHairIndex - 1).getAdditions());
                    int roundPrice = (int) Math.round((CyreZaSharedPrefrence.getServiceTax() * price));
                    txt_menu_price.setText(AppConstant.CURRENCY + roundPrice);
                    int percentage = 100 - (roundOtherPrice * 100 / roundPrice);
                    txt_save_per.setText("Save " + percentage + "%");


                } else {
                    // Without additions, the struck-through menu price is simply the first price
                    // entry with tax.
                    int actualPrice = (int) list.get(pos).getPrices().get(0).getPrice();
                    double actual = CyreZaSharedPrefrence.getServiceTax() * actualPrice;
                    int roundPrice = (int) Math.round(actual);
                    txt_menu_price.setText(AppConstant.CURRENCY + roundPrice);
                }

                txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Plain services show the empty radio icon and the first price entry with tax,
                // truncated to whole units before the factor is applied.
                img_line.setImageResource(R.drawable.ic_radio_empty_small);
                int actualPrice = (int) list.get(pos).getPrices().get(0).getPrice();
                double actual = CyreZaSharedPrefrence.getServiceTax() * actualPrice;
                int price = (int) Math.round(actual);
                txt_price.setText(AppConstant.CURRENCY + price);

                txt_save_per.setVisibility(View.GONE);
                txt_menu_price.setVisibility(View.GONE);
            }


            // Opens the description dialog for the position stored in the header tag, passing
            // name, description and estimated time. The view's context must be the host activity
            // that matches the home-service flag, or the cast fails.
            linear_header_show_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ServiceDesciptionFragment serviceDesciptionFragment = new ServiceDesciptionFragment();
                    Bundle b = new Bundle();
                    b.putString("com.cyreza.service.name", list.get(position).getName());
                    b.putString("com.cyreza.service.description", list.get(position).getDescription());
                    b.putString("com.cyreza.service.time", list.get(position).getEstimatedTime());
                    serviceDesciptionFragment.setArguments(b);

                    if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                        serviceDesciptionFragment.show(((SalonHomeServicePageActivity) v.getContext()).getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);
                    } else {
                        serviceDesciptionFragment.show(((SalonServicePageActivity) v.getContext()).getFragmentManager(), ServiceDesciptionFragment.THIS_FRAGMENT);

                    }
                }
            });
        }

        // Anonymous listeners can capture only effectively final locals; is_package is reassigned
        // above, so its final value is copied here.
        boolean finalIs_package = is_package;
        TextView finalTxt_price = txt_price;
        // The add button first notifies the selection listener and then runs the add flow for this
        // row.
        linear_add_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(list.get(pos).getName(), list.get(pos).getCategoryId());
                }

                addStuff(pos, finalIs_package, v.getContext());
                finalTxt_price.getText().toString();


            }
        });

        // The plus control in the stepper runs the same flow as the add button, so a second add
        // may reopen a dialog instead of only incrementing the count.
        linear_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(list.get(pos).getName(), list.get(pos).getCategoryId());
                }

                addStuff(pos, finalIs_package, v.getContext());
            }
        });
        // The minus control only logs the current quantity and hands the whole Service to the
        // decrement callback.
        linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = list.get(pos).getQuantity();
                Log.e(TAG, "Name : " + list.get(pos).getName() + "\nQty : " + qty);
                if (decrementQuantity != null) {
                    decrementQuantity.onClick(list.get(pos));
                }

            }
        });

    }

    /**
     * Chooses how an add tap is handled. For non-packages the first matching case wins. Case 1 (no
     * brands, additions, upgrades or packages) adds directly. Case 2 (several brands or any
     * additions) and case 3 (no brands or additions but upgrades or packages) open the option
     * dialog. Case 4 (first brand has at most one product and nothing else to choose) adds
     * directly. Case 5 (the same with upgrades or packages) and case 6 (first brand has several
     * products) open the dialog. Packages open a bottom sheet instead.
     */
    private void addStuff(int position, boolean is_package, Context context) {
        if (is_package != true) {
            if (list.get(position).getPrices() != null && list.get(position).getPrices().size() > 0 && (list.get(position).getPrices().get(0).getBrand() == null || list.get(position).getPrices().get(0).getBrand().getBrands().size() < 1) &&
                    (list.get(position).getPrices().get(0).getAdditions() == null || list.get(position).getPrices().get(0).getAdditions().size() < 1) && (list.get(position).getUpgrades() == null || list.get(position).getUpgrades().size() < 1) && (list.get(position).getPackages() == null || list.get(position).getPackages().size() < 1)) {
                Log.i("ispeha", "i'm in 1");
                addService(list.get(position));

                int actualPrice = (int) ((list.get(position).getDealPrice() / 100.0) * list.get(position).getMenuPrice());
                int price = (int) (list.get(position).getMenuPrice() - ((actualPrice)));
                int roundPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * price);


            } else if (list.get(position).getPrices() != null && list.get(position).getPrices().size() > 0 && ((list.get(position).getPrices().get(0).getBrand() != null && list.get(position).getPrices().get(0).getBrand().getBrands() != null && list.get(position).getPrices().get(0).getBrand().getBrands().size() > 1) || (list.get(position).getPrices().get(0).getAdditions() != null && list.get(position).getPrices().get(0).getAdditions().size() > 0))) {

                Log.i("ispeha", "i'm in 2");
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();

                Bundle bundle = new Bundle();
                // The dialog receives the service, cart, slabs and home response as JSON strings.
                // The add_service and add_ flags tell it which case opened it: case 3 sets
                // add_service, case 5 sets add_, and cases 2 and 6 set neither.
                String modal = new Gson().toJson(list.get(position), Service.class);
                bundle.putString("service", modal);

                modal = new Gson().toJson(user_cart, UserCart.class);
                bundle.putString("user_cart", modal);

                modal = new Gson().toJson(slabs, Slabs.class);
                bundle.putString(ServiceSpecificDialogFragment.SLAB, modal);

                modal = new Gson().toJson(home_response, HomeResponse.class);
                bundle.putString("home_response", modal);

                bundle.putBoolean("add_service", false);

                bundle.putBoolean("add_", false);

                serviceSpecificDialogFragment.setArguments(bundle);

                if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                } else {
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
                }

            } else if (list.get(position).getPrices() != null && list.get(position).getPrices().size() > 0 && (list.get(position).getPrices().get(0).getBrand() == null || list.get(position).getPrices().get(0).getBrand().getBrands() == null || list.get(position).getPrices().get(0).getBrand().getBrands().size() < 1) && (list.get(position).getPrices().get(0).getAdditions() == null || list.get(position).getPrices().get(0).getAdditions().size() < 1) && ((list.get(position).getUpgrades() != null && list.get(position).getUpgrades().size() > 0) || (list.get(position).getPackages() != null && list.get(position).getPackages().size() > 0))) {

                Log.i("ispeha", "i'm in 3");
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();

                Bundle bundle = new Bundle();
                String modal = new Gson().toJson(list.get(position), Service.class);
                bundle.putString("service", modal);

                modal = new Gson().toJson(user_cart, UserCart.class);
                bundle.putString("user_cart", modal);

                modal = new Gson().toJson(slabs, Slabs.class);
                bundle.putString(ServiceSpecificDialogFragment.SLAB, modal);

                modal = new Gson().toJson(home_response, HomeResponse.class);
                bundle.putString("home_response", modal);

                bundle.putBoolean("add_service", true);

                bundle.putBoolean("add_", false);

                serviceSpecificDialogFragment.setArguments(bundle);

                if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                } else {
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
                }

            } else if (list.get(position).getPrices() != null && list.get(position).getPrices().size() > 0 && (list.get(position).getPrices().get(0).getBrand() != null || list.get(position).getPrices().get(0).getBrand().getBrands() != null || list.get(position).getPrices().get(0).getBrand().getBrands().size() == 1)
                    && (list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1))
                    && (list.get(position).getPrices().get(0).getAdditions() == null || list.get(position).getPrices().get(0).getAdditions().size() < 1)
                    && (list.get(position).getUpgrades() == null || list.get(position).getUpgrades().size() == 0)
                    && (list.get(position).getPackages() == null || list.get(position).getPackages().size() == 0)) {

                Log.i("ispeha", "i'm in 4");
                // A single brand with at most one product needs no choice, so the item is added at
                // once with that brand's ratios.
                singleBrandProduct(list.get(position));


                int actualPrice = (int) ((list.get(position).getDealPrice() / 100.0) * list.get(position).getMenuPrice());
                int price = (int) (list.get(position).getMenuPrice() - ((actualPrice)));
                int roundPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * price);


            } else if (list.get(position).getPrices() != null && list.get(position).getPrices().size() > 0 && (list.get(position).getPrices().get(0).getBrand() != null || list.get(position).getPrices().get(0).getBrand().getBrands() != null || list.get(position).getPrices().get(0).getBrand().getBrands().size() == 1)
                    && (list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts() == null || (list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() <= 1))
                    && (list.get(position).getPrices().get(0).getAdditions() == null || list.get(position).getPrices().get(0).getAdditions().size() < 1)
                    && ((list.get(position).getUpgrades() != null && list.get(position).getUpgrades().size() > 0)
                    || (list.get(position).getPackages() != null && list.get(position).getPackages().size() > 0))) {

                Log.i("ispeha", "i'm in 5: " + list.get(position).getPrices().get(0).getBrand().getBrands().size());
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();

                Bundle bundle = new Bundle();
                String modal = new Gson().toJson(list.get(position), Service.class);
                bundle.putString("service", modal);

                modal = new Gson().toJson(user_cart, UserCart.class);
                bundle.putString("user_cart", modal);

                modal = new Gson().toJson(slabs, Slabs.class);
                bundle.putString(ServiceSpecificDialogFragment.SLAB, modal);

                modal = new Gson().toJson(home_response, HomeResponse.class);
                bundle.putString("home_response", modal);

                bundle.putBoolean("add_service", false);

                bundle.putBoolean("add_", true);

                serviceSpecificDialogFragment.setArguments(bundle);

                if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                } else {
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
                }

            } else if (list.get(position).getPrices() != null && list.get(position).getPrices().size() > 0 && (list.get(position).getPrices().get(0).getBrand() != null || list.get(position).getPrices().get(0).getBrand().getBrands() != null || list.get(position).getPrices().get(0).getBrand().getBrands().size() == 1)
                    && (list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && list.get(position).getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 1)
            ) {
                Log.i("ispeha", "i'm in 6 mai hoon");
                ServiceSpecificDialogFragment serviceSpecificDialogFragment = new ServiceSpecificDialogFragment();

                Bundle bundle = new Bundle();
                String modal = new Gson().toJson(list.get(position), Service.class);
                bundle.putString("service", modal);

                modal = new Gson().toJson(user_cart, UserCart.class);
                bundle.putString("user_cart", modal);

                modal = new Gson().toJson(slabs, Slabs.class);
                bundle.putString(ServiceSpecificDialogFragment.SLAB, modal);

                modal = new Gson().toJson(home_response, HomeResponse.class);
                bundle.putString("home_response", modal);

                bundle.putBoolean("add_service", false);

                bundle.putBoolean("add_", false);

                serviceSpecificDialogFragment.setArguments(bundle);

                if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                    serviceSpecificDialogFragment.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), TAG);
                } else {
                    serviceSpecificDialogFragment.show(((SalonServicePageActivity) context).getSupportFragmentManager(), TAG);
                }


            } else {

                Log.i("ispeha", "i'm in 7, kisi mai nai");
            }
        } else {

            // Finds the slab whose id matches the item's slab id, ignoring case; the first match
            // is used. The slab stays null when slabs is null or nothing matches, and it is
            // serialized either way.
            Slab slab = null;

            if (slabs != null) {
                for (int i = 0; i < slabs.getSlabs().size(); i++) {
                    if (slabs.getSlabs().get(i).getSlabId().equalsIgnoreCase(list.get(position).getSlabId())) {
                        slab = slabs.getSlabs().get(i);
                        break;
                    }
                }
            }

            // Old-style combos get the whole service as JSON, while newCombo sheets get only the
            // deal id, parlor id, texts and menu price.
            if (list.get(position).getDealType().equalsIgnoreCase("combo")) {

                ComboBottomSheet newComboBottomSheet = new ComboBottomSheet();
                Bundle bundle = new Bundle();
                String modal = new Gson().toJson(list.get(position), Service.class);
                bundle.putString("package", modal);

                modal = new Gson().toJson(slab, Slab.class);
                bundle.putString(ComboBottomSheet.SLAB, modal);

                newComboBottomSheet.setArguments(bundle);

                if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                    newComboBottomSheet.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), "package_combo");

                } else {
                    newComboBottomSheet.show(((SalonServicePageActivity) context).getSupportFragmentManager(), "package_combo");

                }
            } else if (list.get(position).getDealType().equalsIgnoreCase("newCombo")) {
                // Any exception while building or showing the new-combo sheet is printed and
                // swallowed, so the tap then has no visible effect.
                try {
                    NewComboBottomSheet newComboBottomSheet = new NewComboBottomSheet();
                    Bundle bundle = new Bundle();

                    bundle.putString("deal_id", list.get(position).getDealId());
                    bundle.putString("parlor_id", user_cart.getParlorId());
                    String modal = new Gson().toJson(slab, Slab.class);
                    bundle.putString(NewComboBottomSheet.SLAB, modal);
                    bundle.putString("description", list.get(position).getDescription());
                    bundle.putString("short_description", list.get(position).getShortDescription());
                    bundle.putString("service_name", list.get(position).getName());
                    // The menu price is passed truncated to whole units and without the tax
                    // factor.
                    bundle.putInt("menu_price", (int) list.get(position).getMenuPrice());

                    newComboBottomSheet.setArguments(bundle);

                    if (CyreZaSharedPrefrence.getHomeServiceNew()) {
                        newComboBottomSheet.show(((SalonHomeServicePageActivity) context).getSupportFragmentManager(), "package_new_combo");

                    } else {
                        newComboBottomSheet.show(((SalonServicePageActivity) context).getSupportFragmentManager(), "package_new_combo");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a cart event for an item with no options and posts it on the default EventBus. Prices
     * here are stored without the tax factor, unlike the displayed ones. The id and type fall back
     * to the service id and "service" when there is no deal id.
     */
    private void addService(Service service) {
        AddServiceEvent addServiceEvent = new AddServiceEvent();

        addServiceEvent.setName(service.getName());
        String id = "";
        if (service.getDealId() == null) {
            id = service.getServiceId();
        } else {
            id = service.getDealId();
        }
        addServiceEvent.setService_deal_id(id);
        addServiceEvent.setService_id(service.getServiceId());

        String type = "";
        if (service.getDealId() == null) {
            type = "service";
        } else {
            type = service.getDealType();
        }

        addServiceEvent.setType(type);
        addServiceEvent.setService_code(service.getServiceCode());
        addServiceEvent.setPrice_id(service.getPrices().get(0).getPriceId());

        // The type is "service" whenever there is no deal id, so only deal items reach the
        // chooseOnePer branch. Example: menu 1000 and deal 15 give 1000 - 150 = 850.
        if (addServiceEvent.getType().equalsIgnoreCase("chooseOnePer")) {
            double serviceTax = service.getMenuPrice();
            double price = (int) ((service.getDealPrice() / 100.0) * service.getMenuPrice());
            serviceTax = serviceTax - price;
            addServiceEvent.setPrice(serviceTax);
        } else {
            double price;
            if (service.getDealId() == null) {
                price = service.getPrices().get(0).getPrice();
            } else {
                price = service.getDealPrice();
            }
            addServiceEvent.setPrice(price);
        }

        // Plain services carry a menu price of zero; deals carry their menu price.
        double menuPrice = 0;
        if (service.getDealId() == null) {
            menuPrice = 0;
        } else {
            menuPrice = service.getMenuPrice();
        }

        addServiceEvent.setMenu_price(menuPrice);

        String description = "";
        if (service.getDescription() == null) {
            description = "";
        } else {
            description = service.getDescription();
        }

        addServiceEvent.setDescription(description);

        // The cart key joins the service code and the chosen id. Example: code "S12" and id "abc"
        // give "S12abc", so a service and a deal built on it get different keys.
        String primaryKey = service.getServiceCode() + id;

        addServiceEvent.setPrimary_key(primaryKey);

        addServiceEvent.setFlashPrice((int) service.getFlashSalePrice());
        addServiceEvent.setFlashService(service.isFlashSale());
        addServiceEvent.setFlashCode(service.getCouponCode());
        addServiceEvent.setExpiry(service.getExpiryDate());
        Log.i("promary_key", "value to be sent from adapter: " + addServiceEvent.getName() + "  " + addServiceEvent.getService_code() + "  " + addServiceEvent.getService_deal_id() + "  " + addServiceEvent.getPrice_id() + "  " + addServiceEvent.getType() + "  " + addServiceEvent.getPrice() + "  " + addServiceEvent.getMenu_price() + "  " + addServiceEvent.getDescription() + "  " + addServiceEvent.getPrimary_key() + "  " + addServiceEvent.getService_id());
        EventBus.getDefault().post(addServiceEvent);

    }

    /**
     * Builds a cart event for a service with one brand, using the first brand and, if present, its
     * first product. The price is a ratio times a base amount, truncated: a deal ratio times the
     * deal price when set, otherwise a plain ratio times the first price with type "service".
     * Example: ratio 1.2 and price 500 give 600.
     */
    private void singleBrandProduct(Service service) {
        AddServiceEvent addServiceEvent = new AddServiceEvent();
        addServiceEvent.setName(service.getName());
        addServiceEvent.setService_id(service.getServiceId());
        addServiceEvent.setService_code(service.getServiceCode());

        List<Price> prices = service.getPrices();

        addServiceEvent.setPrice_id(prices.get(0).getPriceId());

        String description;
        String brandId;
        String productId = "";

        //for product
        if (service.getPrices() != null && service.getPrices().size() > 0 && service.getPrices().get(0).getBrand() != null && service.getPrices().get(0).getBrand().getBrands().size() > 0 && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts() != null && service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().size() > 0) {
            // With a product, the description reads "Brand, Product" and the product's ratios take
            // precedence over the brand's.
            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName() + ", " + service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getName();
            brandId = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            productId = service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getProductId();

            addServiceEvent.setBrand_id(brandId);
            addServiceEvent.setProduct_id(productId);
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() != null) {
                int price;
                price = (int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getDealRatio() * service.getDealPrice());
                addServiceEvent.setPrice(price);
                addServiceEvent.setMenu_price(service.getMenuPrice());
                addServiceEvent.setService_deal_id(service.getDealId());
                addServiceEvent.setType(service.getDealType());
            } else {
                int price;
                price = (int) (service.getPrices().get(0).getBrand().getBrands().get(0).getProducts().get(0).getRatio() * service.getPrices().get(0).getPrice());
                addServiceEvent.setService_deal_id(service.getServiceId());
                addServiceEvent.setType("service");

                addServiceEvent.setPrice(price);
            }
        } else {

            //for service

            description = service.getPrices().get(0).getBrand().getBrands().get(0).getName();

            brandId = service.getPrices().get(0).getBrand().getBrands().get(0).getBrandId();
            addServiceEvent.setBrand_id(brandId);
            if (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() != null) {
                int price = (int) (service.getPrices().get(0).getBrand().getBrands().get(0).getDealRatio() * service.getDealPrice());

                addServiceEvent.setPrice(price);
                addServiceEvent.setMenu_price(service.getMenuPrice());
                addServiceEvent.setService_deal_id(service.getDealId());
                addServiceEvent.setType(service.getDealType());
            } else {
                double price = (int) (service.getPrices().get(0).getBrand().getBrands().get(0).getRatio() * service.getPrices().get(0).getPrice());
                addServiceEvent.setPrice(price);
                addServiceEvent.setService_deal_id(service.getServiceId());
                addServiceEvent.setType("service");
            }


        }

        addServiceEvent.setFlashPrice((int) service.getFlashSalePrice());
        addServiceEvent.setFlashService(service.isFlashSale());
        addServiceEvent.setFlashCode(service.getCouponCode());
        addServiceEvent.setExpiry(service.getExpiryDate());
        Log.i("singleservice", "value: " + service.getServiceCode() + " " + addServiceEvent.getService_deal_id() + " " + brandId + " " + productId);

        // The key joins code, deal or service id, brand id and product id, with the product id
        // empty when there is none, so each brand and product choice of one service gets its own
        // cart entry.
        String primary_key = service.getServiceCode() + addServiceEvent.getService_deal_id() + brandId + productId;
        addServiceEvent.setPrimary_key(primary_key);

        addServiceEvent.setDescription(description);
        EventBus.getDefault().post(addServiceEvent);
    }


    /**
     * A null or empty list yields zero rows, so onBindViewHolder is never called without data.
     */
    @Override
    public int getItemCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }

    }

    /**
     * The fallback 0 is reached only when there are no items, in which case RecyclerView asks for
     * no view types.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && list.size() > 0) {
            return list.get(position).getTypeIndex();
        } else {
            return 0;
        }
    }

    public void setNormalStuff() {


    }

    /**
     * Keeps the row root as a LinearLayout; setListStuff finds every child view through it on each
     * bind.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public DataViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }
    }


    /**
     * Holds the progress row root; binding sets nothing on progress rows.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }
    }

    /**
     * Holds the root for unrecognised type indexes; binding sets nothing on these rows.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }
    }


    /**
     * Uses the flagged Html.fromHtml overload with legacy mode from Android N onward and the
     * single-argument form on older releases.
     */
    public Spanned fromHtml(String source) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(source);
        }
    }


    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, then reformats it as "dd MMM yyyy"
     * in the device's default time zone, so the shown day can differ from the UTC day. Text that
     * fails to parse is returned unchanged.
     */
    private static String expiryShow(String isoDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dt = sdf.parse(isoDate);

            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            return formatter.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isoDate;
    }

    /**
     * Told the name and category id of an item whenever its add or plus control is tapped.
     */
    public interface ServiceSelectedListener {
        void onClick(String name, String categoryId);
    }

    /**
     * Given the full Service so the owner can lower its quantity and refresh the list.
     */
    public interface DecrementQuantity {
        void onClick(Service service);
    }
}
