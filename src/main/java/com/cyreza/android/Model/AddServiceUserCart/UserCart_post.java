package com.cyreza.android.Model.AddServiceUserCart;

public class UserCart_post {

}
