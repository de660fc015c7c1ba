// A small working replacement of Icepick: saves and restores a target's @State fields through its
// generated TargetName$$Icepick class, found by name.
package icepick;

import android.os.Bundle;

public class Icepick {
    private static final String INJECTOR_SUFFIX = "$$Icepick";

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target);
        if (injector != null) {
            injector.save(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injectorFor(target);
        if (injector != null) {
            injector.restore(target, state);
        }
    }

    /**
     * The generated class sits next to the target and is named after it; a class with no @State
     * fields has none, and then null is returned so nothing is saved or restored.
     */
    @SuppressWarnings("unchecked")
    private static Injector.Object<Object> injectorFor(Object target) {
        Class<?> targetClass = target.getClass();
        try {
            // Only the target's own class is tried, unlike Icepick, which falls back to a
            // superclass's injector.
            Class<?> injectorClass = Class.forName(targetClass.getName() + INJECTOR_SUFFIX, true, targetClass.getClassLoader());
            return (Injector.Object<Object>) injectorClass.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to create " + targetClass.getName() + INJECTOR_SUFFIX, e);
        }
    }
}
