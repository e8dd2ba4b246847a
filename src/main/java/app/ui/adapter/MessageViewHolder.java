/*
 * Holds one message row's views and binds a BankMessage to them. It sets the background from the
 * managed status, the SMS text, and the bank icon from a stored URI string, and builds three click
 * listeners for the current item and position.
 */
package app.ui.adapter;

import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.BankMessage;
import com.app.tadbirsoft.personal_accounting.global.Global;

class MessageViewHolder {
    public Button saveButton, deleteButton;
    public ViewGroup layout;
    public TextView text;
    public ImageView image;

    public MessageViewHolder(View view) {
        layout = view.findViewById(R.id.layoutMain);
        ViewGroup layout2 = view.findViewById(R.id.layoutMain2);
        text = view.findViewById(R.id.lblText);
        saveButton = view.findViewById(R.id.btnSave);
        deleteButton = view.findViewById(R.id.btnDelete);
        image = view.findViewById(R.id.imgBank);
    }

    public void bind(BankMessage message, int position) {
        try {
            // Status 0 gets the highlighted background, and any other value gets the default light
            // one.
            if (message.managedStatus == 0)
                layout.setBackgroundColor(Global.context.getResources().getColor(R.color.colored_adapter_back));
            else
                layout.setBackgroundColor(Global.context.getResources().getColor(R.color.default_light_back));
            text.setText(message.smsText);
            // A null icon is set to an empty string on the message object itself, so later reads
            // of that object see "".
            if (message.bankIcon == null) message.bankIcon = "";
            // An empty icon clears the image, so a recycled row never keeps the previous message's
            // bank icon.
            if (!message.bankIcon.equals("")) {
                Uri photoUri = Uri.parse(message.bankIcon);
                image.setImageURI(photoUri);
            } else
                image.setImageURI(null);

            text.setTypeface(Typeface.MONOSPACE);
            saveButton.setTypeface(Typeface.MONOSPACE);
            deleteButton.setTypeface(Typeface.MONOSPACE);
            // Listeners are replaced on every bind so a recycled row acts on its new message and
            // position.
            layout.setOnClickListener(new OpenSmsClickListener(this, position, message));
            saveButton.setOnClickListener(new OpenSmsTapListener(this, position, message));
            deleteButton.setOnClickListener(new RemoveSmsClickListener(this, position, message));
        } catch (Exception e) {
            String message1 = e.getMessage();
        }
    }
}
