/*
 * Decodes what UlcObjectOutputStream writes: ints directly, strings after a presence flag, and
 * objects after a kind byte. That byte selects null, a coder looked up by the class name that
 * follows, or a length-prefixed block of Java serialization. The registry must hold a coder for
 * every class name the writer coded, or reading fails.
 */
package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.IDataInputStream;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.streamcoder.IStreamCoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

/**
 * Reads what {@link UlcObjectOutputStream} writes.
 */
public class UlcObjectInputStream implements IObjectInputStream {

    private final IDataInputStream fIn;
    private final CoderRegistry fRegistry;

    public UlcObjectInputStream(IDataInputStream in, CoderRegistry registry) {
        fIn = in;
        fRegistry = registry;
    }

    public int readInt() throws IOException {
        return fIn.readInt();
    }

    public String readString() throws IOException {
        // A false flag stands for a null string, and no UTF text follows it.
        return fIn.readBoolean() ? fIn.readUTF() : null;
    }

    public Object readObject() throws IOException {
        int kind = fIn.readByte();
        if (kind == UlcObjectOutputStream.NULL) {
            return null;
        }
        if (kind == UlcObjectOutputStream.CODED) {
            String className = fIn.readUTF();
            IStreamCoder coder = fRegistry.getCoder(className);
            if (coder == null) {
                // The stream cannot be resynchronised here, because the coded body has no length
                // and only the coder knows how many bytes it wrote.
                throw new InvalidClassException(className, "no coder registered");
            }
            return coder.readObject(this);
        }
        if (kind != UlcObjectOutputStream.SERIALIZED) {
            throw new StreamCorruptedException("unknown value kind " + kind);
        }
        // The length prefix limits the inner deserializer to exactly this value's bytes, so it
        // cannot read into the next value.
        byte[] bytes = new byte[fIn.readInt()];
        fIn.readFully(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new InvalidClassException(e.getMessage());
        }
    }

    public void close() throws IOException {
        fIn.close();
    }
}
