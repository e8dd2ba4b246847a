/*
 * Static helpers for building strings with StringBuilder or concatenation, reading resource
 * strings, formatting a date shifted from now, showing a toast and setting a view background.
 * Methods that take a StringBuilder append to it in place and leave its earlier contents there. So
 * the caller sees the change, and any returned String includes what was in the builder before.
 */
package app.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.tadbirsoft.personal_accounting.activity.SplashActivity;
import com.app.tadbirsoft.personal_accounting.global.Global;
import com.app.tadbirsoft.personal_accounting.global.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

public class Utils {

    /**
     * Length times factor plus offset: "abc" with factor 31 and offset 7 gives 3 * 31 + 7 = 100. A
     * null value throws NullPointerException.
     */
    public static int hashOf(String value, int factor, int offset) {
        return value.length() * factor + offset;
    }

    public static String getLocalizedString(Context context, int id) {
        return Global.normalize(context.getResources().getString(id));
    }

    /**
     * A builder already holding "x", given "a", "b" and "c", returns "xabc".
     */
    public static String appendThree(StringBuilder builder,
                                     String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * The calendar is reset to the current time first, so its earlier value is lost.
     * Calendar.DAY_OF_MONTH with -1 formats yesterday, and the passed calendar keeps the shifted
     * time afterward.
     */
    public static String formatShiftedDate(Calendar calendar, int field, int amount) {
        calendar.setTime(new Date());
        calendar.add(field, amount);
        return PersianDateUtils.formatCompact(calendar.getTime());
    }

    public static String appendPositionAndText(XmlPullParser parser,
                                               StringBuilder builder, String text) {
        builder.append(parser.getPositionDescription());
        builder.append(text);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return (new StringBuilder()).append(text);
    }

    public static StringBuilder concatTwo(String first, String second) {
        StringBuilder b = new StringBuilder();
        return b.append(first).append(second);
    }

    /**
     * Unlike appendThree, this returns the builder itself, so callers can keep appending.
     */
    public static StringBuilder concatFive(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /**
     * Text is read through the first context but the toast is shown on the second.
     */
    public static void showToast(Context resources, int stringId, Context target, int duration) {
        Toast.makeText(target, resources.getResources().getString(stringId), duration).show();
    }

    public static void setBackgroundDrawable(Context context, int drawableId, ViewGroup view) {
        view.setBackground(context.getResources().getDrawable(drawableId));
    }

    /**
     * Returns nothing; the caller reads the result from its own builder.
     */
    public static void appendFour(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * The comparison is called on value, so a null value throws NullPointerException instead of
     * returning false.
     */
    public static boolean equalsString(Context c, int id, String value) {
        return value.equals(c.getResources().getString(id));
    }

    public static String getSplashString(SplashActivity activity, int id) {
        return Global.normalize(activity.getResources().getString(id));
    }

    /**
     * The substring end is exclusive: "abcdef" with 1 and 4 appends "bcd". Indexes outside the
     * string throw StringIndexOutOfBoundsException.
     */
    public static String appendSubstring(String src,
                                         int start, int end, StringBuilder sb, String str) {
        sb.append(src.substring(start, end));
        sb.append(str);
        return sb.toString();
    }

    /**
     * The fragment enters the string through its toString(), and a null fragment becomes the text
     * "null".
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * replace swaps every occurrence of target, not just the first.
     */
    public static String replaceAndAppend(String text, String target, String replacement, StringBuilder builder) {
        // For example, "a-b-c" with "-" and "+" appends "a+b+c".
        builder.append(text.replace(target, replacement));
        return builder.toString();
    }

    public static String replaceAppendSuffix(String text, String target, String replacement, StringBuilder builder, String suffix) {
        builder.append(text.replace(target, replacement));
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
