/*
 * Runs a server session and a client UISession in one JVM, joined by an in-process connector that
 * sends each request batch through the same encode and decode chain a remote link would use.
 * start() builds a LocalConnector, whose constructor creates both coder registries, applies
 * configured coders and notifies server listeners; it then notifies client listeners and creates
 * and starts the client session. The connector's start() builds container services, the server
 * session and a SessionHolder. Before its first batch, SessionHolder loads runtime check helpers
 * and requires their class names to cover every listed package. The static state field is shared
 * by all instances: zero selects the normal path, and many branches change when it is non-zero.
 */
package com.solvozo.container.local.server;

import com.canoo.common.ThrowableUtilities;
import com.solvozo.base.client.ClientApplicationEvent;
import com.solvozo.base.client.ClientEnvironmentAdapter;
import com.solvozo.base.client.ClientInfo;
import com.solvozo.base.client.ConnectorException;
import com.solvozo.base.client.IClientApplicationListener;
import com.solvozo.base.client.IConnector;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.UISession;
import com.solvozo.base.client.launcher.DefaultSessionStateListener;
import com.solvozo.base.client.streamcoder.ClientCoderRegistryProviderFactory;
import com.solvozo.base.server.AbstractContainerServices;
import com.solvozo.base.server.ApplicationConfiguration;
import com.solvozo.base.server.IContainerServices;
import com.solvozo.base.server.IServerApplicationListener;
import com.solvozo.base.server.PackageUtilities;
import com.solvozo.base.server.ServerApplicationEvent;
import com.solvozo.base.server.SimpleContainerServices;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.server.streamcoder.ServerCoderRegistryProviderFactory;
import com.solvozo.base.shared.CarrierStreamProviderFactory;
import com.solvozo.base.shared.CoderRegistry;
import com.solvozo.base.shared.DataStreamProviderFactory;
import com.solvozo.base.shared.ICarrierStreamProvider;
import com.solvozo.base.shared.IDataInputStream;
import com.solvozo.base.shared.IDataOutputStream;
import com.solvozo.base.shared.IDataStreamProvider;
import com.solvozo.base.shared.IObjectInputStream;
import com.solvozo.base.shared.IObjectOutputStream;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Request;
import com.solvozo.base.shared.internal.ServiceLoader;
import com.solvozo.base.shared.internal.UlcObjectInputStream;
import com.solvozo.base.shared.internal.UlcObjectOutputStream;
import com.solvozo.base.shared.internal.VersionInfo;
import com.solvozo.base.shared.logging.Logger;
import com.solvozo.base.shared.streamcoder.CoderConfiguration;
import com.solvozo.base.trusted.AllPermissionsBrowserService;
import com.solvozo.base.trusted.AllPermissionsFileService;
import com.solvozo.license.base.runtimecheck.IRuntimeCheckHelper;
import com.solvozo.license.base.runtimecheck.d;
import com.solvozo.license.base.runtimecheck.f;
import com.solvozo.license.j;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Class to start the ULC server and client with one common virtual machine.
 */
public abstract class LocalContainerAdapter {

    /**
     * Shared with SessionHolder, which logs the package set and the helper interface name through
     * it.
     */
    private static final Logger logger;

    /**
     * Set in start(); until then getServerSession returns null when state is zero.
     */
    private LocalConnector connector;
    /**
     * Assigned in start() only after client listeners have run, so getClientSession returns null
     * before that.
     */
    private UISession clientSession;
    /**
     * Static and shared by every instance and by the nested classes. Most methods copy it into a
     * local flag on entry, so a change during a call affects only later reads of the field.
     * createContainerServices raises it by one when j.c is true.
     */
    public static int state;
    /**
     * Property keys for createContainerServices: index 3 takes the application class name, 1 the
     * carrier provider, 2 the data provider, 0 the model adapter provider and 4 the server coder
     * registry provider.
     */
    private static final String[] strings = {
        LocalContainerAdapter.decode(LocalContainerAdapter.toChars("")),
        LocalContainerAdapter.decode(LocalContainerAdapter.toChars("")),
        LocalContainerAdapter.decode(LocalContainerAdapter.toChars("")),
        LocalContainerAdapter.decode(LocalContainerAdapter.toChars("")),
        LocalContainerAdapter.decode(LocalContainerAdapter.toChars("")),
    };

