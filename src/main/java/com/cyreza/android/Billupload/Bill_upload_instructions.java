/*
 * Shows a three-step instruction screen for uploading a bill and decides where its start button
 * leads. `onCreate` sets the layout, binds views, sets up the toolbar, then applies fonts and
 * red-highlighted step text; this order is required because binding and styling need the inflated
 * views. A tap on the bottom button reads the saved subscription flag. A subscribed user goes to
 * salon search. Anyone else gets a popup that can open the subscription fragment.
 * `attachBaseContext` wraps the context so ViewPump can intercept view inflation.
 */
package com.cyreza.android.Billupload;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyreza.android.R;
import com.cyreza.android.SubscriptionDialogFrag;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class Bill_upload_instructions extends AppCompatActivity {

    @BindView(R.id.btn_bottom_sheet)
    LinearLayout btnBottomSheet;
    @BindView(R.id.textView66)
    TextView txt_start;
    /**
     * Order matters: `initView` styles by index, treating 2, 4 and 6 as step headings and 3, 5 and
     * 7 as their subheadings.
     */
    @BindViews({R.id.heading, R.id.textView112, R.id.txt_heading_step1, R.id.txt_subheading_step1, R.id.txt_heading_step2, R.id.txt_subheading_step2, R.id.txt_heading_step3, R.id.txt_subheading_step3})
    List<TextView> listTextView;

    @BindView(R.id.bg_layout)
    ConstraintLayout bg_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billup_instructions);
        // Must follow `setContentView`, since binding searches the window's inflated views.
        ButterKnife.bind(this);
        setToolBar();
        initView();
    }

    public void initView() {

        Typeface typface_bold = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_bold);
        Typeface typface_regular = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
        Typeface typface_black = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_black);
        // Headings 0 and 1 and every odd index get the regular face; indices 2, 4 and 6 get bold.
        listTextView.get(0).setTypeface(typface_regular);
        listTextView.get(1).setTypeface(typface_regular);
        listTextView.get(2).setTypeface(typface_bold);
        listTextView.get(3).setTypeface(typface_regular);
        listTextView.get(4).setTypeface(typface_bold);
        listTextView.get(5).setTypeface(typface_regular);
        listTextView.get(6).setTypeface(typface_bold);
        listTextView.get(7).setTypeface(typface_regular);
        // `Html.fromHtml` turns the `<font color>` markup into a styled span, so only the quoted
        // part shows in red while the rest keeps the view's own colour.
        listTextView.get(3).setText(Html.fromHtml("Avail services at any available salons from Google powered list & get it billed in the name of <font color=#D0021B>“EXAMPLE PARLOUR”</font>"));
        listTextView.get(5).setText(Html.fromHtml("<font color=#D0021B>Upload</font> a readable photo of the bill"));
        listTextView.get(7).setText(Html.fromHtml("Receive the subscription balance through <font color=#D0021B>UPI</font>"));
        txt_start.setTypeface(typface_bold);

    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // The action bar is only configured when the support toolbar was actually installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Steps");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    /**
     * Builds a titleless, cancelable dialog from a custom layout; tapping outside or pressing back
     * closes it.
     */
    private void showCustomErrorDialog() {
        final Dialog mbottomSheetDialog = new Dialog(Bill_upload_instructions.this, R.style.DialogTheme);
        mbottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mbottomSheetDialog.setContentView(R.layout.layout_getsubs_popup);
        mbottomSheetDialog.setCancelable(true);
        Button btn_get_subs = mbottomSheetDialog.findViewById(R.id.btn_get_subs);
        ImageView imgremove_bill = mbottomSheetDialog.findViewById(R.id.imgremove_bill);
        btn_get_subs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before the subscription fragment opens; this dialog is not
                // dismissed here and stays on screen beneath the fragment.
                CyreZaSharedPrefrence.setCameNonBeu(true);
                SubscriptionDialogFrag subsFrag = new SubscriptionDialogFrag();
                Bundle b = new Bundle();
                // Read by the fragment from its arguments under the key "needHeader".
                b.putBoolean("needHeader", true);
                subsFrag.setArguments(b);
                subsFrag.show(getSupportFragmentManager(),"subscription");
            }
        });
        imgremove_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mbottomSheetDialog.dismiss();
            }
        });
        mbottomSheetDialog.show();// showing the mbottomSheetDialog

    }
    @OnClick(R.id.btn_bottom_sheet)
    public void toggleBottomSheet() {
        // The saved subscription flag alone picks the path: `true` starts salon search, `false`
        // shows the popup.
        if (CyreZaSharedPrefrence.getIsSubscribed()) {
          startActivity(new Intent(getApplicationContext(), SalonSearchActvity.class));
        } else {
           showCustomErrorDialog();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before `super` lets ViewPump see every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
