/*
 * Reply to saving a UPI id, of which only the success flag is read.
 */
package com.cyreza.android.googleSalon

class GetUpiUpdateRes(val success :Boolean, val data:String)
