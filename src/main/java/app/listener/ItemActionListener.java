package app.listener;

/**
 * Receives the id or code of the row the user acted on.
 */
public interface ItemActionListener {
    void onItemAction(String itemCode);
}
