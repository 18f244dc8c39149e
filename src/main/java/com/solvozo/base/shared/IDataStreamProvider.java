/*
 * Wraps given raw streams in the typed data stream interfaces.
 */
package com.solvozo.base.shared;

import java.io.InputStream;
import java.io.OutputStream;

public interface IDataStreamProvider {

    IDataOutputStream getDataOutputStream(OutputStream out);

    IDataInputStream getDataInputStream(InputStream in);
}
