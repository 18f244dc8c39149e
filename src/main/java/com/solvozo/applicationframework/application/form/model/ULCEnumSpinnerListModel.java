package com.solvozo.applicationframework.application.form.model;

import com.solvozo.applicationframework.application.ResourceMap;
import com.solvozo.base.application.ULCSpinnerListModel;
import com.solvozo.base.server.IDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A specialization of {@link com.solvozo.base.application.ULCSpinnerListModel} using the values of a given enum. The
 * given ResourceMap supports internationalization. The List is initialized with the generated string resources. If a
 * resource is missing, the enum's string representation is used.
 */
public class ULCEnumSpinnerListModel<T extends Enum<T>> extends ULCSpinnerListModel implements IMapper<T, String> {

	private final ResourceEnumMapper<T> fEnumMapper;

	public ULCEnumSpinnerListModel(String resourceKeyPrefix, Class<T> enumClazz, ResourceMap resourceMap) {
		this.fEnumMapper = new ResourceEnumMapper<T>(resourceKeyPrefix, enumClazz, resourceMap);
		setList(asList(fEnumMapper.getStringValues()));
	}

	private List<String> asList(final String[] stringValues) {
		return new ArrayList<String>(Arrays.asList(stringValues));
	}

	@Override
	public String mapToForm(T fromModel) {
		return fEnumMapper.mapToForm(fromModel);
	}

	@Override
	public T mapToModel(String fromForm) {
		return fEnumMapper.mapToModel(fromForm);
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCEnumSpinnerListModelDispatcher();
	}

	protected class ULCEnumSpinnerListModelDispatcher extends ULCSpinnerListModelDispatcher {

		protected ULCEnumSpinnerListModelDispatcher() {
			super();
		}
	}
}
