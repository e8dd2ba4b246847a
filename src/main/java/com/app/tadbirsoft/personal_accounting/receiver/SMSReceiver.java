/*
 * Receives incoming SMS broadcasts and, when the RECEIVE_SMS permission is held, rebuilds up to
 * seven message parts from the intent. Before a phone number is registered, a part holding a
 * five-digit number and the app's tadbir string ends handling by passing those digits to
 * Global.verifyCode. Otherwise parts are joined per sender, and the body built for the last part's
 * sender goes to Global.processSms with the first part's sender and the settings.
 */
package com.app.tadbirsoft.personal_accounting.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsMessage;
import android.util.Log;

import app.database.SystemSettingsDbHelper;

import com.app.tadbirsoft.personal_accounting.R;
import com.app.tadbirsoft.personal_accounting.classes.SystemSettings;
import com.app.tadbirsoft.personal_accounting.global.Global;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            SystemSettingsDbHelper systemSettingsDbHelper = new SystemSettingsDbHelper(context);
            SystemSettings systemSettings = systemSettingsDbHelper.getSettings();

            // Returns early only when bank and bill SMS reading are both off and a phone number is
            // already registered; before registration, messages are always read for the code.
            if (!systemSettings.ReadSMSBank && !systemSettings.ReadBillSMS && !systemSettings.RegisteredPhoneNumber.equals(""))
            {
                return;
            }

            if (ContextCompat.checkSelfPermission(context, "android.permission.RECEIVE_SMS") == PackageManager.PERMISSION_GRANTED)
            {
                // Each entry in the pdus extra is a raw PDU byte array that
                // SmsMessage.createFromPdu decodes.
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                if (pdus != null)
                {
                    int limit = pdus.length;
                    // Only the first seven parts are read; any further parts of a long message are
                    // left out of the body.
                    if (limit > 7)
                    {
                        limit = 7;
                    }
                    HashMap<String, String> messageMap = new HashMap<>(limit);
                    SmsMessage[] smsMessages = new SmsMessage[limit];
                    String body = "";
                    for (int i = 0; i < limit; ++i)
                    {
                        smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        String key = smsMessages[i].getOriginatingAddress();
                        // Before registration, look for a five-digit verification code
                        if (systemSettings.RegisteredPhoneNumber.equals(""))
                        {
                            try
                            {
                                Pattern pattern1 = Pattern.compile("(\\d{5})");
                                Pattern pattern = Pattern.compile(Global.context.getResources().getString(R.string.tadbir));
                                if (smsMessages[i].getMessageBody() != null)
                                {
                                    // find locates the first run of five digits anywhere, so a
                                    // longer run such as 123456 yields 12345.
                                    Matcher matcher = pattern1.matcher(smsMessages[i].getMessageBody().toLowerCase());
                                    if (matcher.find())
                                    {
                                        // The code is accepted only if the body also contains the
                                        // tadbir resource string; this check uses the original
                                        // body, not the lowercased one.
                                        if (smsMessages[i].getMessageBody().contains(Global.context.getResources().getString(R.string.tadbir)))
                                        {
                                            String digits = matcher.group(1);
                                            Global.verifyCode(digits);
                                            return;
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        }
                        
                        // Parts from one sender are concatenated in arrival order: parts A and B
                        // from the same address give body A+B.
                        if (!messageMap.containsKey(key))
                        {
                            messageMap.put(smsMessages[i].getOriginatingAddress(), smsMessages[i].getMessageBody());
                            body = smsMessages[i].getMessageBody();
                        }
                        else
                        {
                            body = messageMap.get(key);
                            body = body + smsMessages[i].getMessageBody();
                            messageMap.put(key, body);
                        }
                    }
                    Global.processSms(body, smsMessages[0].getOriginatingAddress(), systemSettings);
                }
            }
            return;
        } catch (Exception e) {
            // A failure in settings lookup or parsing is logged and the broadcast is dropped.
            Log.e("SMSReceiver", "Failed to handle incoming SMS", e);
            return;
        }
    }
}