    static {
        // Runs once when the class loads, before any instance exists.
        VersionInfo.addVersionInfo(LocalContainerAdapter.class, LocalContainerAdapter.decode(LocalContainerAdapter.toChars("")));
        logger = Logger.getLogger(LocalContainerAdapter.class);
        // The client environment is set up here instead of in start(), so it is in place before
        // the first UISession is created.
        ClientEnvironmentAdapter.setBrowserService(new AllPermissionsBrowserService());
        ClientEnvironmentAdapter.setFileService(new AllPermissionsFileService());
        ClientEnvironmentAdapter.getClientInfo().setClientEnvironmentType(5);
        // Set before any client session exists, so it applies to the session created in start().
        UISession.setExitOnLastSessionStop(true);
    }

    /**
     * Starts the server application and the ULC client.
     */
    public void start() {
        // The LocalConnector constructor calls the subclass's provider-name callbacks, so
        // overrides must not depend on anything that start() sets later.
        this.connector = new LocalConnector();
        // server-side listeners have been notified by the connector, now the client side is notified and the client started
        this.notifyClientApplicationInitialized();
        // The connector is the client's only path to the server session; the subclass's user
        // parameters go to the client session.
        this.clientSession = new UISession(this.connector, this.getUserParameters());
        // Added before start() so the listener is in place for the session's first state change.
        this.clientSession.addSessionStateListener(this.createSessionStateListener());
        this.clientSession.start();
    }

    /**
     * Builds one event and passes it to each IClientApplicationListener found by ServiceLoader, in
     * the order the loader yields them.
     */
    private void notifyClientApplicationInitialized() {
        int flag = LocalContainerAdapter.state;
        final ClientInfo clientInfo = ClientEnvironmentAdapter.getClientInfo();
        // Carries the connector's client registry, the same object used to encode client requests
        // and decode server responses in sendRequests.
        final ClientApplicationEvent event = new ClientApplicationEvent(this, clientInfo, this.connector.clientRegistry);
        final Iterator<IClientApplicationListener> listeners = ServiceLoader.load(IClientApplicationListener.class).iterator();
        // once the state flag is set, the first element is fetched without checking
        boolean checkNext = flag == 0;
        while (!checkNext || listeners.hasNext()) {
            listeners.next().applicationInitialized(event);
            checkNext = true;
        }
    }

    /**
     * Gets the {@link ULCSession} of the Container.
     *
     * @return the {@link ULCSession} of the Container.
     */
    public ULCSession getServerSession() {
        // Both null checks apply only when state is zero: before start() the connector is null,
        // and before the connector's start() the holder is null. In either case this returns null.
        if (LocalContainerAdapter.state == 0) {
            if ((this.connector) == null) {
                return null;
            }
        }
        SessionHolder sessionHolder = this.connector.getSessionHolder();
        if (LocalContainerAdapter.state == 0) {
            if (sessionHolder == null) {
                return null;
            }
        }
        return sessionHolder.getSession();
    }

    /**
     * Gets the {@link UISession} of the client.
     *
     * @return the {@link UISession} of the client.
     */
    public UISession getClientSession() {
        return this.clientSession;
    }

    /**
     * Callback to create the session state listener of the client.
     *
     * @return the session state listener of the client.
     */
    protected ISessionStateListener createSessionStateListener() {
        // Override to supply a different client listener; start() adds the result to the client
        // session.
        return new DefaultSessionStateListener();
    }

    /**
     * Callback to create the container services for the server part.
     *
     * @return the container services for the server part.
     */
    protected IContainerServices createContainerServices() {
        // Called from LocalConnector.start(). Only non-null names become init parameters, so a
        // callback returning null leaves its key out rather than storing an empty entry.
        int flag = LocalContainerAdapter.state;
        final Properties parameter = new Properties();
        LocalContainerAdapter.putIfNotNull(parameter, LocalContainerAdapter.strings[3], this.getApplicationClass().getName());
        LocalContainerAdapter.putIfNotNull(parameter, LocalContainerAdapter.strings[1], this.getCarrierStreamProviderClassName());
        LocalContainerAdapter.putIfNotNull(parameter, LocalContainerAdapter.strings[2], this.getDataStreamProviderClassName());
        LocalContainerAdapter.putIfNotNull(parameter, LocalContainerAdapter.strings[0], this.getModelAdapterProviderClassName());
        LocalContainerAdapter.putIfNotNull(parameter, LocalContainerAdapter.strings[4], this.getServerCoderRegistryProviderClassName());
        // The properties object is passed in as built here; no key is added after this point.
        IContainerServices containerServices = new SimpleContainerServices(3, parameter);
        // With j.c true and state zero on entry, flag becomes 1 and is stored, so every later
        // state check in the class takes its non-zero branch.
        if (j.c) {
            flag++;
            LocalContainerAdapter.state = flag;
        }
        return containerServices;
    }

