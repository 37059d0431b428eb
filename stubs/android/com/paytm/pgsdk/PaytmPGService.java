// Stand-in for Paytm's pgsdk PaytmPGService, a billing stand-in: no payment can be made here, so every
// transaction answers unpaid: it is cancelled through the callback (STATUS TXN_FAILURE).
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_FAILURE");
        if (order != null && order.params != null) {
            response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionCancel("Transaction cancelled", response));
    }
}
