/*
 * Uses reflection to replace a static Typeface field, named by the caller, with a font loaded from
 * assets, so later lookups of that field get the custom font.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public final class TypefaceUtils {

    public static void overrideTypeface(final Context context, final String defaultFontNameToOverride, final String customFontFileNameInAssets) {
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
        try {
            // An unknown field name or denied access is swallowed and leaves fonts unchanged;
            // errors from createFromAsset are not caught here.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (final NoSuchFieldException e) {
            e.getMessage();
        } catch (final IllegalAccessException e) {
            e.getMessage();
        }
    }

}
