/*
 * Shows the success screen after a bill upload. It styles the three text lines and puts the stored
 * UPI id into the cashback message. Every exit leads to `MainActivity` with the same intent flags
 * and then finishes this activity: the back button, both background layouts and the system back
 * key. Because of this, the user never returns to the upload screens from here.
 */
package com.cyreza.android.Billupload;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.cyreza.android.MainActivity;
import com.cyreza.android.R;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.util.List;

public class ConfirmationActivity extends AppCompatActivity {
    /**
     * Indexed in this order: 0 is the bold heading, 1 holds the cashback message, 2 is regular
     * text.
     */
    @BindViews({R.id.txt_heading, R.id.txt_subheading, R.id.txt_subsubheading})
    List<TextView> listTextView;
    @BindView(R.id.backpress)
    Button back;
    @BindView(R.id.back_constraint)
    ConstraintLayout back_constraint;
    @BindView(R.id.back_relative)
    RelativeLayout back_relative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billupload_success);
        ButterKnife.bind(this);
        initView();
    }
    public void initView() {

        Typeface typface_bold= ResourcesCompat.getFont(getApplicationContext(),R.font.lato_bold);
        Typeface typface_regular= ResourcesCompat.getFont(getApplicationContext(),R.font.lato_regular);
        Typeface typface_black= ResourcesCompat.getFont(getApplicationContext(),R.font.lato_black);
        listTextView.get(0).setTypeface(typface_bold);
        listTextView.get(1).setTypeface(typface_regular);
        listTextView.get(2).setTypeface(typface_regular);
        back.setTypeface(typface_regular);
        // The id is read from shared preferences at display time and joined by string
        // concatenation, so a null id would appear as the word "null".
        listTextView.get(1).setText("We will process the subscription cashback amount to your "+ CyreZaSharedPrefrence.getUPI_Id()+" within 2 working days.");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                // `CLEAR_TOP` removes any activities above an existing `MainActivity` instance.
                // `NEW_TASK` accompanies the start from the application context rather than the
                // activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                // Finishing removes this screen so it cannot be reached again with back.
                finish();
            }
        });
        back_constraint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });
        back_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(getApplicationContext(), MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });



    }
      /**
       * `super` is not called, so back never just pops this screen; it always goes to
       * `MainActivity` the same way the on-screen buttons do.
       */
      @Override
    public void onBackPressed() {
          Intent in = new Intent(getApplicationContext(), MainActivity.class);
          in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(in);
          finish();
        }
}
