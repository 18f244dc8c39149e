/*
 * Supplies the typed data streams: a named provider class is loaded by reflection, otherwise a
 * default provider wraps each given stream in a new java.io data stream.
 */
package com.solvozo.base.shared;

import com.canoo.common.ClassUtilities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class DataStreamProviderFactory {

    private DataStreamProviderFactory() {
    }

    /**
     * @param className the provider class, or null for the default provider over {@code java.io.Data*Stream}
     */
    public static IDataStreamProvider createDataStreamProvider(String className) {
        if (className != null) {
            return (IDataStreamProvider) ClassUtilities.createInstance(ClassUtilities.forName(className));
        }
        return new IDataStreamProvider() {
            public IDataOutputStream getDataOutputStream(OutputStream out) {
                // A new wrapper per call; closing it closes the given stream, as DataOutputStream
                // does.
                return new DefaultDataOutputStream(out);
            }

            public IDataInputStream getDataInputStream(InputStream in) {
                return new DefaultDataInputStream(in);
            }
        };
    }

    /**
     * DataOutputStream already implements DataOutput and Closeable, so adding IDataOutputStream
     * needs no methods; DefaultDataInputStream does the same for input.
     */
    private static class DefaultDataOutputStream extends DataOutputStream implements IDataOutputStream {
        DefaultDataOutputStream(OutputStream out) {
            super(out);
        }
    }

    private static class DefaultDataInputStream extends DataInputStream implements IDataInputStream {
        DefaultDataInputStream(InputStream in) {
            super(in);
        }
    }
}
