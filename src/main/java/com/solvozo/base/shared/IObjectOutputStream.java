/*
 * Writing side for ints, strings and objects; IObjectInputStream has the matching read methods.
 */
package com.solvozo.base.shared;

import java.io.IOException;

public interface IObjectOutputStream {

    void writeInt(int value) throws IOException;

    void writeString(String value) throws IOException;

    void writeObject(Object value) throws IOException;

    void close() throws IOException;
}
