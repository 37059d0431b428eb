package com.cyreza.android.Model.Appointments.CeateAppointMent;

public class PackageService_ {

}
