package com.cyreza.android.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cyreza.android.Model.HomePage.ApiResponse;
import com.cyreza.android.Model.HomePage.HomeDatum;
import com.cyreza.android.Model.Send_Otp.Send_Otp_Post;
import com.cyreza.android.Model.SocialLogin.LoginResponse;
import com.cyreza.android.Model.Verify_Otp.Verify_Otp_Post;
import com.cyreza.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

    private ApiInterface api;

    @Before
    public void startBackend() {
        TestBackend.start();
        api = ServiceGenerator.getClient().create(ApiInterface.class);
    }

    @Test
    public void loginWithTheSentCodeOnly() throws Exception {
        Send_Otp_Post send = new Send_Otp_Post();
        send.setPhoneNumber("9811122233");
        assertTrue(api.sendOtpRequest(send).execute().body().isSuccess());
        String otp = TestBackend.otpFor("9811122233");

        Verify_Otp_Post verify = new Verify_Otp_Post();
        verify.setPhoneNumber("9811122233");
        verify.setOtp(otp.equals("0000") ? "1111" : "0000");
        assertFalse(api.verifyOtpRequest(verify).execute().body().isSuccess());

        verify.setOtp(otp);
        LoginResponse login = api.verifyOtpRequest(verify).execute().body();
        assertTrue(login.isSuccess());
        assertEquals("9811122233", login.getData().getPhoneNumber());
        assertNotNull(login.getData().getUserId());
        assertNotNull(login.getData().getAccessToken());
    }

    @Test
    public void homeFeedListsTheNearestSalonsFirst() throws Exception {
        List<HomeDatum> salons = new ArrayList<>();
        for (int page = 1; page <= 2; page++) {
            ApiResponse feed = api.getData("28.6139", "77.2090", null, page, null, null, null, null, null, null,
                    1, false, false, null, 2).execute().body();
            assertTrue(feed.getSuccess());
            for (HomeDatum item : feed.getData().getHomeData()) {
                if (item.getType_index() == 1) {
                    salons.add(item);
                }
            }
        }
        assertEquals("p-cp-maple", salons.get(0).getParlorId());
        assertTrue(salons.size() > 5);
        for (int i = 1; i < salons.size(); i++) {
            assertTrue(salons.get(i - 1).getDistance() <= salons.get(i).getDistance());
        }
    }
}
