/*
 * Shows the first user-manual page: inflates its layout, fills the label with three string
 * resources rendered as HTML in a monospace face, and wires the close icon.
 */
package app.ui.settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;

public class UserManualPageOneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_manual_1, container, false);
        try {

            TextView lblText = view.findViewById(R.id.lblText);
            lblText.setTypeface(Typeface.MONOSPACE);
            String text = getResources().getString(R.string.user_manual_1);
            String text2 = getResources().getString(R.string.for_it);
            String text3 = getResources().getString(R.string.user_manual_1_);
            // A <br/> separates the first string from the rest, the second and third are joined
            // with no break, and Html.fromHtml turns the markup into styled text.
            lblText.setText(Html.fromHtml(text + "<br/>" + text2 + text3));


            ImageView imgClose = view.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new UserManualPageOneCloseListener(this));
        } catch (Exception ex) {
            // Exceptions are swallowed so the inflated view is still returned, possibly without
            // its text or close handling.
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
