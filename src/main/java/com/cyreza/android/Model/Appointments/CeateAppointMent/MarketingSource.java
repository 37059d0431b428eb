package com.cyreza.android.Model.Appointments.CeateAppointMent;

public class MarketingSource {

}
