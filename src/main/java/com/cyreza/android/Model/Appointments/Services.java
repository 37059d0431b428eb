package com.cyreza.android.Model.Appointments;

import java.io.Serializable;

public class Services implements Serializable {


}
