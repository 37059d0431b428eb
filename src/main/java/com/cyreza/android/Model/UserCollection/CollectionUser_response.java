/*
 * Declares an empty type with no fields and no methods at all.
 */
package com.cyreza.android.Model.UserCollection;

public class CollectionUser_response {

}
