package com.cyreza.android.Billupload;

public class BillUploadResponse {
}
