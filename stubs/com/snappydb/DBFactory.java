/*
 * Stand-in for SnappyDB (com.snappydb:snappydb-lib), whose served AAR is native Android code that
 * cannot load on the JVM: opens the named store under the app's files dir (files/snappydb/<name>).
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {

    public static DB open(Context context, String dbName) throws SnappydbException {
        File dir = new File(new File(context.getFilesDir(), "snappydb"), dbName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("cannot create store " + dir);
        }
        return new DB(dir);
    }
}
