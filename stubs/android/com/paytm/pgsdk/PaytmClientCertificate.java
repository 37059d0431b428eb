// Stand-in for Paytm's pgsdk PaytmClientCertificate (the app passes none).
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
