/*
 * Combines DataOutput writing with Closeable, as DataOutputStream already does.
 */
package com.solvozo.base.shared;

import java.io.Closeable;
import java.io.DataOutput;

public interface IDataOutputStream extends DataOutput, Closeable {
}
