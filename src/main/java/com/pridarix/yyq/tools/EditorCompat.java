/*
 * Saves a SharedPreferences editor with apply() when reflection finds that method at class load.
 * It falls back to the synchronous commit() when the method is absent or invoking it throws.
 */
package com.pridarix.yyq.tools;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class EditorCompat {

    /**
     * Looked up once; null when Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {

        Method method = null;

        try {

            method = SharedPreferences.Editor.class.getMethod("apply");

        } catch (NoSuchMethodException ignored) {
        }

        return method;

    }

    public static void apply(SharedPreferences.Editor editor) {

        boolean shouldCommit = true;

        try {

            if (applyMethod != null) {

                applyMethod.invoke(editor);

                // Cleared only after invoke returns normally, so a reflective failure still leads
                // to commit.
                shouldCommit = false;

            }

        } catch (IllegalArgumentException e) {

        } catch (IllegalAccessException e) {

        } catch (InvocationTargetException e) {

        }

        if (shouldCommit) {

            editor.commit();

        }

    }

}
