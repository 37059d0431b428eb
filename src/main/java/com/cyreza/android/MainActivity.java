/*
 * Runs the main screen after login: a drawer side menu, a ViewPager of pages, and a five-tab
 * bottom bar kept in step with the pager. Tab 2 maps to the subscription page or the home-service
 * page depending on homeServiceTab, which is read from preferences and changed by
 * BottomHomeOrSubsEvent. Side-menu choices arrive as EventBus events while the activity is
 * started, and sign-out wipes local data and returns to LoginActivity. On create, the activity can
 * also open an ongoing-appointment dialog named in the intent and, once after an upgrade, a
 * what's-new dialog.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyreza.android.Adapter.HomePageAdapter;
import com.cyreza.android.Adapter.SideMenuAdapter;
import com.cyreza.android.Event.BottomHomeOrSubsEvent;
import com.cyreza.android.Event.SideMenuEvent;
import com.cyreza.android.Fragment.DuringAppointmentFragment;
import com.cyreza.android.Fragment.UpdateAppScreen.UpdateAppScreenFragment;
import com.cyreza.android.Fragment.UserCartFragment;
import com.cyreza.android.Model.Logout.LogoutModel;
import com.cyreza.android.Model.StatusModel;
import com.cyreza.android.Model.UpdateAppResponse;
import com.cyreza.android.Model.duringappt.DuringApptPost;
import com.cyreza.android.Model.duringappt.DuringApptResponse;
import com.cyreza.android.Model.sidemenu.SideMenu;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Views_Custom.BottomNavigation;
import com.google.gson.Gson;
import com.snappydb.DB;
import com.snappydb.DBFactory;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Side-menu entry types in display order, each becoming one SideMenu row; type 100 is the
     * sign-out entry handled in onSideMenuEvent.
     */
    private static final int[] MENU = {1, 2, 3, 5, 4, 11, 12, 8, 9, 7, 6, 100};
    /**
     * Pager pages and bottom tabs share the same index, except tab 2, which points at page 2 or
     * page 5.
     */
    private static final int PAGE_SUBSCRIPTION = 2, PAGE_HOME_SERVICE = 5, TAB_SUBS_OR_HOME = 2;
    /** This version of the app, as SplashScreenActivity sends it to the version check. */
    private static final int VERSION_CODE = 290;

    /**
     * Static so that getBottomNav can reach the bar from elsewhere; each onCreate overwrites it
     * with that activity's view.
     */
    public static BottomNavigation bottomNavigation;
    public static boolean isFreebieHome;

    private ViewPager viewPager;
    private DrawerLayout drawerLayout;
    private boolean homeServiceTab;

    public static BottomNavigation getBottomNav() {
        return bottomNavigation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Tapping the toolbar opens FetchingLocationActivity with isHome true, unlike the false
        // sent after login.
        toolbar.setOnClickListener(view -> startActivity(new Intent(this, FetchingLocationActivity.class).putExtra("isHome", true)));
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        List<SideMenu> menu = new ArrayList<>();
        for (int type : MENU) {
            menu.add(new SideMenu(type));
        }
        RecyclerView recyclerMenu = findViewById(R.id.recycler_menu);
        recyclerMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerMenu.setAdapter(new SideMenuAdapter(menu));

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new HomePageAdapter(getSupportFragmentManager(), this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 5 has no tab of its own, so tab 2 is highlighted for it; every other page
                // highlights the tab with its own index.
                bottomNavigation.showSelected(position == PAGE_HOME_SERVICE ? TAB_SUBS_OR_HOME : position);
            }
        });

        homeServiceTab = CyreZaSharedPrefrence.getIsHomeServiceAvailable();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.addItem("Home");
        bottomNavigation.addItem("Shop");
        bottomNavigation.addItem(homeServiceTab ? "Home Service" : "Salon Pass");
        bottomNavigation.addItem("Coupons");
        bottomNavigation.addItem("Freebies");
        // Tab-to-page conversion goes through pageOf, and false turns off the scroll animation.
        bottomNavigation.setOnTabSelectedListener(position -> viewPager.setCurrentItem(pageOf(position), false));
        bottomNavigation.setCurrentItem(0);

        // Only an intent with type 18 and an apptId opens the ongoing-appointment dialog; any
        // other launch skips it.
        if (getIntent().getIntExtra("type", -1) == 18 && getIntent().getStringExtra("apptId") != null) {
            showOngoingAppointment(getIntent().getStringExtra("apptId"));
        }
        showWhatsNew();
    }

    /** After an update from an older version (not on a first install), shows once what is new in this one. */
    private void showWhatsNew() {
        // The stored version is read before this version overwrites it, so the check fires once
        // per upgrade. Example: a stored 280 is below 290, so the dialog is requested and 290 is
        // stored; the next start sees 290 >= 290 and returns. A stored 0 also returns without a
        // request.
        int seen = CyreZaSharedPrefrence.getVersionCode();
        CyreZaSharedPrefrence.setVersionCode(VERSION_CODE);
        if (seen == 0 || seen >= VERSION_CODE) {
            return;
        }
        ServiceGenerator.getClient().create(ApiInterface.class).getData().enqueue(new Callback<UpdateAppResponse>() {
            @Override
            public void onResponse(Call<UpdateAppResponse> call, Response<UpdateAppResponse> response) {
                // The dialog needs a non-empty list and an activity that is not finishing, because
                // the response can arrive after the user has left.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null
                        && !response.body().getData().isEmpty() && !isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(UpdateAppScreenFragment.DATA, new Gson().toJson(response.body()));
                    UpdateAppScreenFragment fragment = new UpdateAppScreenFragment();
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), "update_app");
                }
            }

            @Override
            public void onFailure(Call<UpdateAppResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Maps a bottom tab to a pager page. Tab 2 gives page 5 when home service is on and page 2
     * otherwise; every other tab keeps its index, so tab 3 gives page 3.
     */
    private int pageOf(int tab) {
        if (tab == TAB_SUBS_OR_HOME) {
            return homeServiceTab ? PAGE_HOME_SERVICE : PAGE_SUBSCRIPTION;
        }
        return tab;
    }

    public void setBottomFromOutSide(int position) {
        bottomNavigation.setCurrentItem(position);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is refreshed on every start, so a locality changed on another screen shows on
        // return.
        setTitle(CyreZaSharedPrefrence.getAddressLocalty());
        // Registration is checked first because EventBus rejects a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSideMenuEvent(SideMenuEvent event) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Only types 100 and 2 act in this handler; any other entry just closes the drawer here.
        if (event.getType() == 100) {
            signOut();
        } else if (event.getType() == 2) {
            new UserCartFragment().show(getSupportFragmentManager(), "user_cart");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomHomeOrSubsEvent(BottomHomeOrSubsEvent event) {
        homeServiceTab = event.isHome();
        bottomNavigation.setItemTitle(TAB_SUBS_OR_HOME, homeServiceTab ? "Home Service" : "Salon Pass");
    }

    /**
     * Sends a logout request with the stored id and token. Without waiting for the reply, it then
     * deletes the local SnappyDB database, clears preferences and restarts at LoginActivity in a
     * fresh task. The request is built before clearData, so it still carries the credentials.
     */
    private void signOut() {
        LogoutModel post = new LogoutModel();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        ServiceGenerator.getClient().create(ApiInterface.class).logout(post).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
            }
        });
        try {
            DB snappydb = DBFactory.open(this);
            snappydb.destroy();
            if (snappydb.isOpen()) {
                snappydb.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CyreZaSharedPrefrence.clearData();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches the appointment's details with the stored credentials. Only a successful response
     * with data opens DuringAppointmentFragment, which gets the response as JSON and the
     * appointment id; a failure shows nothing.
     */
    private void showOngoingAppointment(String apptId) {
        DuringApptPost post = new DuringApptPost();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setAppointmentId(apptId);
        ServiceGenerator.getClient().create(ApiInterface.class).getDuringAppointment(post).enqueue(new Callback<DuringApptResponse>() {
            @Override
            public void onResponse(Call<DuringApptResponse> call, Response<DuringApptResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null && !isFinishing()) {
                    Bundle bundle = new Bundle();
                    bundle.putString(DuringAppointmentFragment.DATA, new Gson().toJson(response.body()));
                    bundle.putString(DuringAppointmentFragment.ID, apptId);
                    DuringAppointmentFragment fragment = new DuringAppointmentFragment();
                    fragment.setArguments(bundle);
                    fragment.show(getSupportFragmentManager(), "during_appt");
                }
            }

            @Override
            public void onFailure(Call<DuringApptResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then returns to tab 0, and leaves the activity only when
        // on tab 0 with the drawer closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (bottomNavigation.getCurrentItem() != 0) {
            isFreebieHome = false;
            bottomNavigation.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
