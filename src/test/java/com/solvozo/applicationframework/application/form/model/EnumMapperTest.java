package com.solvozo.applicationframework.application.form.model;

import com.solvozo.applicationframework.application.ResourceManager;
import com.solvozo.applicationframework.application.ResourceMap;
import com.solvozo.applicationframework.application.SingleFrameApplication;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

public class EnumMapperTest {

    public enum Size { SMALL, MEDIUM, LARGE }

    /** Its bundle resources/EnumTestApp.properties holds size.SMALL, size.LARGE and <enum class name>.MEDIUM. */
    public static class EnumTestApp extends SingleFrameApplication {
        @Override
        protected void startup() {
        }
    }

    public static ResourceMap resources() {
        return new ResourceManager(EnumTestApp.class).getResourceMap();
    }

    @Test
    void enumsMapToNamesOrResources() {
        EnumMapper<Size> names = new EnumMapper<>(Size.class);
        assertArrayEquals(new String[] {"SMALL", "MEDIUM", "LARGE"}, names.getStringValues());
        assertEquals("MEDIUM", names.mapToForm(Size.MEDIUM));
        assertEquals(Size.LARGE, names.mapToModel("LARGE"));
        assertNull(names.mapToModel("klein"));

        // the prefix's resources, the name where it has none; the strings are made after the subclass's fields are set
        ResourceEnumMapper<Size> prefixed = new ResourceEnumMapper<>("size", Size.class, resources());
        assertArrayEquals(new String[] {"klein", "MEDIUM", "gross"}, prefixed.getStringValues());
        assertEquals(Size.LARGE, prefixed.mapToModel("gross"));
        assertEquals("klein", prefixed.mapToForm(Size.SMALL));
        // without a prefix the enum's class name is the prefix
        ResourceEnumMapper<Size> byClass = new ResourceEnumMapper<>(null, Size.class, resources());
        assertArrayEquals(new String[] {"SMALL", "mittel", "LARGE"}, byClass.getStringValues());
    }
}
