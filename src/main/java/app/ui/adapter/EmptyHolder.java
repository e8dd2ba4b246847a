/*
 * Memberless type; SquareSettingHolder's constructor takes one, and callers pass null.
 */
package app.ui.adapter;

class EmptyHolder {
}
