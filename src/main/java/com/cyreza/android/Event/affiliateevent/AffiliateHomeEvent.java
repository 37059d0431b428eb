/*
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
package com.cyreza.android.Event.affiliateevent;

public class AffiliateHomeEvent {
}
