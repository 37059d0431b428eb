/*
 * Hosts the home service flow: a white-titled toolbar reading "Home Service" with an Up arrow.
 * HomeServiceMainScreen is placed in the frame when the activity is first created.
 */
package com.cyreza.android.homeService;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.Fragment.NewHomeService.HomeServiceMainScreen;
import com.cyreza.android.R;
import com.cyreza.android.Utility.Utility;

public class BranchHomeServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_home_service);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Home Service");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The font must be applied after setTitle, because the title view is found by matching
            // its text.
            Utility.applyFontForToolbarTitle(this);
        }
        // The navigation icon goes through onBackPressed, so the system back handling runs rather
        // than the activity being closed directly.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // On recreation the FragmentManager restores the existing fragment, and replacing it again
        // would discard that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_home_service, new HomeServiceMainScreen())
                    .commit();
        }
    }
}
