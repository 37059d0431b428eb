package com.cyreza.android.Model.AboutUser;

public class SendResponse {


}
