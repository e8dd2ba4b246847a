package app.ui.adapter;

/**
 * Has no members. It is used only as the type of BankIconPickerHolder's constructor parameter, which
 * is passed null.
 */
class EmptyMarker {
    EmptyMarker() {
    }
}
