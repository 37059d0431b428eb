/*
 * Pairs a display name with an address that SingleImg_Adapter loads as an image.
 */
package com.cyreza.android.Fragment.SalonImageAdapters

data class Categoryimg(val name: String,val address: String) {

    fun getname(): String {
        return name
    }
    fun getaddress():String{
        return address
    }

}
