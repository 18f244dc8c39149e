package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;

import java.io.IOException;

/**
 * Writes and reads the values of one class.
 */
public interface IStreamCoder {

    void writeObject(IObjectOutputStream out, Object value) throws IOException;

    Object readObject(IObjectInputStream in) throws IOException;
}
