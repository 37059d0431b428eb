package com.cyreza.android;

public class BillSummaryActivity extends PreparePayment {
}
