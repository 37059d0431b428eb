/*
 * Dialog for choosing one option from a Selector tree and returning it as a PackageService to a
 * FragmentListener. The tree takes one of two shapes: services that hold brands that hold
 * products, or, when the selector has no services, brands that hold products that hold services.
 * Each level's show method preselects an entry with its pick method, preferring ids from the
 * incoming PackageService, fills its RecyclerView and cascades into the next level. A click
 * re-runs the cascade from the clicked level. Done builds the result from the isCheck flags, while
 * Cancel dismisses without calling the listener.
 */
package com.cyreza.android.Fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.NewServiceDeals.ServicesAdapter.NewBrandAdapter;
import com.cyreza.android.Adapter.NewServiceDeals.ServicesAdapter.NewProductAdapter;
import com.cyreza.android.Adapter.NewServiceDeals.ServicesAdapter.NewServiceAdapter;
import com.cyreza.android.Model.UserCart.PackageService;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Brand;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Product;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Selector;
import com.cyreza.android.Model.newServiceDeals.NewCombo.Service_;
import com.cyreza.android.R;
import com.google.gson.Gson;

import java.util.List;

public class DialogFragmentServices extends DialogFragment {
    public static final String DIALOG = "com.cyreza.dialog.fragment.services";
    private Selector selector;
    private PackageService packageService;
    /**
     * Stays true unless the isService argument is "false", and it feeds into the flag passed to
     * each adapter.
     */
    private boolean show_price = true;
    /**
     * Optional. If it is not set before Done is pressed, the choice is built and then discarded.
     */
    private FragmentListener listener;
    private RecyclerView rec_services, rec_brands, rec_products;
    private LinearLayout linear_services, linear_brands, linear_products;

