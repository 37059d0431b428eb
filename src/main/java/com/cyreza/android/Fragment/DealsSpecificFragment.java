/*
 * Shows the deals of one category in a RecyclerView for a given gender. newInstance stores the
 * category, saved cart and gender in fields. Before the adapter is built, populateData copies
 * quantities from a saved "deal_type" cart onto the category's deals.
 */
package com.cyreza.android.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.DealsAdapter;
import com.cyreza.android.Model.DealsServices.Category;
import com.cyreza.android.Model.DealsServices.DealService;
import com.cyreza.android.Model.UserCart.UserCart;
import com.cyreza.android.Model.UserCart.UserServices;
import com.cyreza.android.R;

public class DealsSpecificFragment extends Fragment {

    private Category category;
    private UserCart saved_cart;
    private String gender;

    public DealsSpecificFragment() {
        // Required empty public constructor
    }

    /**
     * The values are held in fields rather than fragment arguments, so they exist only on the
     * instance built here.
     */
    public static DealsSpecificFragment newInstance(Category category, UserCart userCart, String gender) {

        DealsSpecificFragment fragment = new DealsSpecificFragment();
        fragment.category = category;
        fragment.saved_cart = userCart;
        fragment.gender = gender;
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deals_specific, container, false);
        RecyclerView rec_deals = (RecyclerView) view.findViewById(R.id.rec_services);
        rec_deals.setHasFixedSize(true);
        rec_deals.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Quantities are restored only from a non-empty cart whose type is "deal_type", compared
        // case-insensitively.
        if (saved_cart != null && saved_cart.getServicesList().size() > 0) {
            if (saved_cart.getCartType() != null && saved_cart.getCartType().equalsIgnoreCase("deal_type"))
                populateData();
        }

        // The adapter is attached only when an activity is present and the category has at least
        // one deal; otherwise the list stays empty.
        if (getActivity()!=null && category != null && category.getDeals().size()>0) {
            DealsAdapter dealsAdapter = new DealsAdapter(getActivity(), category.getDeals(), gender);
            rec_deals.setAdapter(dealsAdapter);
        }

        return view;
    }


    // sets each deal's quantity to the total quantity of that deal already in the saved cart
    private void populateData() {

        // For each deal, this sums the quantities of every cart entry with the same deal id; for
        // example, cart entries for deal 7 with quantities 1 and 2 give deal 7 a quantity of 3.
        for (int i = 0; i < category.getDeals().size(); i++) {
            int count = 0;
            for (int k = 0; k < saved_cart.getServicesList().size(); k++) {
                if (category.getDeals().get(i).getDealId() == (saved_cart.getServicesList().get(k).getDealId())) {
                    count = count + saved_cart.getServicesList().get(k).getQuantity();
                }

            }
            // The count is written even when it is 0, so deals absent from the cart are reset to
            // zero.
            category.getDeals().get(i).setQuantity(count);

        }

    }
}
