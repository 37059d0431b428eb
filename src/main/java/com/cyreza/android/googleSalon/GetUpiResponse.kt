/*
 * Wraps the check result in an outer success flag that is tested before data is read.
 */
package com.cyreza.android.googleSalon

class GetUpiResponse (val success: Boolean, val data: GetUpiResData)
