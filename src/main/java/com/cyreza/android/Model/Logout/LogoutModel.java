package com.cyreza.android.Model.Logout;

public class LogoutModel {
}
