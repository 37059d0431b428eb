/*
 * Opens the AddressActivity screen unchanged, under its own activity class.
 */
package com.cyreza.android.homeService;

import com.cyreza.android.AddressActivity;

public class HomeServiceAddress extends AddressActivity {
}
