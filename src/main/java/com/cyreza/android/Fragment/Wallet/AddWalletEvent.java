/*
 * Carries the amount entered in AddWalletDialog to EventBus subscribers.
 */
package com.cyreza.android.Fragment.Wallet;

public class AddWalletEvent {

    public double price;

    public AddWalletEvent(double price) {
        this.price = price;
    }
}
