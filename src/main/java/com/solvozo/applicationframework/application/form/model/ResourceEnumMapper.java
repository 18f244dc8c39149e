package com.solvozo.applicationframework.application.form.model;

import com.canoo.common.AssertUtilities;
import com.solvozo.applicationframework.application.ResourceMap;

/**
 * The ResourceEnumMapper can be used to map enumerated types to internationalized String values.
 * A ResourceEnumMapper is initialized with the resourceKeyPrefix, a Class of an Enum type and a
 * ResourceMap: The ResourceMap gets queried with the key <code>resourceKeyPrefix + "." + constantName</code>.
 * If no resourceKeyPrefix is given, the name of the enum class is used as prefix.
 * Should the resource key not be found, the String value of the enum constant is used.
 */
public class ResourceEnumMapper<T extends Enum<T>> extends EnumMapper<T> {

	private final String fResourceKeyPrefix;
	private final ResourceMap fResourceMap;

	public ResourceEnumMapper(String resourceKeyPrefix, Class<T> enumClazz, ResourceMap resourceMap) {
		super(enumClazz);
		AssertUtilities.assertNotNull(resourceMap, "Resource Map");
		fResourceKeyPrefix = resourceKeyPrefix == null ? enumClazz.getName() : resourceKeyPrefix;
		fResourceMap = resourceMap;
	}

	@Override
	protected String[] createStringRepresentations(T[] values) {
		final String[] result = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			final String value = fResourceMap != null ? fResourceMap.getString(fResourceKeyPrefix + "." + values[i].name())
					: null;
			result[i] = value != null ? value : values[i].toString();
		}
		return result;
	}
}
