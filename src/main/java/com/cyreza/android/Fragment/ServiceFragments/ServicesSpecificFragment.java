/*
 * Shows one category's services in a vertical list for booking. newInstance stores the category,
 * slabs, carts and home response straight into fields, and onCreateView reads them, so the
 * fragment must be built through newInstance. When a saved cart of type "service_type" has
 * entries, populateData first copies the saved quantities onto the category's Service objects.
 * Only then is the list handed to ServiceAdapter, so the adapter starts from those quantities.
 * Because the fields hold the caller's objects, these quantity changes are visible to anyone else
 * holding the same Category.
 */
package com.cyreza.android.Fragment.ServiceFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.NewServiceDeals.ServiceAdapter;
import com.cyreza.android.Model.SalonHome.HomeResponse;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Category;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Service;
import com.cyreza.android.Model.newServiceDeals.ServiceByDepartment.Slabs;
import com.cyreza.android.R;

/**
 * Holds its inputs only in fields set by newInstance, not in a Bundle.
 */
public class ServicesSpecificFragment extends Fragment{

    private Category category;
    private Slabs slabs;
    private UserCart user_cart;
    private UserCart saved_cart;
    private HomeResponse homeResponse;

    /**
     * Assigns each argument to its field as given; any of them may be null, and onCreateView
     * checks category and saved_cart before use.
     */
    public static ServicesSpecificFragment newInstance(Category category , Slabs slabs , UserCart cart , UserCart saved_cart , HomeResponse homeResponse) {
        ServicesSpecificFragment fragment = new ServicesSpecificFragment();
        fragment.category = category;
        fragment.slabs = slabs;
        fragment.user_cart = cart;
        fragment.saved_cart = saved_cart;
        fragment.homeResponse = homeResponse;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_services_specific,container,false);
        RecyclerView rec_services = view.findViewById(R.id.rec_services);
        rec_services.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rec_services.setLayoutManager(layoutManager);
        // The adapter is attached only when the category has at least one service; otherwise the
        // list stays empty.
        if(category != null && category.getServices() != null && category.getServices().size() > 0){
            // Quantities are restored only from a non-empty saved cart whose type matches
            // "service_type", ignoring case.
            if(saved_cart != null && saved_cart.getServicesList().size() > 0){
                if(saved_cart.getCartType() != null && saved_cart.getCartType().equalsIgnoreCase("service_type")){
                    populateData();
                }
            }
            // Created after populateData so the adapter reads the restored quantities.
            ServiceAdapter serviceAdapter = new ServiceAdapter(getActivity(),category.getServices(),slabs,user_cart,homeResponse);
            rec_services.setAdapter(serviceAdapter);
        }
        return view;
    }

    /**
     * For each service, sums the quantities of every saved cart line that matches it, ignoring
     * case, and writes the total onto the service. For example, lines with deal id "d1" and
     * quantities 1 and 2 give a "d1" service a quantity of 3. A service with no matching line gets
     * 0. A service with neither id keeps its quantity.
     */
    private void populateData(){
        for (int i = 0;i < category.getServices().size() ; i++){
            // A deal service is matched only on the cart line's deal id; only when the deal id is
            // null does it fall back to the service id below.
            if(category.getServices().get(i).getParlorDealId() != null){
                int count = 0;
                for(int j = 0 ; j < saved_cart.getServicesList().size() ; j++){
                    if(saved_cart.getServicesList().get(j).getService_deal_id() != null && saved_cart.getServicesList().get(j).getService_deal_id().equalsIgnoreCase(category.getServices().get(i).getParlorDealId())){
                        count = count + saved_cart.getServicesList().get(j).getQuantity();
                    }
                }
                category.getServices().get(i).setQuantity(count);
            }else if(category.getServices().get(i).getServiceId() != null){
                int count = 0;
                for(int j = 0 ; j < saved_cart.getServicesList().size() ; j++) {
                    if (saved_cart.getServicesList().get(j).getService_id() != null && saved_cart.getServicesList().get(j).getService_id().equalsIgnoreCase(category.getServices().get(i).getServiceId())) {
                        count = count + saved_cart.getServicesList().get(j).getQuantity();
                    }
                }
                category.getServices().get(i).setQuantity(count);
            }
        }
    }
}
