/*
 * Empty FileProvider subclass; all behavior is inherited from androidx FileProvider.
 */
package com.cyreza.android.Utility;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
