/*
 * Empty class: it has no fields or methods and holds no data.
 */
package com.cyreza.android.Model.FirebaseModel;

public class FireBaseIdPost {
}
