package com.cyreza.android.Billupload;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.bumptech.glide.Glide;
import com.cyreza.android.Adapter.upload.UpdatebillInError;
import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.UtilAws;
import com.cyreza.android.googleSalon.UpiSetupActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.opensooq.supernova.gligar.GligarPicker;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillUploadServer extends AppCompatActivity {

    private static final int PICK_BILL = 10;

    @BindView(R.id.button8)
    RelativeLayout upload_green;
    @BindView(R.id.txt_up)
    TextView txtip_load;
    @BindView(R.id.backpress)
    Button backpress;
    @BindView(R.id.button10)
    Button subs;
    @BindView(R.id.imageView46)
    ImageView imgUpload_bill;
    @BindView(R.id.progressBar_upload_pic)
    ProgressBar progressBar_upload_pic;
    @BindView(R.id.main_progressbar)
    ProgressBar main_progressbar;
    @BindView(R.id.imageView47)
    ImageView semitrans_tap;
    @BindView(R.id.imageView48)
    ImageView paper_clip;
    @BindView(R.id.imgremove_bill)
    ImageView imgremove_bill;
    @BindView(R.id.imageView36)
    ImageView img_direction;
    @BindView(R.id.textView95)
    TextView txt_samplebill;
    @BindView(R.id.txt_tap)
    TextView txt_tap;
    @BindView(R.id.txt_once_subs)
    TextView txt_once_subs;
    @BindView(R.id.bottom_sheet)
    LinearLayout layoutBottomSheet;
    @BindView(R.id.bg)
    View mViewBg;
    @BindView(R.id.linear_conditions)
    LinearLayout layoutConds;
    @BindView(R.id.tnc)
    TextView tnc_txt;
    @BindViews({R.id.txt_salon_name, R.id.txt_salon_add, R.id.textViewloc, R.id.button7})
    List<TextView> listTextView;
    @BindViews({R.id.textView126, R.id.textView128, R.id.textView130})
    List<TextView> liststepsTextView;
    @BindViews({R.id.textView127, R.id.textView129, R.id.textView133})
    List<TextView> listdescTextView;
    @BindViews({R.id.head_subs, R.id.subhead_subs})
    List<TextView> listsubs;
    @BindViews({R.id.linear_parent_greentick, R.id.linear_parent_ex})
    List<LinearLayout> listlinearsubs;
    @BindViews({R.id.scroll_view, R.id.button7, R.id.buttonnew})
    List<View> listOfViews;

    private String salonName, salonAddress, placeId, latitude, longitude;
    private String billPath, billUrl, sampleBill, errorAppointmentId;
    private BottomSheetBehavior sheetBehavior;
    private TransferUtility transferUtility;
    private TransferObserver uploadObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_upload_server);
        ButterKnife.bind(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            salonName = b.getString("salonname");
            salonAddress = b.getString("salonadd");
            placeId = b.getString("placeid");
            latitude = b.getString("lati");
            longitude = b.getString("longi");
        }
        transferUtility = UtilAws.getTransferUtility(getApplicationContext());
        initView();
        getPageData();
    }

    public void initView() {
        Typeface typface_bold = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_bold);
        Typeface typface_regular = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
        listTextView.get(0).setTypeface(typface_bold);
        listTextView.get(1).setTypeface(typface_regular);
        listTextView.get(2).setTypeface(typface_regular);
        listTextView.get(3).setTypeface(typface_bold);
        for (int i = 0; i < liststepsTextView.size(); i++) {
            liststepsTextView.get(i).setTypeface(typface_bold);
            listdescTextView.get(i).setTypeface(typface_regular);
        }
        listsubs.get(0).setTypeface(typface_bold);
        listsubs.get(1).setTypeface(typface_regular);
        txtip_load.setTypeface(typface_bold);
        txt_samplebill.setTypeface(typface_regular);
        txt_tap.setTypeface(typface_regular);
        txt_once_subs.setTypeface(typface_regular);
        tnc_txt.setTypeface(typface_regular);
        subs.setTypeface(typface_bold);

        listTextView.get(0).setText(salonName != null ? salonName : "");
        listTextView.get(1).setText(salonAddress != null ? salonAddress : "");

        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        sheetBehavior.setHideable(true);
        sheetBehavior.setSkipCollapsed(true);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                mViewBg.setVisibility(newState == BottomSheetBehavior.STATE_HIDDEN ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        mViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        View.OnClickListener direction = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uri = "http://maps.google.com/maps?q=" + latitude + "," + longitude + "(" + Uri.encode(salonName) + ")&iwloc=A&hl=es";
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                }
            }
        };
        img_direction.setOnClickListener(direction);
        listTextView.get(2).setOnClickListener(direction);

        txt_samplebill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sampleBill != null) {
                    Dialog dialog = new Dialog(BillUploadServer.this, R.style.DialogTheme);
                    ImageView image = new ImageView(BillUploadServer.this);
                    image.setAdjustViewBounds(true);
                    dialog.setContentView(image);
                    Glide.with(BillUploadServer.this).load(sampleBill).into(image);
                    dialog.show();
                }
            }
        });

        imgremove_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uploadObserver != null) {
                    uploadObserver.cleanTransferListener();
                    uploadObserver = null;
                }
                billPath = null;
                billUrl = null;
                showBill();
            }
        });

        upload_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billPath == null) {
                    toggleBottomSheet();
                } else if (billUrl == null && progressBar_upload_pic.getVisibility() != View.VISIBLE) {
                    uploadBill();
                }
            }
        });

        listTextView.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (billUrl == null) {
                    Toast.makeText(BillUploadServer.this, "Upload the photo of the bill first", Toast.LENGTH_SHORT).show();
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        subs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBill();
            }
        });

        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        showBill();
    }

    @OnClick(R.id.imageView46)
    public void toggleBottomSheet() {
        if (billPath == null) {
            new GligarPicker().limit(1)
                    .requestCode(PICK_BILL)
                    .withActivity(BillUploadServer.this)
                    .show();
        }
    }

    private void showBill() {
        boolean picked = billPath != null;
        if (picked) {
            Glide.with(this).load(new File(billPath)).into(imgUpload_bill);
        } else {
            imgUpload_bill.setImageDrawable(null);
        }
        semitrans_tap.setVisibility(picked ? View.GONE : View.VISIBLE);
        paper_clip.setVisibility(picked ? View.GONE : View.VISIBLE);
        txt_tap.setVisibility(picked ? View.GONE : View.VISIBLE);
        imgremove_bill.setVisibility(picked ? View.VISIBLE : View.GONE);
        listlinearsubs.get(0).setVisibility(billUrl != null ? View.VISIBLE : View.GONE);
        listlinearsubs.get(1).setVisibility(View.GONE);
        progressBar_upload_pic.setVisibility(View.GONE);
        txtip_load.setText(!picked ? "Choose bill photo" : billUrl == null ? "Upload bill" : "Uploaded");
    }

    private void getPageData() {
        main_progressbar.setVisibility(View.VISIBLE);
        for (View v : listOfViews) {
            v.setVisibility(View.GONE);
        }
        BillUploadResponse post = new BillUploadResponse();
        post.setUserId(CyreZaSharedPrefrence.getUserId());
        post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
        post.setPlaceId(placeId);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);
        apiInterface.getUploadInstructions(post).enqueue(new Callback<BillUploadResponse>() {
            @Override
            public void onResponse(Call<BillUploadResponse> call, Response<BillUploadResponse> response) {
                main_progressbar.setVisibility(View.GONE);
                for (View v : listOfViews) {
                    v.setVisibility(View.VISIBLE);
                }
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    BillUploadResponse.Data data = response.body().getData();
                    sampleBill = data.getSampleBill();
                    errorAppointmentId = data.getErrorAppointmentId();
                    txt_samplebill.setVisibility(sampleBill != null ? View.VISIBLE : View.GONE);
                    if (errorAppointmentId != null) {
                        listsubs.get(0).setText("Send a new photo of the bill");
                        listsubs.get(1).setText("Your bill at this salon was not accepted: the new photo goes back to be checked");
                        layoutBottomSheet.findViewById(R.id.edit_amount).setVisibility(View.GONE);
                    }
                    tnc_txt.setText(data.getTnc() != null ? data.getTnc() : "");
                    if (data.getSteps() != null) {
                        for (int i = 0; i < data.getSteps().size() && i < liststepsTextView.size(); i++) {
                            liststepsTextView.get(i).setText(data.getSteps().get(i).getHeading());
                            listdescTextView.get(i).setText(data.getSteps().get(i).getDescription());
                        }
                    }
                    layoutConds.removeAllViews();
                    if (data.getConditions() != null) {
                        Typeface typface_regular = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
                        for (String condition : data.getConditions()) {
                            TextView txt = new TextView(BillUploadServer.this);
                            txt.setText("\u2022 " + condition);
                            txt.setTypeface(typface_regular);
                            txt.setTextSize(13);
                            layoutConds.addView(txt);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BillUploadResponse> call, Throwable t) {
                main_progressbar.setVisibility(View.GONE);
                for (View v : listOfViews) {
                    v.setVisibility(View.VISIBLE);
                }
                Toast.makeText(BillUploadServer.this, "Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void uploadBill() {
        progressBar_upload_pic.setVisibility(View.VISIBLE);
        listlinearsubs.get(1).setVisibility(View.GONE);
        txtip_load.setText("Uploading...");
        File file = new File(billPath);
        final String filename = file.getName();
        TransferObserver observer = transferUtility.upload("YOUR_S3_BUCKET", "bills/" + filename, file);
        uploadObserver = observer;
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state.equals(TransferState.COMPLETED)) {
                    billUrl = "https://storage.example/bills/" + filename;
                    showBill();
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (state.equals(TransferState.FAILED)) {
                    uploadFailed();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Log.e("onError", "onError: " + ex.getLocalizedMessage());
                uploadFailed();
            }
        });
    }

    private void uploadFailed() {
        progressBar_upload_pic.setVisibility(View.GONE);
        listlinearsubs.get(1).setVisibility(View.VISIBLE);
        txtip_load.setText("Retry upload");
    }

    private void submitBill() {
        EditText edit_amount = layoutBottomSheet.findViewById(R.id.edit_amount);
        String amount = edit_amount.getText().toString().trim();
        if (billUrl == null) {
            Toast.makeText(this, "Upload the photo of the bill first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (errorAppointmentId == null) {
            if (amount.isEmpty()) {
                edit_amount.setError("Enter the bill amount");
                return;
            }
            if (Integer.parseInt(amount) < CyreZaSharedPrefrence.getSubsMinimumBill()) {
                edit_amount.setError("The bill must be at least \u20B9" + CyreZaSharedPrefrence.getSubsMinimumBill());
                return;
            }
        }
        subs.setEnabled(false);
        main_progressbar.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ServiceGenerator.getClient().create(ApiInterface.class);

        if (errorAppointmentId != null) {
            UpdatebillInError post = new UpdatebillInError();
            post.setUserId(CyreZaSharedPrefrence.getUserId());
            post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            post.setAppointmentId(errorAppointmentId);
            post.setBillImage(billUrl);
            apiInterface.updateBillInError(post).enqueue(new Callback<UpdatebillInError>() {
                @Override
                public void onResponse(Call<UpdatebillInError> call, Response<UpdatebillInError> response) {
                    submitted(response.isSuccessful() && response.body() != null && response.body().isSuccess(),
                            response.body() != null ? response.body().getMessage() : null);
                }

                @Override
                public void onFailure(Call<UpdatebillInError> call, Throwable t) {
                    submitted(false, null);
                }
            });
        } else {
            UpdatebillPost post = new UpdatebillPost();
            post.setUserId(CyreZaSharedPrefrence.getUserId());
            post.setAccessToken(CyreZaSharedPrefrence.getAccessToken());
            post.setPlaceId(placeId);
            post.setName(salonName);
            post.setAddress(salonAddress);
            post.setLatitude(latitude);
            post.setLongitude(longitude);
            post.setAmount(Integer.parseInt(amount));
            post.setBillImage(billUrl);
            apiInterface.updateBill(post).enqueue(new Callback<UpdatebillPost>() {
                @Override
                public void onResponse(Call<UpdatebillPost> call, Response<UpdatebillPost> response) {
                    submitted(response.isSuccessful() && response.body() != null && response.body().isSuccess(),
                            response.body() != null ? response.body().getMessage() : null);
                }

                @Override
                public void onFailure(Call<UpdatebillPost> call, Throwable t) {
                    submitted(false, null);
                }
            });
        }
    }

    private void submitted(boolean success, String message) {
        main_progressbar.setVisibility(View.GONE);
        subs.setEnabled(true);
        if (success) {
            Intent intent = new Intent(getApplicationContext(), CyreZaSharedPrefrence.getUPI_Id().isEmpty() ? UpiSetupActivity.class : ConfirmationActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, message != null ? message : "Connection error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == PICK_BILL && data != null) {
            String[] imagesPath = data.getExtras().getStringArray("images");
            if (imagesPath != null && imagesPath.length > 0) {
                billPath = imagesPath[0];
                billUrl = null;
                showBill();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        if (uploadObserver != null) {
            uploadObserver.cleanTransferListener();
            uploadObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (sheetBehavior != null && sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }
}
