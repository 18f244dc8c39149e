/*
 * Combines DataInput reading with Closeable, as DataInputStream already does.
 */
package com.solvozo.base.shared;

import java.io.Closeable;
import java.io.DataInput;

public interface IDataInputStream extends DataInput, Closeable {
}
