/*
 * One user-manual page: it inflates its layout, gives the text label the MONOSPACE typeface, and
 * wires the close image to an ActivityFinishListener built with this fragment.
 */
package app.ui.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

//Page Fragment
public class UserManualPageTwoFragment extends android.support.v4.app.Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_manual_2, container, false);
        // Inflation sits outside the try, so an inflation error propagates. A failed lookup or
        // setup only skips the remaining steps, and the inflated view is still returned.
        try {
            TextView lblText = (TextView) view.findViewById(R.id.lblText);
            lblText.setTypeface(Typeface.MONOSPACE);
            ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new ActivityFinishListener(this));
        } catch (Exception ex) {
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
