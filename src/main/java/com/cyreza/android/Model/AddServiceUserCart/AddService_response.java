package com.cyreza.android.Model.AddServiceUserCart;

public class AddService_response {

}