    public interface FragmentListener {
        void onClick(PackageService packageService);
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onCreateView uses selector and packageService without null checks, so the arguments
            // must supply both JSON strings.
            selector = new Gson().fromJson(bundle.getString("com.cyreza.dialog.fragment.service.data"), Selector.class);
            packageService = new Gson().fromJson(bundle.getString("com.cyreza.dialog.fragment.data"), PackageService.class);
            // A missing key gives null, which is not "false", so prices stay on. Case is ignored,
            // so "FALSE" also turns them off.
            show_price = !"false".equalsIgnoreCase(bundle.getString("isService"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_services, container, false);
        TextView txt_name = view.findViewById(R.id.txt_name);
        TextView txt_description = view.findViewById(R.id.txt_description);
        rec_services = view.findViewById(R.id.rec_services);
        rec_brands = view.findViewById(R.id.rec_brands);
        rec_products = view.findViewById(R.id.rec_products);
        linear_services = view.findViewById(R.id.linear_services);
        linear_brands = view.findViewById(R.id.linear_brands);
        linear_products = view.findViewById(R.id.linear_products);
        rec_services.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_brands.setLayoutManager(new LinearLayoutManager(getActivity()));
        rec_products.setLayoutManager(new LinearLayoutManager(getActivity()));
        txt_name.setText(packageService.getName() != null ? packageService.getName() : selector.getServiceTitle());
        txt_description.setText(selector.getDescription() != null ? selector.getDescription() : "");
        if (hasServicesFirst()) {
            // The adapter flag is taken from the first service's brands. showServices runs
            // pickService first, so checkedService then returns the preselected service whose
            // brands are shown.
            showServices(selector.getServices(), hasChildren(selector.getServices().get(0).getBrands()));
            showBrands(checkedService(selector.getServices()).getBrands());
        } else {
            // Brands-first shape: the services row stays hidden until showProducts reaches a
            // product's services.
            linear_services.setVisibility(View.GONE);
            showBrands(selector.getBrands());
        }
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.txt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected() returns null in the brands-first shape when the checked brand has no
                // products. In that case the dialog closes without calling the listener.
                PackageService picked = selected();
                if (listener != null && picked != null)
                    listener.onClick(picked);
                dismiss();
            }
        });
        return view;
    }

    private boolean hasServicesFirst() {
        return selector.getServices() != null && selector.getServices().size() > 0;
    }

    private boolean hasChildren(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * services must be non-empty, because pickService starts from element 0.
     */
    private void showServices(final List<Service_> services, boolean has_child) {
        linear_services.setVisibility(View.VISIBLE);
        pickService(services, packageService.getService_id());
        NewServiceAdapter adapter = new NewServiceAdapter(services, has_child || !show_price);
        adapter.setListener(new NewServiceAdapter.ServiceListener() {
            @Override
            public void onClick(int postion) {
                // Only in the services-first shape does a service click redraw the brands. In the
                // other shape, services are the last level and a click only changes which one is
                // checked.
                if (hasServicesFirst())
                    showBrands(services.get(postion).getBrands());
            }
        });
        rec_services.setAdapter(adapter);
    }

    private void showBrands(List<Brand> brands) {
        // An empty brand list also hides the products row, since products sit below brands.
        if (!hasChildren(brands)) {
            linear_brands.setVisibility(View.GONE);
            linear_products.setVisibility(View.GONE);
            return;
        }
        Brand brand = pickBrand(brands, packageService.getBrand_id());
        linear_brands.setVisibility(View.VISIBLE);
        // The flag is true when the preselected brand has products or when prices are hidden.
        NewBrandAdapter adapter = new NewBrandAdapter(brands, hasChildren(brand.getProducts()) || !show_price);
        adapter.setListener(new NewBrandAdapter.BrandListener() {
            @Override
            public void onClick(int pos) {
                showProducts(brands.get(pos).getProducts());
            }
        });
        rec_brands.setAdapter(adapter);
        showProducts(brand.getProducts());
    }

    private void showProducts(final List<Product> products) {
        // A first product with a null name marks the products as nameless containers. The products
        // row is hidden, and in the brands-first shape the first product's services are shown
        // directly.
        if (!hasChildren(products) || products.get(0).getProductName() == null) {
            linear_products.setVisibility(View.GONE);
            if (!hasServicesFirst() && hasChildren(products))
                showServices(products.get(0).getServices(), !show_price);
            return;
        }
        Product product = pickProduct(products, packageService.getProduct_id());
        linear_products.setVisibility(View.VISIBLE);
        // The flag is true in the brands-first shape, where products lead on to services, or when
        // prices are hidden.
        NewProductAdapter adapter = new NewProductAdapter(products, !hasServicesFirst() || !show_price);
        adapter.setListener(new NewProductAdapter.ProductListener() {
            @Override
            public void onClick(int pos) {
                if (!hasServicesFirst())
                    showServices(products.get(pos).getServices(), !show_price);
            }
        });
        rec_products.setAdapter(adapter);
        if (!hasServicesFirst())
            showServices(product.getServices(), !show_price);
    }

    /**
     * Starts from the first entry, and any entry that is already checked or matches id replaces
     * it. A match on id stops the scan, so it beats a checked entry; without a match, the last
     * checked entry wins. Then only the picked entry is left checked. For example, with [A
     * checked, B, C checked] and id null, C is picked.
     */
    private Service_ pickService(List<Service_> list, String id) {
        Service_ picked = list.get(0);
        for (Service_ s : list)
            if (s.isCheck() || (id != null && id.equals(s.getServiceId()))) {
                picked = s;
                if (id != null && id.equals(s.getServiceId()))
                    break;
            }
        for (Service_ s : list)
            s.setCheck(s == picked);
        return picked;
    }

    /**
     * Same rule as pickService, keyed on brand id. The list must be non-empty.
     */
    private Brand pickBrand(List<Brand> list, String id) {
        Brand picked = list.get(0);
        for (Brand b : list)
            if (b.isCheck() || (id != null && id.equals(b.getBrandId()))) {
                picked = b;
                if (id != null && id.equals(b.getBrandId()))
                    break;
            }
        for (Brand b : list)
            b.setCheck(b == picked);
        return picked;
    }

    /**
     * Same rule as pickService, keyed on product id. The list must be non-empty.
     */
    private Product pickProduct(List<Product> list, String id) {
        Product picked = list.get(0);
        for (Product p : list)
            if (p.isCheck() || (id != null && id.equals(p.getProductId()))) {
                picked = p;
                if (id != null && id.equals(p.getProductId()))
                    break;
            }
        for (Product p : list)
            p.setCheck(p == picked);
        return picked;
    }

    /**
     * Returns the first checked entry, or element 0 if none is checked. It reads the flags as they
     * stand when Done is pressed.
     */
    private Service_ checkedService(List<Service_> list) {
        for (Service_ s : list)
            if (s.isCheck())
                return s;
        return list.get(0);
    }

    private Brand checkedBrand(List<Brand> list) {
        for (Brand b : list)
            if (b.isCheck())
                return b;
        return list.get(0);
    }

    private Product checkedProduct(List<Product> list) {
        for (Product p : list)
            if (p.isCheck())
                return p;
        return list.get(0);
    }

    /**
     * Walks the checked path through whichever tree shape applies and copies ids, names and the
     * deepest level's prices into a new PackageService. The name comes from the incoming
     * PackageService and the description from the selector.
     */
    private PackageService selected() {
        PackageService result = new PackageService();
        result.setName(packageService.getName());
        result.setDescription(selector.getDescription());
        Service_ service;
        Brand brand = null;
        Product product = null;
        int price, menu_price;
        // Each deeper level overrides the prices. For example, a service at 500/700, a brand at
        // 450/600 and a named product at 400/550 give 400 and 550; without a named product, the
        // result is 450 and 600.
        if (hasServicesFirst()) {
            service = checkedService(selector.getServices());
            price = service.getPrice();
            menu_price = service.getMenuPrice();
            if (hasChildren(service.getBrands())) {
                brand = checkedBrand(service.getBrands());
                price = brand.getPrice();
                menu_price = brand.getMenuPrice();
                if (hasChildren(brand.getProducts()) && brand.getProducts().get(0).getProductName() != null) {
                    product = checkedProduct(brand.getProducts());
                    price = product.getPrice();
                    menu_price = product.getMenuPrice();
                }
            }
        } else {
            brand = checkedBrand(selector.getBrands());
            if (!hasChildren(brand.getProducts()))
                return null;
            product = checkedProduct(brand.getProducts());
            service = checkedService(product.getServices());
            price = service.getPrice();
            menu_price = service.getMenuPrice();
            // A nameless product is used to reach its services, but its id and name are not copied
            // into the result.
            if (product.getProductName() == null)
                product = null;
        }
        result.setService_code(service.getServiceCode());
        result.setService_id(service.getServiceId());
        result.setService_name(service.getName());
        // The type is the literal "service" when the service has no deal id, and the service's
        // deal type otherwise.
        result.setType(service.getDealId() == null ? "service" : service.getDealType());
        if (brand != null) {
            result.setBrand_id(brand.getBrandId());
            result.setBrand_name(brand.getBrandName());
        }
        if (product != null) {
            result.setProduct_id(product.getProductId());
            result.setProduct_name(product.getProductName());
        }
        result.setPrice(price);
        result.setMenu_price(menu_price);
        return result;
    }
}