    /**
     * Properties extends Hashtable, whose put throws NullPointerException on a null value; the
     * null check prevents that. When state is non-zero, nothing is stored at all.
     */
    private static void putIfNotNull(final Properties parameter, final String key, final String value) {
        if (LocalContainerAdapter.state == 0) {
            if (value != null) {
                parameter.put(key, value);
            }
        }
    }

    /**
     * Creates the server session.
     *
     * @param applicationClassName the application class name.
     * @param containerServices    the container services.
     * @return the server session.
     */
    protected ULCSession createSession(final String applicationClassName, final IContainerServices containerServices) {
        // With no configuration instance and state zero, the session is built directly from the
        // class name. Otherwise the configuration's session provider creates it from the same
        // container services.
        ApplicationConfiguration configuration = ApplicationConfiguration.getInstance();
        if (LocalContainerAdapter.state == 0) {
            if (configuration == null) {
                return new ULCSession(applicationClassName, containerServices);
            }
        }
        return configuration.getSessionProvider(containerServices).createSession();
    }

    /**
     * Callback to get the name of the stream provider used by the connector.
     *
     * @return the name of the stream provider used by the connector or {@code null}.
     * @see DataStreamProviderFactory
     */
    protected String getDataStreamProviderClassName() {
        // A null return is left out of the init parameters and is passed as null to
        // DataStreamProviderFactory in the LocalConnector constructor. The other provider-name
        // callbacks below follow the same rule.
        return null;
    }

    /**
     * Callback to get the name of the carrier provider used by the connector.
     *
     * @return the name of the carrier provider used by the connector or {@code null}.
     * @see CarrierStreamProviderFactory
     */
    protected String getCarrierStreamProviderClassName() {
        return null;
    }

    /**
     * Callback to get the name of the coder registry provider used by the client connector.
     *
     * @return the name of the coder registry provider used by the client connector or {@code null}.
     * @see ClientCoderRegistryProviderFactory
     */
    protected String getClientCoderRegistryProviderClassName() {
        return null;
    }

    /**
     * Callback to get the name of the coder registry provider used by the server connector.
     *
     * @return the name of the coder registry provider used by the server connector or {@code null}.
     * @see ServerCoderRegistryProviderFactory
     */
    protected String getServerCoderRegistryProviderClassName() {
        return null;
    }

    /**
     * Gets the name of the model adapter provider used by the server connector.
     *
     * @return the name of the model adapter provider used by the server connector or {@code null}.
     */
    protected String getModelAdapterProviderClassName() {
        return null;
    }

    /**
     * Callback to get the application main class.
     *
     * @return the application main class.
     */
    protected abstract Class getApplicationClass();

    /**
     * Callback to get the properties passed to the client session.
     *
     * @return the properties passed to the client session.
     * @see UISession#UISession(IConnector, Properties)
     */
    protected Properties getUserParameters() {
        // Returns a new empty Properties on each call, so callers may modify it freely.
        return new Properties();
    }

    /**
     * Wraps the server session and, on the first batch, builds the runtime check list that must
     * pass before any later batch reaches the session.
     */
    private static class SessionHolder {

        private final ULCSession session;
        /**
         * Null until the first processRequests with state zero; the list is then reused, so helper
         * discovery runs once per holder.
         */
        private List<d> runtimeChecks;
        /**
         * Twelve decoded texts: log formats, failure messages, a package name, a response text and
         * argument values for the checks.
         */
        private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
        };

        /**
         * Stores the session only; runtime checks are built lazily in processRequests.
         */
        SessionHolder(final ULCSession session) throws LocalContainerException {
            this.session = session;
        }

        ULCSession getSession() {
            return this.session;
        }

