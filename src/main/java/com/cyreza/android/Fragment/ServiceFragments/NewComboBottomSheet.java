/*
 * Bottom sheet that lets the user customise a combo package made of several service slots, prices
 * it and posts the result to the cart through EventBus. onCreate reads the deal, the parlour and
 * the display values from the arguments. onCreateView shows the loading child of the view
 * animator, and fetchData requests the combo. On success, setView builds one row per selector,
 * picks a default PackageService for each slot with defaultService, and calls updatePrice to total
 * them. Rows with real alternatives open DialogFragmentServices, whose pick replaces that slot and
 * reprices the combo; Done calls saveToCart once the data has loaded.
 */
package com.cyreza.android.Fragment.ServiceFragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyreza.android.Event.NewServicesEvent.ServiceComboEvent;
import com.cyreza.android.Fragment.DialogFragmentServices;
import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Brand;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Data;
import com.cyreza.android.Model.newServiceDeals.NewCombo.NewComboResponse;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slab;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewComboBottomSheet extends BottomSheetDialogFragment {
    /**
     * Argument key for the slab, which arrives as a JSON string.
     */
    public static final String SLAB = NewComboBottomSheet.class.getSimpleName() + ".slab";
    private String deal_id, parlor_id, description, short_description, service_name;
    /**
     * The combo's full menu price as passed in; it is compared with the computed final price to
     * show the saving, and is 0 when the argument is absent.
     */
    private int menu_price;
    /**
     * Discount tiers. Gson returns null for a null string, so a missing SLAB argument leaves this
     * null and slabDiscount then returns 0.
     */
    private Slab slab;
    /**
     * Null until fetchData succeeds; Done skips saving while it is null.
     */
    private Data data;
    /**
     * One chosen PackageService per selector, kept at the same index as that selector. setView
     * appends to it, the change dialog replaces entries in place, and every row handler relies on
     * the indexes matching.
     */
    private List<PackageService> package_services_list = new ArrayList<>();
    private ViewAnimator view_animator;
    private LinearLayout linear_;
    private TextView txt_menu_price, txt_save_per, txt_discount_info, txt_discount, txt_price, txt_total;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deal_id = bundle.getString("deal_id");
            parlor_id = bundle.getString("parlor_id");
            slab = new Gson().fromJson(bundle.getString(SLAB), Slab.class);
            description = bundle.getString("description");
            short_description = bundle.getString("short_description");
            service_name = bundle.getString("service_name");
            menu_price = bundle.getInt("menu_price");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.service_combo_bottom_sheet, container, false);
        view_animator = view.findViewById(R.id.view_animator);
        linear_ = view.findViewById(R.id.linear_);
        TextView txt_name = view.findViewById(R.id.txt_name_);
        TextView txt_description = view.findViewById(R.id.txt_description_);
        TextView txt_customize = view.findViewById(R.id.txt_customize);
        TextView txt_select = view.findViewById(R.id.txt_select);
        txt_price = view.findViewById(R.id.txt_price);
        txt_menu_price = view.findViewById(R.id.txt_menu_price);
        txt_save_per = view.findViewById(R.id.txt_save_per);
        txt_total = view.findViewById(R.id.txt_total);
        txt_discount = view.findViewById(R.id.txt_discount);
        txt_discount_info = view.findViewById(R.id.txt_discount_info);
        txt_name.setText(service_name);
        txt_description.setText(short_description);
        txt_customize.setText("Customize Your Package");
        txt_select.setText("Please Select");
        view.findViewById(R.id.linear_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without data there are no choices to save, so Done only dismisses the sheet.
                if (data != null)
                    saveToCart();
                dismiss();
            }
        });
        view.findViewById(R.id.linear_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Child 1 is shown while the request is in flight; the success path switches to child 0
        // once the rows are built.
        view_animator.setDisplayedChild(1);
        fetchData();
        return view;
    }

    private void fetchData() {
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        Call<NewComboResponse> call = apiInterface.getData(deal_id, parlor_id);
        call.enqueue(new Callback<NewComboResponse>() {
            @Override
            public void onResponse(Call<NewComboResponse> call, Response<NewComboResponse> response) {
                // isAdded() guards both branches because the reply can arrive after the sheet has
                // gone; a reply arriving then is dropped.
                if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && isAdded()) {
                    data = response.body().getData();
                    // setView runs before the animator switches, so the content child is already
                    // filled when it appears.
                    setView();
                    view_animator.setDisplayedChild(0);
                } else if (isAdded()) {
                    Toast.makeText(getActivity(), "Could not load the package", Toast.LENGTH_SHORT).show();
                    // Any unsuccessful reply closes the sheet after showing a toast.
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<NewComboResponse> call, Throwable t) {
                Log.i("newcombo", "failure: " + t.getMessage());
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Could not load the package", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
            }
        });
    }

    /**
     * Picks the first option at each level of a selector, marks each one checked and returns them
     * as one PackageService. A selector takes one of two shapes: service, then brand, then
     * product, or brand, then product, then service when it has no services list. The price comes
     * from the deepest level that counts. For example, a service at 500 (menu 700) with a first
     * brand at 450 (menu 600) and a named product at 400 (menu 550) gives price 400 and menu price
     * 550.
     */
    private PackageService defaultService(Selector selector) {
        PackageService packageService = new PackageService();
        Service_ service;
        Brand brand = null;
        Product product = null;
        int price, menuPrice;
        // Service-first shape, in which brand and product are both optional.
        if (selector.getServices() != null && selector.getServices().size() > 0) {
            service = selector.getServices().get(0);
            price = service.getPrice();
            menuPrice = service.getMenuPrice();
            if (service.getBrands() != null && service.getBrands().size() > 0) {
                brand = service.getBrands().get(0);
                price = brand.getPrice();
                menuPrice = brand.getMenuPrice();
                // A product counts only if it has a name; otherwise the brand's prices stand.
                if (brand.getProducts() != null && brand.getProducts().size() > 0 && brand.getProducts().get(0).getProductName() != null) {
                    product = brand.getProducts().get(0);
                    price = product.getPrice();
                    menuPrice = product.getMenuPrice();
                }
            }
        } else {
            // Brand-first shape. It requires non-empty brand, product and service lists: an empty
            // list throws IndexOutOfBoundsException and a null one throws NullPointerException.
            brand = selector.getBrands().get(0);
            product = brand.getProducts().get(0);
            service = product.getServices().get(0);
            price = service.getPrice();
            // In this shape the price comes from the service under the product, not from the brand
            // or the product.
            menuPrice = service.getMenuPrice();
            // The product object was still needed to reach its service, so an unnamed product is
            // cleared only after that step.
            if (product.getProductName() == null)
                product = null;
        }
        // The check flags mark the defaults inside the selector's own objects, and the selector is
        // later serialised as-is for the change dialog.
        service.setCheck(true);
        packageService.setService_code(service.getServiceCode());
        packageService.setService_id(service.getServiceId());
        packageService.setService_name(service.getName());
        if (brand != null) {
            brand.setCheck(true);
            packageService.setBrand_id(brand.getBrandId());
            packageService.setBrand_name(brand.getBrandName());
        }
        if (product != null) {
            product.setCheck(true);
            packageService.setProduct_id(product.getProductId());
            packageService.setProduct_name(product.getProductName());
        }
        packageService.setPrice(price);
        packageService.setMenu_price(menuPrice);
        return packageService;
    }

    /**
     * Returns true when a selector offers more than one option at any level. In the service-first
     * shape, that means more than one service, more than one brand under the single service, or
     * one brand with more than one product. In the brand-first shape, it looks at the brands, the
     * products of the first brand and the services of that brand's first product. For example, one
     * service with one brand holding two products returns true.
     */
    private boolean hasChoice(Selector selector) {
        if (selector.getServices() != null && selector.getServices().size() > 0) {
            if (selector.getServices().size() > 1)
                return true;
            List<Brand> brands = selector.getServices().get(0).getBrands();
            // A null brand list means there is no choice beyond the single service.
            return brands != null && (brands.size() > 1 || (brands.size() == 1 && brands.get(0).getProducts() != null && brands.get(0).getProducts().size() > 1));
        }
        // Requires non-empty lists, as the brand-first branch of defaultService does.
        return selector.getBrands().size() > 1 || selector.getBrands().get(0).getProducts().size() > 1
                || selector.getBrands().get(0).getProducts().get(0).getServices().size() > 1;
    }

    /**
     * Builds one row per selector, in selector order, into linear_, then calls updatePrice once to
     * show the totals.
     */
    private void setView() {
        linear_.removeAllViews();
        for (int i = 0; i < data.getSelectors().size(); i++) {
            final Selector selector = data.getSelectors().get(i);
            final PackageService packageService = defaultService(selector);
            // Appended in selector order, so index i in this list matches selector i.
            package_services_list.add(packageService);
            LinearLayout linear_row = (LinearLayout) LayoutInflater.from(linear_.getContext()).inflate(R.layout.bottom_sheet_services, linear_, false);
            TextView txt_service_name = linear_row.findViewById(R.id.txt_name);
            final TextView txt_des = linear_row.findViewById(R.id.txt_description);
            final TextView txt_menu_price_ = linear_row.findViewById(R.id.txt_menu_price);
            final TextView txt_save_per_ = linear_row.findViewById(R.id.txt_save_per);
            final TextView txt_price_ = linear_row.findViewById(R.id.txt_price);
            LinearLayout linear_change = linear_row.findViewById(R.id.linear_change);
            LinearLayout linear_show = linear_row.findViewById(R.id.linear_show);
            txt_service_name.setText(selector.getServiceTitle());
            setRow(packageService, txt_des, txt_price_, txt_menu_price_, txt_save_per_);
            // Final copy of i for the click handler, which needs the slot index after the loop has
            // ended.
            final int selector_index = i;
            // The change link appears only when the selector is flagged for the user and actually
            // has alternatives; otherwise the default choice is fixed.
            if (selector.isShowToUser() && hasChoice(selector)) {
                linear_show.setVisibility(View.VISIBLE);
                linear_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the slot's current choice rather than its default, so reopening
                        // the dialog starts from the last pick.
                        PackageService current = package_services_list.get(selector_index);
                        // The name and description are stamped on the current choice before it is
                        // serialised, so they travel with it in the arguments.
                        current.setName(selector.getServiceTitle());
                        current.setDescription(selector.getDescription());
                        DialogFragmentServices dialogFragmentServices = new DialogFragmentServices();
                        Bundle bundle = new Bundle();
                        // The selector and the current choice are passed as JSON strings under
                        // fixed keys.
                        bundle.putString("com.cyreza.dialog.fragment.service.data", new Gson().toJson(selector, Selector.class));
                        bundle.putString("com.cyreza.dialog.fragment.data", new Gson().toJson(current, PackageService.class));
                        dialogFragmentServices.setArguments(bundle);
                        // Shown through the activity's framework FragmentManager, not through this
                        // fragment's own manager.
                        dialogFragmentServices.show(getActivity().getFragmentManager(), DialogFragmentServices.DIALOG);
                        // The dialog's pick replaces this slot, refreshes this row's text and
                        // recomputes the totals.
                        dialogFragmentServices.setListener(new DialogFragmentServices.FragmentListener() {
                            @Override
                            public void onClick(PackageService chosen) {
                                // set, not add, keeps exactly one entry per selector.
                                package_services_list.set(selector_index, chosen);
                                setRow(chosen, txt_des, txt_price_, txt_menu_price_, txt_save_per_);
                                updatePrice();
                            }
                        });
                    }
                });
            } else {
                linear_show.setVisibility(View.GONE);
            }
            linear_.addView(linear_row);
        }
        updatePrice();
    }

    /**
     * Writes one row's brand and product line and its tax-inclusive prices, using getServiceTax as
     * a multiplier and rounding. Brand and product are joined with " - " only when both are
     * non-empty. The struck-through menu price and the saving appear only when the price is below
     * the menu price. For example, with a factor of 1.18, a price of 400 and a menu price of 500,
     * the row shows 472 and 590, and the saving is 100 - 47200 / 590 = 100 - 80 = 20%.
     */
    private void setRow(PackageService packageService, TextView txt_des, TextView txt_price_, TextView txt_menu_price_, TextView txt_save_per_) {
        String brand_name = packageService.getBrand_name() == null ? "" : packageService.getBrand_name();
        String product_name = packageService.getProduct_name() == null ? "" : packageService.getProduct_name();
        if (!brand_name.equals("") && !product_name.equals(""))
            brand_name += " - ";
        txt_des.setText(brand_name + product_name);
        int price = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getPrice());
        txt_price_.setText(AppConstant.CURRENCY + price);
        // The comparison uses the pre-tax prices.
        if (packageService.getPrice() < packageService.getMenu_price()) {
            int menuPrice = (int) Math.round(CyreZaSharedPrefrence.getServiceTax() * packageService.getMenu_price());
            txt_menu_price_.setVisibility(View.VISIBLE);
            txt_save_per_.setVisibility(View.VISIBLE);
            txt_menu_price_.setText(AppConstant.CURRENCY + menuPrice);
            // OR keeps the existing paint flags and adds strike-through to them.
            txt_menu_price_.setPaintFlags(txt_menu_price_.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Integer division truncates, so the percentage is rounded down before it is
            // subtracted from 100.
            txt_save_per_.setText("Save " + (100 - price * 100 / menuPrice) + "%");
            txt_save_per_.setBackgroundResource(R.drawable.discount_seletor);
        } else {
            txt_menu_price_.setVisibility(View.GONE);
            txt_save_per_.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the discount of the first range whose bounds include the price, with both ends
     * inclusive, or 0 when no range matches. For example, a range of 1000 to 2000 with discount 10
     * and a price of 1500 gives 0.10 * 1500 = 150. The cast truncates any fraction, and with
     * overlapping ranges the earlier one wins.
     */
    private int slabDiscount(int price) {
        if (slab != null && slab.getRanges() != null)
            for (int j = 0; j < slab.getRanges().size(); j++)
                if (price >= slab.getRanges().get(j).getRange1() && price <= slab.getRanges().get(j).getRange2())
                    return (int) (((double) slab.getRanges().get(j).getDiscount() / 100) * price);
        return 0;
    }

    /**
     * Sums the pre-tax prices of the current choices; an empty list gives 0.
     */
    private int totalPrice() {
        int price = 0;
        for (int i = 0; i < package_services_list.size(); i++)
            price += package_services_list.get(i).getPrice();
        return price;
    }

    /**
     * Shows the pre-discount total, the slab discount, the final price and the saving, each
     * multiplied by the tax factor and rounded. For example, with a factor of 1.0, a total of
     * 1500, a discount of 150 and a menu_price of 2000, it shows 1500, 150 and 1350. The saving is
     * then 100 - 135000 / 2000 = 100 - 67 = 33%.
     */
    private void updatePrice() {
        int price = totalPrice();
        int discount = slabDiscount(price);
        double tax = CyreZaSharedPrefrence.getServiceTax();
        txt_total.setText(AppConstant.CURRENCY + (int) Math.round(price * tax));
        if (discount > 0) {
            txt_discount_info.setVisibility(View.VISIBLE);
            txt_discount.setVisibility(View.VISIBLE);
            txt_discount.setText(AppConstant.CURRENCY + (int) Math.round(discount * tax));
        } else {
            txt_discount_info.setVisibility(View.GONE);
            txt_discount.setVisibility(View.GONE);
        }
        // The discount comes off before tax is applied, so the final price can differ by one from
        // the rounded total minus the rounded discount.
        int final_price = (int) Math.round((price - discount) * tax);
        txt_price.setText(AppConstant.CURRENCY + final_price);
        int menuPrice = (int) Math.round(menu_price * tax);
        // The saving is shown only when the taxed menu price is above the final price.
        if (menuPrice > final_price) {
            txt_menu_price.setVisibility(View.VISIBLE);
            txt_save_per.setVisibility(View.VISIBLE);
            txt_menu_price.setText(AppConstant.CURRENCY + menuPrice);
            txt_menu_price.setPaintFlags(txt_menu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt_save_per.setText("Save " + (100 - final_price * 100 / menuPrice) + "%");
            txt_save_per.setBackgroundResource(R.drawable.discount_seletor);
        } else {
            txt_menu_price.setVisibility(View.GONE);
            txt_save_per.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a ServiceComboEvent from the current choices and posts it on the default EventBus.
     * The price it carries is the pre-tax total minus the slab discount, for example 1500 - 150 =
     * 1350. The menu price is the untaxed argument value.
     */
    private void saveToCart() {
        ServiceComboEvent serviceComboEvent = new ServiceComboEvent();
        serviceComboEvent.setService_name(service_name);
        serviceComboEvent.setService_deal_id("" + data.getDealId());
        // deal_id must be an integer string; a null or non-numeric value throws
        // NumberFormatException here.
        serviceComboEvent.setDealId(Integer.parseInt(deal_id));
        serviceComboEvent.setType("newCombo");
        String primary_key = "";
        // Each slot adds its service code and service id, plus its brand and product ids when
        // present, in selector order. The same set of choices therefore always yields the same
        // key; for example, code C with id 7 and no brand or product adds C7.
        for (int i = 0; i < package_services_list.size(); i++) {
            PackageService packageService = package_services_list.get(i);
            // The leading "" forces string joining, so the code and the id are concatenated rather
            // than added even if they are numeric.
            primary_key += "" + packageService.getService_code() + packageService.getService_id()
                    + (packageService.getBrand_id() == null ? "" : packageService.getBrand_id())
                    + (packageService.getProduct_id() == null ? "" : packageService.getProduct_id());
        }
        serviceComboEvent.setPrimary_key(primary_key);
        serviceComboEvent.setDescription(description);
        serviceComboEvent.setPackage_services_list(package_services_list);
        int price = totalPrice();
        serviceComboEvent.setPrice(price - slabDiscount(price));
        serviceComboEvent.setMenu_price(menu_price);
        EventBus.getDefault().post(serviceComboEvent);
        // getContext() is null once the sheet has detached, and the toast is skipped in that case.
        if (getContext() != null)
            Toast.makeText(getContext(), "Added to cart!", Toast.LENGTH_SHORT).show();
    }
}
