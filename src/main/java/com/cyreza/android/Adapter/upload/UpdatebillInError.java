package com.cyreza.android.Adapter.upload;

public class UpdatebillInError {
}
