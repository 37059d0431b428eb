/*
 * One image record holding an id, two image URLs and a category id.
 */
package com.cyreza.android.Fragment.SalonImageAdapters

data class ImgDetails (

    val createdAt: String,
    val id: String,
    val appImageURL: String,
    val imageURL: String,
    val categoryID: Long
        )
