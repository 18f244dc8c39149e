/*
 * Rebuilds an argument so that every IProxy inside it is replaced by its getRef() result, which is
 * itself processed the same way. replaceProxiesByRefs picks a helper by runtime type for arrays,
 * collections, maps and Anything wrappers, and each helper calls back into it for every element,
 * key or value; other objects come back unchanged. Containers are usually copied into new
 * instances of the same class rather than changed in place. The exceptions are Properties,
 * EnumSet, empty containers whose class name matches the prefix, and an Anything holding an Oid.
 */
package com.solvozo.base.server;

import com.canoo.common.ClassUtilities;
import com.solvozo.base.application.ULCProxy;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Oid;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;

public class ULCSessionHelper {

    /**
     * Prefix of class names whose empty instances are not copied.
     */
    private static final String classNamePrefix = "";

    ULCSessionHelper() {
        // intended to be package private
    }

    /**
     * IProxy is tested first, so a proxy that is also a collection or map is replaced by its ref
     * rather than copied. Null fails every instanceof test and is returned as is.
     */
    public static Object replaceProxiesByRefs(Object arg) {
        if (arg instanceof IProxy) {
            return replaceProxyByRef((IProxy) arg);
        } else if (arg instanceof Object[]) {
            return replaceProxiesInArray((Object[]) arg);
        } else if (arg instanceof Collection) {
            return replaceProxiesInCollection(castToCollection(arg));
        } else if (arg instanceof Map) {
            return replaceProxiesInMap(castToMap(arg));
        } else if (arg instanceof Anything) {
            return replaceProxiesInAnything((Anything) arg);
        }
        return arg;
    }

    private static Object replaceProxiesInAnything(Anything anything) {
        Object obj = anything.toObject();
        // An Anything wrapping an Oid is returned as the same object. Any other content is
        // converted and wrapped in a new Anything.
        if (obj instanceof Oid) {
            return anything;
        }
        return new Anything(replaceProxiesByRefs(obj));
    }

    private static Object replaceProxiesInMap(Map<Object, Object> arg) {
        // properties objects are passed on unchanged
        if (arg instanceof Properties) {
            return arg;
        }

        // Empty maps with class names starting with above prefix are not copied
        Class<?> clazz = arg.getClass();
        // An empty map has nothing to convert, so a matching one is returned itself instead of
        // being instantiated anew.
        if (arg.size() == 0 && clazz.getName().startsWith(classNamePrefix)) {
            return arg;
        }
        // EnumMap has no public no-arg constructor, so it is copied through toEnumMap instead.
        // Only its values are converted, because its keys are enum constants and cannot be
        // proxies.
        if (arg instanceof EnumMap) {
            Map<Object, Object> enumMap = toEnumMap(arg);
            for (Entry<Object, Object> ent : arg.entrySet()) {
                enumMap.put(ent.getKey(), replaceProxiesByRefs(ent.getValue()));
            }
            return enumMap;
        } else {
            // Both keys and values are converted, so a proxy key becomes its ref. If two keys
            // convert to equal refs, the later put overwrites the earlier entry.
            @SuppressWarnings("unchecked")
            Map<Object, Object> result = (Map<Object, Object>) ClassUtilities.createInstance(clazz);
            for (Entry<Object, Object> ent : arg.entrySet()) {
                result.put(replaceProxiesByRefs(ent.getKey()), replaceProxiesByRefs(ent.getValue()));
            }
            return result;
        }
    }

    /**
     * A ULCProxy first asserts that it belongs to the current session. The ref is then converted
     * recursively in case it holds further proxies.
     */
    private static Object replaceProxyByRef(IProxy arg) {
        if (arg instanceof ULCProxy) {
            ((ULCProxy) arg).assertCorrectSession();
        }
        return replaceProxiesByRefs(arg.getRef());
    }

    private static Object replaceProxiesInArray(Object[] arg) {
        // The new array's component type comes from proxyFreeClass so it can hold refs. For
        // example, for an IProxy[][] argument the component IProxy[] maps to Object[], so a new
        // Object[][] of the same length is created.
        Object[] replacement = (Object[]) Array.newInstance(proxyFreeClass(arg.getClass().getComponentType()), arg.length);
        for (int i = 0; i < arg.length; i++) {
            replacement[i] = replaceProxiesByRefs(arg[i]);
        }
        return replacement;
    }

    private static Object replaceProxiesInCollection(Collection<Object> arg) {
        // An EnumSet holds only enum constants, so no proxy can be inside and it is returned
        // unchanged.
        if(arg instanceof EnumSet){
            return arg;
        }
        Class<?> clazz = arg.getClass();

        // Empty collections with class names starting with above prefix are not copied
        @SuppressWarnings("unchecked")
        Collection<Object> result = (arg.size() == 0 && clazz.getName().startsWith(classNamePrefix)) ? arg : (Collection<Object>) ClassUtilities
                .createInstance(clazz);

        // When result is the empty argument itself, this loop does nothing. Otherwise each
        // converted element is added to the new instance in iteration order.
        for (Object o : arg) {
            result.add(replaceProxiesByRefs(o));
        }
        return result;
    }

    /**
     * Recurses through array dimensions, widening any IProxy type to Object and keeping other
     * classes, so non-proxy arrays keep their element type.
     */
    private static Class<?> proxyFreeClass(Class<?> clazz) {
        if (clazz.isArray()) {
            return Array.newInstance(proxyFreeClass(clazz.getComponentType()), 0).getClass();
        } else if (IProxy.class.isAssignableFrom(clazz)) {
            return Object.class;
        } else {
            return clazz;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> castToMap(Object arg) {
        return (Map<Object, Object>) arg;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> castToCollection(Object arg) {
        return (Collection<Object>) arg;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected static Map<Object, Object> toEnumMap(Map arg) {
        return new EnumMap(arg);
    }

}
