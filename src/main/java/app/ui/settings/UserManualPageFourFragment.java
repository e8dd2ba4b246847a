/*
 * Shows the fourth manual page the same way as the fifth. It inflates the page layout, sets the
 * text label to monospace and gives the close image a UserManualPageFourCloseListener. Errors
 * while finding or wiring views are caught and dropped, so the inflated page is returned anyway.
 * onResume and onCreate add nothing beyond super.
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

public class UserManualPageFourFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_manual_4, container, false);

        try {
            TextView lblText = (TextView) rootView.findViewById(R.id.lblText);
            lblText.setTypeface(Typeface.MONOSPACE);
            ImageView quit = (ImageView) rootView.findViewById(R.id.imgClose);

            quit.setOnClickListener(new UserManualPageFourCloseListener(this));
        } catch (Exception ex) {
            String cc = ex.getMessage();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }
}
