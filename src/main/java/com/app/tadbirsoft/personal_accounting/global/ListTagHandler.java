/*
 * Renders the ul, ol and li tags that Html.fromHtml passes to a TagHandler, putting a bullet or a
 * running number before each list item.
 */
package com.app.tadbirsoft.personal_accounting.global;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class ListTagHandler implements Html.TagHandler {


    /**
     * Toggled on every li tag rather than taken from opening, so it relies on each li having a
     * matching close; the prefix is written on the open.
     */
    boolean firstItem = true;
    /**
     * Holds the last list tag seen, opening or closing; li tags must come after a ul or ol tag,
     * since this starts null.
     */
    String listType = null;
    /**
     * Reset when an ordered list opens, so each ordered list starts at 1.
     */
    int itemNumber = 1;

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (tag.equals("ul")) {
            listType = "ul";
        } else if (tag.equals("ol")) {
            listType = "ol";
            if (opening) {
                itemNumber = 1;
            }
        }
        if (tag.equals("li")) {
            if (listType.equals("ul")) {
                if (firstItem) {
                    output.append("\n\t\u2022 ");
                    firstItem = false;
                } else {
                    firstItem = true;
                }
            } else {
                if (firstItem) {
                    // For <ol><li>a</li><li>b</li></ol> this yields "\n\t1. a\n\t2. b".
                    output.append(new StringBuilder("\n\t").append(itemNumber).append(". ").toString());
                    firstItem = false;
                    itemNumber++;
                } else {
                    firstItem = true;
                }

            }
        }
    }
}
