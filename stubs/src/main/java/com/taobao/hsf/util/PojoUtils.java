package com.taobao.hsf.util;

/**
 * Stand-in for HSF's PojoUtils (HSF's client is served by no registry): the arguments that the
 * lite passes are already maps and plain values, which are their own generic form.
 */
public final class PojoUtils {

    private PojoUtils() {
    }

    public static Object[] generalize(Object[] objects) {
        return objects == null ? null : objects.clone();
    }
}
