/*
 * Fetches the category list for one gender and salon on a JobIntentService worker thread, reading
 * location, user id and the home-service setting from shared preferences. A successful answer
 * replaces the static AppConstant.categoryModel; any other answer or an IOException leaves the
 * previous value in place.
 */
package com.cyreza.android.Service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.cyreza.android.Helper.AppConstant;
import com.cyreza.android.Model.newservicepage.CategoryModel;
import com.cyreza.android.Retrofit.ApiInterface;
import com.cyreza.android.Retrofit.ServiceGenerator;
import com.cyreza.android.Utility.CyreZaSharedPrefrence;

import java.io.IOException;

import retrofit2.Response;

/**
 * Loads the categories of a salon in the background and keeps them in AppConstant.categoryModel,
 * where the service page looks for them before asking the server itself.
 */
public class DownloadCategoryService extends JobIntentService {

    private static final String TAG = DownloadCategoryService.class.getSimpleName();
    /**
     * Extra keys are prefixed with the class name, so GENDER is "DownloadCategoryService.gender".
     */
    public static final String GENDER = DownloadCategoryService.class.getSimpleName() + ".gender";
    public static final String SALON_ID = DownloadCategoryService.class.getSimpleName() + ".salon_id";
    /**
     * JobIntentService expects the same job id for every enqueue of this class.
     */
    private static final int JOB_ID = 1017;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, DownloadCategoryService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra comes back null and is passed to the server as is.
        String gender = intent.getStringExtra(GENDER);
        String salonId = intent.getStringExtra(SALON_ID);
        ApiInterface apiService = ServiceGenerator.getClient().create(ApiInterface.class);
        try {
            // onHandleWork already runs off the main thread, so the blocking execute() is used
            // instead of a callback; the home-service setting goes out as "1" or "0".
            Response<CategoryModel> response = apiService.getCategories(CyreZaSharedPrefrence.getLatitude(), CyreZaSharedPrefrence.getLongitude(),
                    CyreZaSharedPrefrence.getUserId(), gender, salonId, CyreZaSharedPrefrence.getHomeSalonService() ? "1" : "0").execute();
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                AppConstant.categoryModel = response.body();
            } else {
                Log.i(TAG, "categories not loaded");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
