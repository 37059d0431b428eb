package com.cyreza.android.Model.AppointmentDetail;

public class AppointmentDetailPost {

}
