package com.cyreza.android.Model;

public class AvailableTimeSlot {

}
