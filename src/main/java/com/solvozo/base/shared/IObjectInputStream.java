/*
 * Reading side that mirrors IObjectOutputStream: ints, strings and objects, then close.
 */
package com.solvozo.base.shared;

import java.io.IOException;

public interface IObjectInputStream {

    int readInt() throws IOException;

    String readString() throws IOException;

    Object readObject() throws IOException;

    void close() throws IOException;
}
