package com.cyreza.android.Model.MemberShip;

public class MemberShip_Response {
}
