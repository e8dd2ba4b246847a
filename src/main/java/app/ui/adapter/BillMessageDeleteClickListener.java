package app.ui.adapter;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.classes.BillMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class BillMessageDeleteClickListener implements View.OnClickListener {

    final int position;
    final BillMessage item;

    BillMessageDeleteClickListener(BillMessageHolder holder, int position, BillMessage item) {
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int pos = position;
        // Positions 0 and 1 stay as they are and later ones move back by one, so 5 becomes 4. The
        // delete itself goes by the bill's id, not by position.
        pos = pos <= 1? pos : pos - 1;
        Global.selectedPosition = pos;
        SmsBillMessageAdapter.listener.onItemAction(item.id);
    }
}
