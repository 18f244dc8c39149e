/*
 * Starts a local container whose application class and provider class names come from the
 * ApplicationConfiguration singleton, which is fetched again on every getter call rather than
 * cached. The static launch method is the entry point that main uses. While the inherited state is
 * 0, launch requires a configuration, sets up simple logging and applies the configured look and
 * feel. It then configures services from that configuration, creates a new adapter and starts it.
 * initializeLogManager can also be called on its own and only changes the log manager when it is a
 * SimpleLogManager.
 */
package com.solvozo.container.local.server;

import com.canoo.common.ClassUtilities;
import com.solvozo.base.client.ISessionStateListener;
import com.solvozo.base.client.launcher.LauncherUtilities;
import com.solvozo.base.client.launcher.ServiceFactory;
import com.solvozo.base.server.ApplicationConfiguration;
import com.solvozo.base.shared.logging.ISimpleLogConfigProvider;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.LogManager;
import com.solvozo.base.shared.logging.SimpleLogConfig;
import com.solvozo.base.shared.logging.SimpleLogManager;

public class DefaultLocalContainerAdapter extends LocalContainerAdapter {

	/**
	 * Message of the IllegalStateException that launch throws when no configuration exists.
	 */
	private static final String CONFIGURATION_MISSING_MESSAGE = decode("");

	// Reverses the XOR encoding of a stored string.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters: index 7 gives 7 % 5 = 2 and uses the case-2
			// key, the same as index 2.
			switch (i % 5) {
				case 0:
					key = 109;
					break;
				case 1:
					key = 56;
					break;
				case 2:
					key = 7;
					break;
				case 3:
					key = 119;
					break;
				default:
					key = 15;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	@Override
	protected Class getApplicationClass() {
		// The class name is resolved on every call, so a changed configuration takes effect on the
		// next call.
		return ClassUtilities.forName(getConfig().getApplicationClassName());
	}

	@Override
	protected String getCarrierStreamProviderClassName() {
		return getConfig().getCarrierStreamProviderClassName();
	}

	@Override
	protected String getClientCoderRegistryProviderClassName() {
		return getConfig().getClientCoderRegistryProviderClassName();
	}

	@Override
	protected String getDataStreamProviderClassName() {
		return getConfig().getDataStreamProviderClassName();
	}

	@Override
	protected String getModelAdapterProviderClassName() {
		return getConfig().getModelAdapterProviderClassName();
	}

	@Override
	protected String getServerCoderRegistryProviderClassName() {
		return getConfig().getServerCoderRegistryProviderClassName();
	}

	protected static ApplicationConfiguration getConfig() {
		return ApplicationConfiguration.getInstance();
	}

	@Override
	protected ISessionStateListener createSessionStateListener() {
		return LauncherUtilities.createSessionStateListener(getConfig());
	}

	public static void main(String[] args) {
		launch();
	}

	public static DefaultLocalContainerAdapter launch() {
		ApplicationConfiguration config = getConfig();
		// The null check, the logging setup and the look-and-feel step run only while the
		// inherited state is 0; other states skip straight to service configuration.
		if (LocalContainerAdapter.state == 0) {
			if (config == null) {
				throw new IllegalStateException(CONFIGURATION_MISSING_MESSAGE);
			}  
			initializeLogManager();
			LauncherUtilities.setLookAndFeel(getConfig().getLookAndFeel());
			// Reads the configuration again after logging and look-and-feel setup, so services are
			// configured from the instance current at that point.
			config = getConfig();
		}
		// Runs on every launch, whatever the state, and a new adapter is created and started each
		// time.
		ServiceFactory.configureServices(config);
		DefaultLocalContainerAdapter adapter = new DefaultLocalContainerAdapter();
		adapter.start();
		return adapter;
	}
	
	public static void initializeLogManager() {
		// Any other log manager is left as it is, with no error.
		if (LogManager.getLogManager() instanceof SimpleLogManager) {
			final SimpleLogConfig logConfig = new SimpleLogConfig();
			String serverLogLevelString = getConfig().getServerLogLevel();
			// With no configured server log level, the new SimpleLogConfig keeps its own default
			// level.
			if (serverLogLevelString != null) {
				Level serverLogLevel = Level.parse(serverLogLevelString);
				logConfig.setLevel(serverLogLevel);
			}
			((SimpleLogManager) LogManager.getLogManager())
					.setLogConfigProvider(new ISimpleLogConfigProvider() {

						// Hands out the same config object on every call, so later changes to it
						// are seen by the log manager.
						public SimpleLogConfig getLogConfig() {
							return logConfig;
						}
					});
		}
	}
}
