package com.solvozo.easydeployment.server;

import com.canoo.common.ClassUtilities;
import com.solvozo.applicationframework.application.Application;
import com.solvozo.applicationframework.application.ILocaleProvider;
import com.solvozo.applicationframework.application.ResourceManager;
import com.solvozo.applicationframework.application.ResourceMap;
import com.solvozo.applicationframework.application.StaticLocaleProvider;
import com.solvozo.base.server.ApplicationConfiguration;
import com.solvozo.base.shared.logging.Level;
import com.solvozo.base.shared.logging.Logger;

import java.util.Locale;

/**
 * Data class for the data that is added to the application's deployment descriptor.
 * 
 */
public class DeploymentParameter {

	private static final Logger LOG = Logger.getLogger(DeploymentParameter.class);

	/**
	 * The prefix used for the keys of the deployment parameter resource entries.
	 */
	public static final String DEPLOYMENT_PARAMETER_KEY_PREFIX = "Application";

	/**
	 * The key for resource entry holding the application's title.
	 */
	public static final String DEPLOYMENT_PARAMETER_TITLE = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".title";

	/**
	 * The key for resource entry holding the application's vendor.
	 */
	public static final String DEPLOYMENT_PARAMETER_VENDOR = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".vendor";

	/**
	 * The key for resource entry holding the application's homepage.
	 */
	public static final String DEPLOYMENT_PARAMETER_HOMEPAGE = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".homepage";

	/**
	 * The key for resource entry holding the application's description.
	 */
	public static final String DEPLOYMENT_PARAMETER_DESCRIPTION = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".description";

	/**
	 * The common prefix for resource entries holding the application's icons.
	 * 
	 * @see #getIcon(int)
	 * @see #getFavIcon()
	 */
	public static final String DEPLOYMENT_PARAMETER_ICON = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".icon";

	/**
	 * The key for resource entry holding the application's splash screen.
	 */
	public static final String DEPLOYMENT_PARAMETER_SPLASH = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".splash";

	/**
	 * The key for resource entry holding the application's menu group.
	 * 
	 * @see #getMenuGroup()
	 */
	public static final String DEPLOYMENT_PARAMETER_MENU_GROUP = DEPLOYMENT_PARAMETER_KEY_PREFIX + ".menu_group";

	private final Locale fLocale;

	private ResourceMap fResourceMap;

	/**
	 * Creates a new deployment parameter holding the contributions for the given locale.
	 * 
	 * @param locale The locale. Must not be {@code null}.
	 */
	public DeploymentParameter(Locale locale) {
		fLocale = locale;
	}

	/**
	 * Returns the application's title.
	 * 
	 * @return The application's title. May be {@code null} if it isn't set.
	 */
	public String getTitle() {
		return getResourceMap().getString(DEPLOYMENT_PARAMETER_TITLE);
	}

	/**
	 * Returns the application's vendor.
	 * 
	 * @return The application's vendor. May be {@code null} if it isn't set.
	 */
	public String getVendor() {
		return getResourceMap().getString(DEPLOYMENT_PARAMETER_VENDOR);
	}

	/**
	 * Returns the application's homepage.
	 * 
	 * @return The application's homepage. May be {@code null} if it isn't set.
	 */
	public String getHomepage() {
		return getResourceMap().getString(DEPLOYMENT_PARAMETER_HOMEPAGE);
	}

	/**
	 * Returns the application's description.
	 * 
	 * @return The application's description. May be {@code null} if it isn't set.
	 */
	public String getDescription() {
		return getResourceMap().getString(DEPLOYMENT_PARAMETER_DESCRIPTION);
	}

	/**
	 * Returns the application's icon. <br>
	 * For that to work a resource entry with the key {@code Application.icon.<size>} must be set
	 * that holds the value referring to the icon. The found value is then prefixed with the
	 * resources directory of the resource map.
	 * <p>
	 * For example the following entries define the icons with a size of 16 and 32.
	 * 
	 * <pre>
	 * Application.icon.16 = icon16.png
	 * Application.icon.32 = icon32.png
	 * </pre>
	 * 
	 * @param size The size of the desired icon.
	 * @return The application's icon. May be {@code null} if it isn't set.
	 * @see #getFavIcon()
	 */
	public String getIcon(int size) {
		return toResourcePath(DEPLOYMENT_PARAMETER_ICON + "." + size);
	}

	/**
	 * Returns the application's favorite icon. <br>
	 * It uses {@link #getIcon(int)} to get the preferred application icon so for that to work the
	 * same rules as for {@link #getIcon(int)} apply.
	 * 
	 * @return The application's favorite icon. May be {@code null} if it isn't set.
	 * @see #getIcon(int)
	 */
	public String getFavIcon() {
		String icon = getIcon(16);
		icon = icon != null ? icon : getIcon(32);
		icon = icon != null ? icon : getIcon(64);
		return icon;
	}

	private String toResourcePath(String iconKey) {
		ResourceMap resourceMap = getResourceMap();
		String iconPath = resourceMap.getString(iconKey);
		return iconPath != null ? resourceMap.getResourcesDir() + iconPath : null;
	}

	/**
	 * Returns the application's splash screen.
	 * 
	 * @return The application's splash screen. May be {@code null} if it isn't set.
	 */
	public String getSplash() {
		return toResourcePath(DEPLOYMENT_PARAMETER_SPLASH);
	}

	/**
	 * Returns the application's menu group.
	 * 
	 * @return The application's menu group. May be {@code null} if it isn't set.
	 */
	public String getMenuGroup() {
		return getResourceMap().getString(DEPLOYMENT_PARAMETER_MENU_GROUP);
	}

	/**
	 * Returns the locale for which the contributions are set.
	 * 
	 * @return The locale of the deployment descriptor.
	 */
	public Locale getLocale() {
		return fLocale;
	}

	protected ResourceMap getResourceMap() {
		if (fResourceMap == null) {
			fResourceMap = createResourceMap();
		}
		return fResourceMap;
	}

	protected ResourceMap createResourceMap() {
		ResourceManager resourceManager = new ResourceManager(getApplicationClass()) {

			private static final long serialVersionUID = 1L;

			@Override
			protected ILocaleProvider getLocaleProvider() {
				return new StaticLocaleProvider(DeploymentParameter.this.getLocale());
			}
		};
		return resourceManager.getResourceMap();
	}

	@SuppressWarnings("unchecked")
	private <T extends Application> Class<T> getApplicationClass() {
		try {
			return ClassUtilities.forName(ApplicationConfiguration.getInstance().getApplicationClassName());
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, "Application class not found", e);
			throw e;
		}
	}
}
