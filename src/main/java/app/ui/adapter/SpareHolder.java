/*
 * Empty package-private class that declares no fields or methods.
 */
package app.ui.adapter;

class SpareHolder {
}