        /**
         * Runs the checks and then lets the server session process the batch. An f thrown here
         * becomes a one-element reply instead of a failure. Any other RuntimeException, including
         * the ClassCastException below, is wrapped in LocalContainerException, which sendRequests
         * then wraps in ConnectorException.
         */
        private Request[] processRequests(final Request[] requests) throws LocalContainerException {
            int flag = LocalContainerAdapter.state;
            try {
                List<d> checks = this.runtimeChecks;
                if (LocalContainerAdapter.state == 0) {
                    if (checks == null) {
                        // The set is changed in place by add and by removeCoveredPackages, so it
                        // must be mutable.
                        final Set<String> packages = PackageUtilities.listPackageNames();
                        // One extra package name must also be covered by a helper.
                        packages.add(SessionHolder.strings[2]);
                        LocalContainerAdapter.logger.info(String.format(SessionHolder.strings[8], packages));
                        LocalContainerAdapter.logger.info(String.format(SessionHolder.strings[11], IRuntimeCheckHelper.class.getName()));

                        final ServiceLoader<IRuntimeCheckHelper> helpers = ServiceLoader.load(IRuntimeCheckHelper.class);
                        // Created before the loop, so finding no helpers leaves an empty list for
                        // the size check to reject.
                        this.runtimeChecks = new ArrayList<>();
                        for (final IRuntimeCheckHelper helper : helpers) {
                            // Each helper removes the packages its class name falls under before
                            // its check entry is created.
                            removeCoveredPackages(packages, helper);
                            final d check = d.a(SessionHolder.strings[5], helper);
                            this.runtimeChecks.add(check);
                            check.b(helper.getVersion());
                            check.c(helper.getProductName());
                        }
                        if (LocalContainerAdapter.state == 0) {
                            // Checks run in this order: a missing helper is reported before
                            // uncovered packages. Example: packages {p.a, q.b} and one helper
                            // named p.a.Impl leave q.b, so the second f is thrown.
                            if (this.runtimeChecks.size() == 0) {
                                throw new f(String.format(SessionHolder.strings[6], IRuntimeCheckHelper.class.getName()));
                            }

                            if (packages.size() > 0) {
                                throw new f(String.format(SessionHolder.strings[4], IRuntimeCheckHelper.class.getName(), packages));
                            }
                        }
                    }
                    // Reads the field again so the list built above is the one iterated.
                    checks = this.runtimeChecks;
                }
                // Each check entry gets the same four calls with fixed arguments on every batch,
                // not only the first.
                final Iterator<d> iterator = checks.iterator();
                // once the state flag is set, the first element is fetched without checking
                boolean checkNext = flag == 0;
                while (!checkNext || iterator.hasNext()) {
                    final d check = iterator.next();
                    check.d(SessionHolder.strings[9]);
                    check.a(SessionHolder.strings[7], 1);
                    check.e(SessionHolder.strings[3]);
                    check.f(SessionHolder.strings[10]);
                    checkNext = true;
                }
                // Reached only after every check call returned, so a batch that fails a check
                // never reaches the session.
                final Request[] responses = this.session.processRequests(requests);
                if (flag != 0) {
                    // fails deliberately once the state flag is set
                    throw new ClassCastException();
                }
                return responses;
            }
            catch (f e) {

                // The reply carries type 1, a fixed text and the exception rendered as a string,
                // so the client receives an error response instead of a connector exception.
                final Request request = new Request(1, SessionHolder.strings[1], new Anything(
                        ThrowableUtilities.toString(e)));
                return new Request[] {
                    request
                };
            }
            catch (RuntimeException e) {
                throw new LocalContainerException(SessionHolder.strings[0], e);
            }
        }

        /**
         * Removes, through the iterator, every package that is a plain string prefix of the
         * helper's class name. Iterator.remove avoids a ConcurrentModificationException. Because
         * the match is a bare prefix, p.a also covers a helper named p.ab.Impl.
         */
        private static void removeCoveredPackages(final Set<String> packages, final IRuntimeCheckHelper helper) {
            int flag = LocalContainerAdapter.state;
            final Iterator<String> iterator = packages.iterator();
            // once the state flag is set, the first element is fetched without checking
            boolean checkNext = flag == 0;
            while (!checkNext || iterator.hasNext()) {
                final String pack = iterator.next();
                if (helper.getClass().getName().startsWith(pack)) {
                    if (flag != 0) {
                        // fails deliberately once the state flag is set
                        throw new ClassCastException();
                    }
                    iterator.remove();
                }
                checkNext = true;
            }
        }

