package com.cyreza.android.Model.duringappt;

public class DuringApptPost {
}
