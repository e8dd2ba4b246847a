package app.ui.settings;

import android.view.View;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;

class OpenMainClickListener implements View.OnClickListener {
   final app.ui.settings.CategoryFragment owner;

   OpenMainClickListener(app.ui.settings.CategoryFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      // If owner.getActivity() is not a Main2Activity, the cast throws and the click does nothing.
      try {
         ((Main2Activity) owner.getActivity()).showOnlineSupport();
      } catch (Exception ex) {
         ex.getMessage();
      }
   }
}
