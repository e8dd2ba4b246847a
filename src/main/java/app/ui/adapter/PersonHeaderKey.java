/*
 * An empty type with no members; PersonViewHolder's constructor takes one as a parameter.
 */
package app.ui.adapter;

class PersonHeaderKey {
}
