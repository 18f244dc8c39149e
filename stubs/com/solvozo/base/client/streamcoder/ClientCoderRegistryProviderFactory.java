/*
 * Stand-in for the client engine (a renderer), which can't be had: plain code, no Swing,
 * only what the local container calls.
 */
package com.solvozo.base.client.streamcoder;

import com.canoo.common.ClassUtilities;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.streamcoder.ICoderRegistryProvider;

public final class ClientCoderRegistryProviderFactory {

    private ClientCoderRegistryProviderFactory() {
    }

    /**
     * @param className the provider class, or null for a provider of an empty registry
     */
    public static ICoderRegistryProvider createCoderRegistryProvider(String className) {
        if (className != null) {
            return (ICoderRegistryProvider) ClassUtilities.createInstance(ClassUtilities.forName(className));
        }
        CoderRegistry registry = new CoderRegistry();
        return () -> registry;
    }
}
