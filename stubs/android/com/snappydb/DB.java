// Stand-in for SnappyDB's DB: a key-value store with one Kryo file per key in the app's files folder,
// in place of the native store that only loads on Android devices.
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class DB {

    private final File folder;
    private final Kryo kryo = new Kryo();
    private boolean open = true;

    DB(File folder) {
        this.folder = folder;
        kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
    }

    private File file(String key) throws SnappydbException {
        if (!open) {
            throw new SnappydbException("database is closed");
        }
        try {
            // Each key becomes a URL-encoded file name. A key whose encoded form is longer than
            // the file system allows (often 255 bytes) therefore cannot be stored, and put fails
            // with a SnappydbException. The native store puts no such limit on key length.
            return new File(folder, URLEncoder.encode(key, "UTF-8"));
        } catch (IOException e) {
            throw new SnappydbException(key, e);
        }
    }

    public boolean exists(String key) throws SnappydbException {
        return file(key).isFile();
    }

    public void put(String key, Object value) throws SnappydbException {
        File file = file(key);
        File temp = new File(folder, file.getName() + ".tmp");
        try (Output output = new Output(new FileOutputStream(temp))) {
            kryo.writeObject(output, value);
        } catch (IOException | KryoException e) {
            throw new SnappydbException("cannot store " + key, e);
        }
        if (!temp.renameTo(file)) {
            throw new SnappydbException("cannot store " + key);
        }
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        File file = file(key);
        if (!file.isFile()) {
            throw new SnappydbException("Key not found: " + key);
        }
        try (Input input = new Input(new FileInputStream(file))) {
            return kryo.readObject(input, className);
        } catch (IOException | KryoException e) {
            throw new SnappydbException("cannot read " + key, e);
        }
    }

    public void del(String key) throws SnappydbException {
        File file = file(key);
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("cannot delete " + key);
        }
    }

    public boolean isOpen() throws SnappydbException {
        return open;
    }

    public void close() throws SnappydbException {
        open = false;
    }

    public void destroy() throws SnappydbException {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.delete()) {
                    throw new SnappydbException("cannot delete " + f);
                }
            }
        }
        open = false;
    }
}
