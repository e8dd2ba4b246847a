/*
 * Carries no state; SquareIconHolder's constructor takes one, and SquareIconAdapter passes null.
 */
package app.ui.adapter;

class SquareHolderStub {
    SquareHolderStub() {
    }
}
