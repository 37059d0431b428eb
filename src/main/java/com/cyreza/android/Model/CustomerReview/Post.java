package com.cyreza.android.Model.CustomerReview;

public class Post {

}
