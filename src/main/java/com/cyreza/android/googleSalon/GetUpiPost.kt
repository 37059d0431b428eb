/*
 * Request body that pairs a UPI id with the user's id and access token.
 */
package com.cyreza.android.googleSalon

class GetUpiPost(val upiId:String,val userId:String,val accessToken:String)
