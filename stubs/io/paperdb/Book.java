/*
 * Stand-in for io.paperdb.Book (see Paper): read, write and delete by key. A value that Java
 * serialization can't write whole is kept in memory only.
 */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Book {
    private final File dir;
    private final Map<String, Object> values = new HashMap<>();

    Book(File dir) {
        this.dir = dir;
    }

    public synchronized <T> void write(String key, T value) {
        values.put(key, value);
        if (dir == null) {
            return;
        }
        File file = new File(dir, key);
        file.delete();
        if (!(value instanceof Serializable)) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (NotSerializableException e) {
            // a part of the value can't be written: it is kept for this run only
            file.delete();
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + key, e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T read(String key, T defaultValue) {
        if (!values.containsKey(key) && dir != null && new File(dir, key).exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, key)))) {
                values.put(key, in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Can't read " + key, e);
            }
        }
        T value = (T) values.get(key);
        return value == null ? defaultValue : value;
    }

    public synchronized void delete(String key) {
        values.remove(key);
        if (dir != null) {
            new File(dir, key).delete();
        }
    }
}
