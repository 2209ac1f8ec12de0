/*
 * Stand-in for SnappyDB (com.snappydb:snappydb-lib), whose served AAR is native Android code that
 * cannot load on the JVM: a key-value store kept as one file per key in the store's directory, so
 * values (strings and Serializable objects) outlive a reopen of the same store. get answers the
 * stored value, or null for a key never put.
 */
package com.snappydb;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DB {

    private final File mDir;
    private boolean mClosed;

    DB(File dir) {
        mDir = dir;
    }

    public void put(String key, String value) throws SnappydbException {
        write(key, value);
    }

    public void put(String key, Object value) throws SnappydbException {
        if (value != null && !(value instanceof Serializable)) {
            throw new SnappydbException("cannot store a " + value.getClass().getName());
        }
        write(key, value);
    }

    public synchronized Object get(String key) throws SnappydbException {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())))) {
            return in.readObject();
        } catch (Exception e) {
            throw new SnappydbException("cannot read " + key, e);
        }
    }

    public synchronized void close() throws SnappydbException {
        mClosed = true;
    }

    private synchronized void write(String key, Object value) throws SnappydbException {
        File file = fileOf(key);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            File tmp = new File(mDir, file.getName() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(bytes.toByteArray());
            }
            if (!tmp.renameTo(file)) {
                throw new SnappydbException("cannot write " + key);
            }
        } catch (SnappydbException e) {
            throw e;
        } catch (Exception e) {
            throw new SnappydbException("cannot write " + key, e);
        }
    }

    private File fileOf(String key) throws SnappydbException {
        if (mClosed) {
            throw new SnappydbException("store is closed");
        }
        StringBuilder name = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            name.append(String.format("%02x", b));
        }
        return new File(mDir, name.toString());
    }
}
