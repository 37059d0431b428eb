/*
 * Runs a camera QR scan screen that turns the decoded text into a server request tied to the
 * stored user id. The scanner preview starts in onResume and its resources are released in
 * onPause. Each decoded result is shown as a toast and passed to sendToServer. An HTTP success
 * closes the screen, an HTTP error restarts the preview so the user can scan again, and a network
 * failure also closes the screen. The toolbar's up arrow behaves like the back button.
 */
package com.cyreza.android.qrCodeReader;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyreza.android.R;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.GenericResponse;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.Utility.Utility;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadQrCodeActivity extends AppCompatActivity implements  View.OnClickListener {
    private static final String TAG = "BarcodeMain";
    /**
     * Only read by onActivityResult, which holds results with this request code back from the
     * superclass.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;
    /**
     * Created in onCreate, which always runs before onResume, so the lifecycle methods and
     * callbacks can use it without a null check.
     */
    private CodeScanner mCodeScanner;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_qr_code);

        setToolBar();

        CodeScannerView scannerView = findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(this, scannerView);
        // runOnUiThread makes the toast and the request start on the main thread, whatever thread
        // the scanner delivers the result on.
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendToServer(result.getText());
                        Toast.makeText(getApplicationContext(), result.getText(),
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Tapping the scanner view restarts the preview with the same call used by onResume and
        // the failed-login branch.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCodeScanner.startPreview();
            }
        });
    }

    /**
     * Puts the user id and the scanned text into one query string; Uri.encode escapes the scanned
     * text so it stays a single mirrorId value, e.g. "A B&C" is sent as "A%20B%26C".
     */
    private void sendToServer(String sirealNo) {

        ApiInterface apiInterface= ServiceGenerator.getDistance().create(ApiInterface.class);

        Call<GenericResponse> call=apiInterface.updateQRScan("http://mirror.app-backend.example/api/loginToMirror?userId="+ CyreZaSharedPrefrence.getUserId()+"&mirrorId="+Uri.encode(sirealNo));
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                // Retrofit leaves body() null for non-2xx responses, so the body is only logged
                // when one was parsed.
                if (response.body() != null) {
                    Log.e("hello",response.body().getData());
                }
                // isSuccessful covers HTTP 200-299; any other status keeps the activity open and
                // resumes scanning.
                if(response.isSuccessful()){
                    Toast.makeText(ReadQrCodeActivity.this, "Successfully Logged in", Toast.LENGTH_LONG).show();
                    ReadQrCodeActivity.this.finish();
                } else {
                    Toast.makeText(ReadQrCodeActivity.this, "Login failed, please scan again", Toast.LENGTH_LONG).show();
                    mCodeScanner.startPreview();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.e("hello",t.toString());
                Toast.makeText(ReadQrCodeActivity.this, "Login failed, please check your connection", Toast.LENGTH_LONG).show();
                ReadQrCodeActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview is restarted on every resume because onPause released the scanner's
        // resources.
        mCodeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Releasing before super.onPause frees the camera while the activity is leaving the
        // foreground.
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_BARCODE_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The title colour is set before setSupportActionBar; enabling home-as-up makes the arrow's
     * clicks arrive in onOptionsItemSelected as android.R.id.home.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("ConnectMirror");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle home button
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the event as handled so the superclass does not process it
            // again.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
