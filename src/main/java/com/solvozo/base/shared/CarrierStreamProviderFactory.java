/*
 * Chooses the carrier stream provider: a named class is loaded and instantiated by reflection and
 * cast to the interface, and without a name an identity provider returns the given streams
 * unchanged.
 */
package com.solvozo.base.shared;

import com.canoo.common.ClassUtilities;

import java.io.InputStream;
import java.io.OutputStream;

public final class CarrierStreamProviderFactory {

    private CarrierStreamProviderFactory() {
    }

    /**
     * @param className the provider class, or null for the default provider that passes the streams through
     */
    public static ICarrierStreamProvider createCarrierStreamProvider(String className) {
        if (className != null) {
            // A class that is not an ICarrierStreamProvider fails here with ClassCastException.
            return (ICarrierStreamProvider) ClassUtilities.createInstance(ClassUtilities.forName(className));
        }
        return new ICarrierStreamProvider() {
            public OutputStream getCarrierOutputStream(OutputStream out) {
                return out;
            }

            public InputStream getCarrierInputStream(InputStream in) {
                return in;
            }
        };
    }
}
