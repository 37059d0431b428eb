/*
 * Supplies a ViewPager with six fixed home screens, each built fresh by index in getItem;
 * FragmentStatePagerAdapter keeps only saved state for the pages it removes.
 */
package com.cyreza.android.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyreza.android.Fragment.CouponFragment;
import com.cyreza.android.Fragment.NewHomePageFragment;
import com.cyreza.android.Fragment.NewHomeService.HomeServiceMainScreen;
import com.cyreza.android.Fragment.ProductsHomeScreen.ProductsMainScreen;
import com.cyreza.android.Fragment.UserLoyalty;
import com.cyreza.android.subscription.SubscriptionHomePage;

public class HomePageAdapter extends FragmentStatePagerAdapter {
    Context context;

    public HomePageAdapter(FragmentManager childFragmentManager, Context context) {
        super(childFragmentManager);
        this.context = context;
    }


    @Override
    public Fragment getItem(int i) {
        Fragment f = null;

        // Indexes 0 to 5 map to the home, products, subscription, coupon, loyalty and home service
        // screens. Any other index returns null, and getCount keeps the pager from asking for one.
        if (i == 0)
            f = new NewHomePageFragment();
        if (i == 1)
            f = new ProductsMainScreen();
        if (i == 2)
            f = new SubscriptionHomePage();
        if (i == 3)
            f = new CouponFragment();
        if (i == 4)
            f = new UserLoyalty();
        if (i == 5)
            f = new HomeServiceMainScreen();
        return f;
    }

    @Override
    public int getCount() {

        return 6;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns 0 for every page instead of the POSITION_UNCHANGED (-1) or POSITION_NONE (-2)
        // constants; ViewPager consults this only when notifyDataSetChanged is called.
        return 0;
    }

}
