/*
 * Dialog that lets the user switch between a category list and a brand list, then apply or clear a
 * selection held by the hosting ProductListActivity. onCreateView fetches the filter data once,
 * and showList renders one list or the other according to showBrands, which the two tab labels
 * toggle. The selection lives in the activity's leafCategoryIds, categoryIds and brands
 * collections, not in the dialog. Clear-all empties those collections, and apply triggers the
 * activity's own apply button. Both handlers cast getActivity() to ProductListActivity, so the
 * dialog must be hosted by that activity.
 */
package com.cyreza.android.Fragment.Product;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyreza.android.Adapter.ProductHomeScreen.FilterData;
import com.cyreza.android.Adapter.ProductHomeScreen.FilterResponseData;
import com.cyreza.android.Adapter.ProductHomeScreen.SubCateBrandAdapter;
import com.cyreza.android.Adapter.ProductHomeScreen.SubcategoryAdapter;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterDialog extends DialogFragment {

    private RecyclerView recycler_filter;
    private TextView txt_prdt_cat, txt_prdt_brand;
    private ProgressBar progressBar2;
    /**
     * Null until the fetch succeeds; while it is null, showList only restyles the tabs.
     */
    private FilterData filterData;
    /**
     * false shows categories and true shows brands; the dialog starts on categories.
     */
    private boolean showBrands = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_productdialog_copy, container, false);
        recycler_filter = view.findViewById(R.id.recycler_filter);
        txt_prdt_cat = view.findViewById(R.id.txt_prdt_cat);
        txt_prdt_brand = view.findViewById(R.id.txt_prdt_brand);
        progressBar2 = view.findViewById(R.id.progressBar2);
        TextView txt_clearall = view.findViewById(R.id.txt_clearall);
        TextView img_close = view.findViewById(R.id.img_close);
        TextView btn_apply = view.findViewById(R.id.btn_apply);

        recycler_filter.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is switched off, so this list does not pass nested scroll events to a
        // scrolling parent.
        recycler_filter.setNestedScrollingEnabled(false);

        txt_prdt_cat.setOnClickListener(v -> {
            showBrands = false;
            showList();
        });
        txt_prdt_brand.setOnClickListener(v -> {
            showBrands = true;
            showList();
        });
        txt_clearall.setOnClickListener(v -> {
            // The cast throws ClassCastException if the dialog is shown from any other activity.
            ProductListActivity activity = (ProductListActivity) getActivity();
            activity.leafCategoryIds.clear();
            activity.categoryIds.clear();
            activity.brands.clear();
            // showList rebuilds the adapter from filterData, so the list is redrawn after the
            // collections are emptied.
            showList();
        });
        img_close.setOnClickListener(v -> dismiss());
        btn_apply.setOnClickListener(v -> {
            ProductListActivity activity = (ProductListActivity) getActivity();
            // Apply delegates to the activity's button, so that button's click handler does the
            // filtering; if the field is null, the dialog just closes.
            if (activity.btn_apply != null) {
                activity.btn_apply.performClick();
            }
            dismiss();
        });

        getFilterCategories();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Stretches the dialog window to fill the screen on both axes; a null window is
            // skipped.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    private void showList() {
        // The active tab gets R.color.white and #000000 text, and the other tab gets white_dull
        // and #555454. For example, showBrands true styles the brand tab as active and the
        // category tab as inactive.
        txt_prdt_cat.setBackgroundColor(getResources().getColor(showBrands ? R.color.white_dull : R.color.white));
        txt_prdt_brand.setBackgroundColor(getResources().getColor(showBrands ? R.color.white : R.color.white_dull));
        txt_prdt_cat.setTextColor(Color.parseColor(showBrands ? "#555454" : "#000000"));
        txt_prdt_brand.setTextColor(Color.parseColor(showBrands ? "#000000" : "#555454"));
        // Styling runs before this check, so tab taps restyle the tabs even before the data
        // arrives.
        if (filterData == null) {
            return;
        }
        // If the chosen list is null, whatever adapter was set before stays in place.
        if (showBrands) {
            if (filterData.getBrandsData() != null) {
                recycler_filter.setAdapter(new SubCateBrandAdapter(getActivity(), filterData.getBrandsData()));
            }
        } else if (filterData.getCategoryData() != null) {
            recycler_filter.setAdapter(new SubcategoryAdapter(filterData.getCategoryData(), getActivity()));
        }
    }

    private void getFilterCategories() {
        progressBar2.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        apiInterface.getFilterCategoryData(ServiceGenerator.BASE_URL + "beuproduct/productsCategoryListv1").enqueue(new Callback<FilterResponseData>() {
            @Override
            public void onResponse(Call<FilterResponseData> call, Response<FilterResponseData> response) {
                // Returns early when the dialog has detached, so its views are not touched after
                // that point.
                if (getActivity() == null) {
                    return;
                }
                progressBar2.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    filterData = response.body().getData();
                    showList();
                }
            }

            @Override
            public void onFailure(Call<FilterResponseData> call, Throwable t) {
                if (getActivity() != null) {
                    progressBar2.setVisibility(View.GONE);
                }
            }
        });
    }
}
