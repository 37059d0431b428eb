package com.cyreza.android.Model.Reviews;

public class UserReviewsPost {

}
