package com.cyreza.android.Model.MymembershipDetails;

public class MemberShipDetails_Response {
}
