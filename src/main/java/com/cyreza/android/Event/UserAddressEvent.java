/*
 * Wraps one UserAddress in a public, non-final field that any holder can reassign.
 */
package com.cyreza.android.Event;

import com.cyreza.android.Model.UserAddress;

public class UserAddressEvent {

    public UserAddress address;

    public UserAddressEvent(UserAddress address) {
        this.address = address;
    }
}
