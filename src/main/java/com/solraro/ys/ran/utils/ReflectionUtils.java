package com.solraro.ys.ran.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射取字段、调方法, 会沿父类向上查找
 */
public class ReflectionUtils {

    /**
     * 取 clazz 或其父类声明的字段, 已设为可访问
     */
    public static Field getDeclaredField(Class<?> clazz, String fieldName) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // 继续找父类
            }
        }
        throw new NoSuchFieldException(fieldName + " not found in " + clazz.getName());
    }

    /**
     * 调用对象(或其父类)的方法, 找不到或调用失败时返回 null
     */
    public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameters) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(object, parameters);
            } catch (NoSuchMethodException ignored) {
                // 继续找父类
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
