/*
 * Holds an error's code, description and field, each defaulting to an empty string.
 */
package com.cyreza.android.googleSalon

class Error{
    var code: String = ""
    var description: String = ""
    var field: String = ""
}
