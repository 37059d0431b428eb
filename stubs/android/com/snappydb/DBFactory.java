// Stand-in for SnappyDB's DBFactory: opens the key-value store kept in the app's files folder.
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context) throws SnappydbException {
        File folder = new File(context.getFilesDir(), "snappydb");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new SnappydbException("cannot create " + folder);
        }
        return new DB(folder);
    }
}
