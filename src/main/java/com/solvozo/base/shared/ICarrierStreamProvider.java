/*
 * Wraps given output and input streams; the factory's default returns them unchanged.
 */
package com.solvozo.base.shared;

import java.io.InputStream;
import java.io.OutputStream;

public interface ICarrierStreamProvider {

    OutputStream getCarrierOutputStream(OutputStream out);

    InputStream getCarrierInputStream(InputStream in);
}