        /**
         * XORs each char with one of five keys chosen by position modulo 5, then interns the
         * result. Applying it twice restores the input.
         */
        private static String decode(final String input) {
            final char[] result = input.toCharArray();
            for (int i = 0, length = result.length; i < length; i++) {
                char c = result[i];
                result[i] = (char) (c ^ (i % 5 == 0 ? 62 : i % 5 == 1 ? 115 : i % 5 == 2 ? 8 : i % 5 == 3 ? 68 : 101));
            }
            return new String(result).intern();
        }

    }

    /**
     * An in-memory IConnector: nothing goes over a network, but each batch is still fully encoded
     * and decoded. As an inner class it reads the adapter's callbacks.
     */
    private class LocalConnector implements IConnector {

        /**
         * The providers and registries are fixed at construction and shared by every later
         * sendRequests call.
         */
        private final IDataStreamProvider dataStreamProvider;

        private final ICarrierStreamProvider carrierStreamProvider;

        private final CoderRegistry serverRegistry;

        private final CoderRegistry clientRegistry;

        /**
         * Null until start(); replaced by a new holder, with fresh runtime checks, on each
         * start().
         */
        private SessionHolder sessionHolder;
        /**
         * Messages for the two ConnectorException wrappers in start() and sendRequests.
         */
        private static final String[] strings = {
            decode(""), decode("")
        };

        /**
         * Configured coders are registered before server listeners are notified, so listeners see
         * registries that already hold them. When state is non-zero, registration and notification
         * are both skipped.
         */
        LocalConnector() {
            int flag = LocalContainerAdapter.state;
            this.dataStreamProvider = DataStreamProviderFactory.createDataStreamProvider(LocalContainerAdapter.this.getDataStreamProviderClassName());
            this.carrierStreamProvider = CarrierStreamProviderFactory.createCarrierStreamProvider(LocalContainerAdapter.this.getCarrierStreamProviderClassName());
            this.clientRegistry = ClientCoderRegistryProviderFactory.createCoderRegistryProvider(LocalContainerAdapter.this.getClientCoderRegistryProviderClassName())
                    .getCoderRegistry();
            this.serverRegistry = ServerCoderRegistryProviderFactory.createCoderRegistryProvider(LocalContainerAdapter.this.getServerCoderRegistryProviderClassName())
                    .getCoderRegistry();
            final ApplicationConfiguration configuration = ApplicationConfiguration.getInstance();
            if (LocalContainerAdapter.state == 0) {
                if (configuration != null) {
                    final List<CoderConfiguration> clientCoderConfigurations = configuration.getClientCoderConfigurations();
                    CoderConfiguration.registerCoders(this.clientRegistry, clientCoderConfigurations);

                    final List<CoderConfiguration> serverCoderConfigurations = configuration.getServerCoderConfigurations();
                    CoderConfiguration.registerCoders(this.serverRegistry, serverCoderConfigurations);
                }

                this.notifyServerApplicationInitialized();
            }
            if (flag != 0) {
                j.c = !j.c;
            }
        }

        /**
         * Same pattern as the client notification; the event carries the server registry.
         */
        private void notifyServerApplicationInitialized() {
            int flag = LocalContainerAdapter.state;
            final ServerApplicationEvent event = new ServerApplicationEvent(this, this.serverRegistry);
            final Iterator<IServerApplicationListener> listeners = ServiceLoader.load(IServerApplicationListener.class).iterator();
            // once the state flag is set, the first element is fetched without checking
            boolean checkNext = flag == 0;
            while (!checkNext || listeners.hasNext()) {
                listeners.next().applicationInitialized(event);
                checkNext = true;
            }
        }

        SessionHolder getSessionHolder() {
            return this.sessionHolder;
        }

        /**
         * Asks the adapter for the class name, container services and session, in that order,
         * because createSession needs the first two.
         */
        public void start() throws ConnectorException {
            try {
                final String applicationClassName = LocalContainerAdapter.this.getApplicationClass().getName();
                final IContainerServices containerServices = LocalContainerAdapter.this.createContainerServices();
                final ULCSession session = LocalContainerAdapter.this.createSession(applicationClassName, containerServices);
                this.sessionHolder = new SessionHolder(session);
            }
            catch (final LocalContainerException e) {
                throw new ConnectorException(LocalConnector.strings[0], e);
            }
        }

        /**
         * Holds no open streams or threads between calls, so there is nothing to release.
         */
        public void stop() {
            // nothing to do
        }

        /**
         * Five steps: encode with the client registry, decode with the server registry, process,
         * encode with the server registry, decode with the client registry. A coder mismatch
         * between the two sides therefore fails here much as it would remotely. Before start(),
         * sessionHolder is null; the resulting NullPointerException is wrapped in
         * ConnectorException like any other exception.
         */
        public Request[] sendRequests(final Request[] requests) throws ConnectorException {
            try {
                final byte[] clientBytes = this.serialize(requests, this.clientRegistry);
                final Request[] serverRequests = this.deserialize(clientBytes, this.serverRegistry);
                final Request[] serverResponses = this.sessionHolder.processRequests(serverRequests);
                final byte[] serverBytes = this.serialize(serverResponses, this.serverRegistry);
                final Request[] clientResponses = this.deserialize(serverBytes, this.clientRegistry);
                return clientResponses;
            }
            catch (final Exception e) {
                throw new ConnectorException(LocalConnector.strings[1], e);
            }
        }

        public CoderRegistry getClientCoderRegistry() {
            return this.clientRegistry;
        }

        public CoderRegistry getCoderRegistry() {
            return this.serverRegistry;
        }

        /**
         * Layers the object stream over the data stream, over the carrier stream, over the byte
         * buffer. close() comes before toByteArray so the buffer is read only after the whole
         * chain is finished.
         */
        private byte[] serialize(final Request[] requests, final CoderRegistry registry) throws IOException {
            ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
            OutputStream carrierStream = this.carrierStreamProvider.getCarrierOutputStream(dataBuffer);

            IDataOutputStream dataStream = this.dataStreamProvider.getDataOutputStream(carrierStream);
            IObjectOutputStream stream = new UlcObjectOutputStream(dataStream, registry);
            Request.writeRequests(requests, stream);
            stream.close();
            return dataBuffer.toByteArray();
        }

        /**
         * Mirrors serialize: the same carrier and data providers unwrap the bytes, and the given
         * registry decodes the objects.
         */
        private Request[] deserialize(final byte[] data, final CoderRegistry registry) throws IOException {
            ByteArrayInputStream dataBuffer = new ByteArrayInputStream(data);
            InputStream carrierStream = this.carrierStreamProvider.getCarrierInputStream(dataBuffer);

            IDataInputStream dataStream = this.dataStreamProvider.getDataInputStream(carrierStream);

            IObjectInputStream stream = new UlcObjectInputStream(dataStream, registry);
            Request[] requests = Request.readRequests(stream);
            stream.close();
            return requests;
        }

        /**
         * The same scheme as SessionHolder.decode, but with its own five keys.
         */
        private static String decode(final String input) {
            final char[] result = input.toCharArray();
            for (int i = 0, length = result.length; i < length; i++) {
                char c = result[i];
                result[i] = (char) (c ^ (i % 5 == 0 ? 73 : i % 5 == 1 ? 115 : i % 5 == 2 ? 38 : i % 5 == 3 ? 56 : 55));
            }
            return new String(result).intern();
        }

    }

    /**
     * Container services that read the init parameters from the given properties.
     */
    @Deprecated
    protected static class DefaultContainerServices extends AbstractContainerServices {

        private final Properties properties;

        public DefaultContainerServices() {
            this(new Properties());
        }

        public DefaultContainerServices(final Properties properties) {
            // Passes the same code, 3, that createContainerServices gives SimpleContainerServices.
            super(3);
            this.properties = properties;
        }

        @Override
        public String[] getInitParameterNames() {
            // Every key must be a String; a non-String key put into the Properties makes toArray
            // throw ArrayStoreException.
            return this.properties.keySet().toArray(new String[this.properties.size()]);
        }

        @Override
        public String getInitParameter(final String name) {
            // getProperty also consults the Properties defaults and returns null for a missing key
            // or a non-String value.
            return this.properties.getProperty(name);
        }

        @Override
        public Principal getUserPrincipal() {
            // No user is known in a local container, so isUserInRole also answers false for every
            // role.
            return null;
        }

        @Override
        public boolean isUserInRole(final String role) {
            return false;
        }

    }
    /**
     * Returns a fresh array, so decode's in-place changes never touch the caller's string. A
     * one-char input is first XORed with 0x52, then with 8 by decode at position 0, a net mask of
     * 0x5A.
     */
    private static char[] toChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x52;
        }
        return chars;
    }

    /**
     * Works in place on the given array and returns the interned string. The keys cycle every five
     * positions, so position 7 uses the same key as position 2, which is 22.
     */
    private static String decode(final char[] input) {
        final char[] result = input;
        for (int i = 0, length = result.length; i < length; i++) {
            char c = result[i];
            result[i] = (char) (c ^ (i % 5 == 0 ? 8 : i % 5 == 1 ? 106 : i % 5 == 2 ? 22 : i % 5 == 3 ? 11 : 82));
        }
        return new String(result).intern();
    }
}
