package com.cyreza.android.Fragment.SalonImageAdapters

/* a heading row in SalonImg_Adapter's list: it shows a grid of the category's images */
class CategoryHeading
