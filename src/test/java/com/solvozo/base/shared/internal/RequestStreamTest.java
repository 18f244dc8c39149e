/*
 * Checks that requests written through the carrier, data and object stream layers read back with
 * the same oid, name and arguments. A coder is registered for Anything: it writes an Anything as
 * its wrapped value and wraps the value again on read, counting each read. The requests include a
 * plain int, an array holding an Oid, and null arguments.
 */
package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CarrierStreamProviderFactory;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.ICarrierStreamProvider;
import com.solvozo.base.shared.IDataStreamProvider;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;
import com.solvozo.base.shared.streamcoder.IStreamCoder;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class RequestStreamTest {

    /** Writes an Anything's value as a value of its own; counts the Anythings it reads. */
    public static class AnythingCoder implements IStreamCoder {
        /**
         * Static and never reset, so the count covers every read in the JVM; the assertion below
         * expects this test's two reads only.
         */
        static int sRead;

        public void writeObject(IObjectOutputStream out, Object value) throws IOException {
            out.writeObject(((Anything) value).toObject());
        }

        public Object readObject(IObjectInputStream in) throws IOException {
            sRead++;
            return new Anything(in.readObject());
        }
    }

    @Test
    void requestsWrittenAndReadBackAreTheSame() throws IOException {
        IDataStreamProvider data = DataStreamProviderFactory.createDataStreamProvider(null);
        ICarrierStreamProvider carrier = CarrierStreamProviderFactory.createCarrierStreamProvider(null);
        CoderRegistry registry = new CoderRegistry();
        CoderConfiguration.registerCoders(registry,
                List.of(new CoderConfiguration(Anything.class.getName(), AnythingCoder.class.getName())));
        Request[] requests = {new Request(Request.SERVER_SESSION_OID, Request.START, new Anything(5)),
            new Request(2, Request.SET_STATE, new Anything(new Object[] {"text", new Oid(3)})),
            new Request(Request.CLIENT_SESSION_OID, Request.END, null)};

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        UlcObjectOutputStream out = new UlcObjectOutputStream(
                data.getDataOutputStream(carrier.getCarrierOutputStream(bytes)), registry);
        // out is closed before reading, so every written byte is in the buffer.
        Request.writeRequests(requests, out);
        out.close();
        Request[] read = Request.readRequests(new UlcObjectInputStream(
                data.getDataInputStream(carrier.getCarrierInputStream(new ByteArrayInputStream(bytes.toByteArray()))),
                registry));

        assertEquals(requests.length, read.length);
        for (int i = 0; i < read.length; i++) {
            assertEquals(List.of(requests[i].getOid(), requests[i].getName()), List.of(read[i].getOid(), read[i].getName()));
        }
        assertEquals(5, read[0].getArguments().toObject());
        // The Oid inside the array comes back equal to the one written.
        assertArrayEquals(new Object[] {"text", new Oid(3)}, (Object[]) read[1].getArguments().toObject());
        assertNull(read[2].getArguments());
        // Only the first two requests carry an Anything; the null arguments of the END request
        // never pass through the coder.
        assertEquals(2, AnythingCoder.sRead);
    }
}
