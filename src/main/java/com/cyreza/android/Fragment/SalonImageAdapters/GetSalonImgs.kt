/*
 * Response shape: a success flag plus a list of ImgDetails records.
 */
package com.cyreza.android.Fragment.SalonImageAdapters

data class GetSalonImgs (
    val success: Boolean,
    val data: List<ImgDetails>
        )
