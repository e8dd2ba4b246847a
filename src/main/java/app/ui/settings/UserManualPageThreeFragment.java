/*
 * Builds the third manual page from fragment_user_manual_3, gives lblText a monospace typeface and
 * has imgClose call ManualCloseListener. The inflated view is returned even when a lookup inside
 * the try block throws.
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

public class UserManualPageThreeFragment extends android.support.v4.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_user_manual_3, container, false);

        try {

            TextView lblText = v.findViewById(R.id.lblText);
            lblText.setTypeface(Typeface.MONOSPACE);

            ImageView imgClose = v.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new ManualCloseListener(this));

        } catch (Exception e) {
            e.getMessage();

        }

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
