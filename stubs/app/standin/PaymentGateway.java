package standin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.tadbirsoft.personal_accounting.activity.Main2Activity;

/**
 * Stand-in for the payment gateway, a billing service outside the app. The gateway takes the
 * payment staged in Global.pendingPayment and sends the user back to the main screen with a link
 * that holds "success=true" only when the bill was paid; this one answers at once, unpaid.
 */
public class PaymentGateway {

    /** The answer given; only tests set it to true. */
    public static boolean paid = false;

    public static void pay(Activity activity) {
        Intent result = new Intent(activity, Main2Activity.class);
        result.setData(Uri.parse("payment://result?success=" + paid));
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(result);
    }
}
