/*
 * Builds a TransferUtility whose S3 client sends unsigned requests to the configured endpoint
 * rather than the public service.
 */
package com.cyreza.android.Utility;

import android.content.Context;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

public class UtilAws {

    // The storage service on this machine; a run may point it elsewhere with -Dcyreza.s3_endpoint.
    private static String getEndpoint() {
        return System.getProperty("cyreza.s3_endpoint", "http://127.0.0.1:9000");
    }

    public static TransferUtility getTransferUtility(Context context) {
        // The region is fixed, but the host used for requests comes from the endpoint set on the
        // next line.
        AmazonS3Client s3Client = new AmazonS3Client(new AnonymousAWSCredentials(), Region.getRegion(Regions.US_EAST_1));
        s3Client.setEndpoint(getEndpoint());
        // Path-style access keeps the bucket name in the path instead of the host name, which an
        // endpoint given as a bare host and port needs.
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        // The application context is passed so that the utility does not keep a reference to the
        // calling activity.
        return TransferUtility.builder()
                .context(context.getApplicationContext())
                .s3Client(s3Client)
                .build();
    }
}
