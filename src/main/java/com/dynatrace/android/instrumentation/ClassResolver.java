package com.dynatrace.android.instrumentation;

/**
 * Answers class hierarchy questions through the ClassLoader that sees the app's classes and their
 * class path.
 */
public class ClassResolver {

    private final ClassLoader classLoader;

    public ClassResolver(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * @return the internal name of the nearest common super class of two internal names; an
     * interface on either side gives java/lang/Object
     */
    public String getCommonSuperClass(String type1, String type2) {
        Class<?> class1 = load(type1);
        Class<?> class2 = load(type2);
        if (class1.isAssignableFrom(class2)) {
            return type1;
        }
        if (class2.isAssignableFrom(class1)) {
            return type2;
        }
        if (class1.isInterface() || class2.isInterface()) {
            return "java/lang/Object";
        }
        do {
            class1 = class1.getSuperclass();
        } while (!class1.isAssignableFrom(class2));
        return class1.getName().replace('.', '/');
    }

    private Class<?> load(String type) {
        try {
            return Class.forName(type.replace('/', '.'), false, classLoader);
        } catch (ClassNotFoundException e) {
            throw new TypeNotPresentException(type, e);
        }
    }
}
