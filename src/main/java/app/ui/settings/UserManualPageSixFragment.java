/*
 * Shows the sixth user-manual page by inflating its layout, switching the label to a monospace
 * face and hooking the close icon to finish the current activity.
 */
package app.ui.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

public class UserManualPageSixFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_manual_6, container, false);
        try {

            TextView lblText = view.findViewById(R.id.lblText);
            // No text is set here; only the label's typeface changes.
            lblText.setTypeface(Typeface.MONOSPACE);

            ImageView imgClose = view.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new UserManualPageSixCloseListener(this));
        } catch (Exception ex) {
            // A failed lookup or setup is swallowed and the inflated view is still returned.
            ex.getMessage();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
