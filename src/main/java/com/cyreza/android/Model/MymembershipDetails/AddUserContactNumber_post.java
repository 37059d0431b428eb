package com.cyreza.android.Model.MymembershipDetails;

public class AddUserContactNumber_post {
}
