package com.solvozo.applicationframework.application.form.model;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Maps the constants of an enum to strings and back. The strings are computed on first use, so
 * that subclasses can set their fields before {@link #createStringRepresentations(Enum[])} runs.
 */
public class EnumMapper<T extends Enum<T>> implements IMapper<T, String>, Serializable {

    private final Class<T> fEnumClass;
    private String[] fStringValues;

    public EnumMapper(Class<T> enumClass) {
        fEnumClass = enumClass;
    }

    /**
     * @return the string of each constant, in the order of the constants; here their names
     */
    protected String[] createStringRepresentations(T[] values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i].name();
        }
        return result;
    }

    public String[] getStringValues() {
        if (fStringValues == null) {
            fStringValues = createStringRepresentations(fEnumClass.getEnumConstants());
        }
        return fStringValues;
    }

    @Override
    public String mapToForm(T fromModel) {
        return fromModel == null ? null : getStringValues()[fromModel.ordinal()];
    }

    /**
     * @return the constant of the string, or null for a string of no constant
     */
    @Override
    public T mapToModel(String fromForm) {
        int index = Arrays.asList(getStringValues()).indexOf(fromForm);
        return index < 0 ? null : fEnumClass.getEnumConstants()[index];
    }
}
