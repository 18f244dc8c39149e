/*
 * Supplies a CoderRegistry, the source of stream coders looked up by class name.
 */
package com.solvozo.base.shared.streamcoder;

import com.solvozo.base.shared.CoderRegistry;

public interface ICoderRegistryProvider {

    CoderRegistry getCoderRegistry();
}
