/*
 * Adds nothing to SubscriptionDialogProduct; it runs the same behaviour under another class name.
 */
package com.cyreza.android;

public class NewSubscriptionDialogProduct extends SubscriptionDialogProduct {
}
