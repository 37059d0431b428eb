package com.cyreza.android.Model.MymembershipDetails;

public class MembershipDetailsPost {
}
