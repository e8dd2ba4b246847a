package app.listener;

/**
 * Receives the id or code of a row, the action chosen on it ("Edit", "Delete", "Status_Pay", ...)
 * and its position.
 */
public interface BillMessageStatusListener {
    void onItemAction(String itemCode, String action, int position);
}
