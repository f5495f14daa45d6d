/*
 * Creates one DBTPayManagerImp the first time DBTPayManager.class is asked for and caches it. The
 * method is synchronized so that concurrent first calls share one instance, and any other type not
 * already stored returns null.
 */
package com.valdarix.common.managers;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * 按类型提供管理器, 每个类型一个实例
 */
@Keep
public class DBTClient {
    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> type) {
        Object manager = managers.get(type);
        if (manager == null && type == DBTPayManager.class) {
            manager = new DBTPayManagerImp();
            managers.put(type, manager);
        }
        return type.cast(manager);
    }
}
