/*
 * Checks resources under Robolectric: each layout file in the source tree is inflated with the app
 * theme through its generated R.layout field. The bank string arrays are compared for equal
 * length, and the drawable ids in the two icon arrays must resolve.
 */
package com.app.tadbirsoft.personal_accounting;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Every layout inflates with the app's theme; the bank arrays stay index-aligned and their logos resolve. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // while inflating.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative to the working directory, so the test must run from the module
        // folder; elsewhere list returns null and the loop throws.
        String[] layouts = new File("src/main/res/layout").list();
        for (String name : layouts) {
            // A file with no matching field makes getField throw, failing the test.
            Field field = R.layout.class.getField(name.replace(".xml", ""));
            // A fresh FrameLayout parent with attachToRoot false lets root layout params resolve
            // without attaching the view.
            assertNotNull(name, inflater.inflate(field.getInt(null), new FrameLayout(context), false));
        }
        // Guards against a listing that silently finds few or no files.
        assertTrue(layouts.length > 100);
    }

    @Test
    public void bankArraysLineUp() {
        Context context = RuntimeEnvironment.getApplication();
        int banks = context.getResources().getStringArray(R.array.banks).length;
        assertEquals(banks, context.getResources().getStringArray(R.array.banks_en).length);
        assertEquals(banks, context.getResources().getStringArray(R.array.banks_url).length);
        assertEquals(banks, context.getResources().getStringArray(R.array.bank_sender).length);
        for (int array : new int[]{R.array.icons_bank, R.array.icons}) {
            TypedArray icons = context.getResources().obtainTypedArray(array);
            for (int i = 0; i < icons.length(); i++) {
                // 0 is the fallback getResourceId returns when an entry is not a resource
                // reference.
                assertNotEquals(0, icons.getResourceId(i, 0));
                assertNotNull(context.getDrawable(icons.getResourceId(i, 0)));
            }
            if (array == R.array.icons_bank) {
                // Only icons_bank must line up with the bank names; icons may have any length.
                assertEquals(banks, icons.length());
            }
            icons.recycle();
        }
    }
}
