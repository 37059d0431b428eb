package com.cyreza.android.Model.MymembershipDetails;

public class AddContact_response {
}
