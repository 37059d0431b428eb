/*
 * Result of checking a VPA, where a null customer_name is handled as an invalid id.
 */
package com.cyreza.android.googleSalon

class GetUpiResData (val vpa: String, val success: Boolean, val customer_name: String?, val error:Error)
