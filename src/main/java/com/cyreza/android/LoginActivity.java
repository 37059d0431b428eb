/*
 * Logs a user in with a phone number and a one-time code over two server calls. sendOtp checks the
 * number and asks the server to send a code; on success it remembers the number and reveals the
 * code field. verifyOtp sends that number with the typed code; on success saveUser stores the
 * returned user and openNext replaces the task with the next screen. showProgress disables both
 * buttons while a call is pending, so neither button can start another request until that call
 * ends.
 */
package com.cyreza.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreza.android.Model.Send_Otp.Send_Otp_Post;
import com.cyreza.android.Model.Send_Otp.Send_Otp_Response;
import com.cyreza.android.Model.SocialLogin.LoginResponse;
import com.cyreza.android.Model.Verify_Otp.Verify_Otp_Post;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;
import com.cyreza.android.homeService.BranchHomeServiceActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    private EditText edt_phone, edt_otp;
    private Button btn_send_otp, btn_verify;
    private LinearLayout linear_otp;
    private TextView txt_error;
    private ProgressBar progress;

    /**
     * This is the number the server last accepted for sending a code. verifyOtp sends it rather
     * than the phone field's current text, so editing the field after sending does not change
     * which number is verified.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edt_phone = findViewById(R.id.edt_phone);
        edt_otp = findViewById(R.id.edt_otp);
        btn_send_otp = findViewById(R.id.btn_send_otp);
        btn_verify = findViewById(R.id.btn_verify);
        linear_otp = findViewById(R.id.linear_otp);
        txt_error = findViewById(R.id.txt_error);
        progress = findViewById(R.id.progress);

        btn_send_otp.setOnClickListener(view -> sendOtp());
        btn_verify.setOnClickListener(view -> verifyOtp());
    }

    private void sendOtp() {
        String phone = edt_phone.getText().toString().trim();
        // The number must be exactly ten digits after trimming: "9876543210" passes, while
        // "+919876543210" or "98765 43210" fails. A number that fails never reaches the server.
        if (!phone.matches("\\d{10}")) {
            showError("Enter a valid 10-digit mobile number");
            return;
        }
        Send_Otp_Post post = new Send_Otp_Post();
        post.setPhoneNumber(phone);
        showProgress(true);
        ServiceGenerator.getClient().create(ApiInterface.class).sendOtpRequest(post).enqueue(new Callback<Send_Otp_Response>() {
            @Override
            public void onResponse(Call<Send_Otp_Response> call, Response<Send_Otp_Response> response) {
                showProgress(false);
                // Success needs an HTTP success, a body and the body's own success flag. Otherwise
                // the server's message is shown when there is a body, and a fixed message when
                // there is none.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    phoneNumber = phone;
                    txt_error.setVisibility(View.GONE);
                    linear_otp.setVisibility(View.VISIBLE);
                    // The send button stays enabled as a resend, which repeats this same flow and
                    // overwrites phoneNumber.
                    btn_send_otp.setText("Resend OTP");
                    edt_otp.requestFocus();
                    Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    showError(response.body() != null ? response.body().getMessage() : "Could not send the OTP, please try again");
                }
            }

            @Override
            public void onFailure(Call<Send_Otp_Response> call, Throwable t) {
                showProgress(false);
                showError("Can't connect right now.");
            }
        });
    }

    private void verifyOtp() {
        String otp = edt_otp.getText().toString().trim();
        if (otp.isEmpty()) {
            showError("Enter the OTP sent to " + phoneNumber);
            return;
        }
        Verify_Otp_Post post = new Verify_Otp_Post();
        post.setPhoneNumber(phoneNumber);
        post.setOtp(otp);
        showProgress(true);
        ServiceGenerator.getClient().create(ApiInterface.class).verifyOtpRequest(post).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                showProgress(false);
                // Data must also be present, because saveUser reads every field from it.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    saveUser(response.body().getData());
                    openNext();
                } else {
                    String message = response.body() != null && response.body().getMessage() != null ? response.body().getMessage() : "Wrong OTP, please try again";
                    showError(message);
                    Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                showProgress(false);
                showError("Can't connect right now.");
            }
        });
    }

    /**
     * Token, id, name and email go to the private "userDetails" preferences file. Phone, gender
     * and the logged-in flag go through CyreZaSharedPrefrence. The server's phone number is used
     * when present, with the typed one as a fallback, and a null gender leaves the stored gender
     * unchanged.
     */
    private void saveUser(LoginResponse.Data data) {
        SharedPreferences.Editor editor = getSharedPreferences("userDetails", MODE_PRIVATE).edit();
        editor.putString("userId", data.getUserId());
        editor.putString("accessToken", data.getAccessToken());
        editor.putString("name", data.getName());
        editor.putString("emailId", data.getEmailId());
        // commit writes synchronously, so these values are saved before openNext starts the next
        // screen.
        editor.commit();
        CyreZaSharedPrefrence.setPhoneNumber(data.getPhoneNumber() != null ? data.getPhoneNumber() : phoneNumber);
        if (data.getGender() != null) {
            CyreZaSharedPrefrence.setGender(data.getGender());
        }
        CyreZaSharedPrefrence.setLogin(true);
    }

    private void openNext() {
        Intent intent;
        // With no stored latitude, the user goes to FetchingLocationActivity first; otherwise
        // MainActivity opens directly.
        if (CyreZaSharedPrefrence.getLatitude() == null) {
            intent = new Intent(this, FetchingLocationActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.putExtra("isHome", false);
        // Clearing the task removes this login screen and everything beneath it, so Back cannot
        // return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // A pending home-service flag is used once: it is cleared, and then
        // BranchHomeServiceActivity is started right after the main screen.
        if (CyreZaSharedPrefrence.isGoHomeService()) {
            CyreZaSharedPrefrence.setGoHomeService(false);
            startActivity(new Intent(this, BranchHomeServiceActivity.class));
        }
        finish();
    }

    private void showError(String message) {
        txt_error.setText(message);
        txt_error.setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        btn_send_otp.setEnabled(!show);
        btn_verify.setEnabled(!show);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
