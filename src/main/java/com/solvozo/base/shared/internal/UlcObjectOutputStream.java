/*
 * Encodes each value as a kind byte followed by a body. Null has no body. A value whose exact
 * runtime class has a registered coder gets the class name plus the coder's own output. Any other
 * value gets an int length and a block of Java serialization.
 */
package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.IDataOutputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.streamcoder.IStreamCoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes values with the registry's coders, and other values with Java serialization.
 */
public class UlcObjectOutputStream implements IObjectOutputStream {

    static final int NULL = 0;
    static final int CODED = 1;
    static final int SERIALIZED = 2;

    private final IDataOutputStream fOut;
    private final CoderRegistry fRegistry;

    public UlcObjectOutputStream(IDataOutputStream out, CoderRegistry registry) {
        fOut = out;
        fRegistry = registry;
    }

    public void writeInt(int value) throws IOException {
        fOut.writeInt(value);
    }

    public void writeString(String value) throws IOException {
        fOut.writeBoolean(value != null);
        if (value != null) {
            fOut.writeUTF(value);
        }
    }

    public void writeObject(Object value) throws IOException {
        if (value == null) {
            fOut.writeByte(NULL);
            return;
        }
        // Lookup uses the exact runtime class name, so a subclass of a coded class falls back to
        // serialization unless it has its own coder.
        IStreamCoder coder = fRegistry.getCoder(value.getClass().getName());
        if (coder != null) {
            fOut.writeByte(CODED);
            fOut.writeUTF(value.getClass().getName());
            coder.writeObject(this, value);
        } else {
            // Serializing into a buffer first leaves nothing of this value on the stream if
            // serialization throws, and it yields the length that the reader needs.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            fOut.writeByte(SERIALIZED);
            fOut.writeInt(bytes.size());
            fOut.write(bytes.toByteArray());
        }
    }

    public void close() throws IOException {
        fOut.close();
    }
}
