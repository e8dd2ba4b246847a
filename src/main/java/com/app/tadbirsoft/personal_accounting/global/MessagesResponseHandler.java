/*
 * Parses a message list from a server response with Gson. If the list has messages, they are saved
 * and shown; otherwise the settings database sets its check dates to today.
 */
package com.app.tadbirsoft.personal_accounting.global;

import com.app.tadbirsoft.personal_accounting.classes.MessagesList;
import app.database.SystemSettingsDbHelper;

final class MessagesResponseHandler implements TextListener {
    MessagesResponseHandler() {
    }

    public void onTextReceived( String response) {
        // A null response is treated as empty, and an empty response does nothing.
        if (response == null) {
            response = "";
        }
        try {
            if (!response.equals("")) {
                com.google.gson.Gson deserializer = new com.google.gson.Gson();
                MessagesList adverts = new MessagesList();
                // the response is wrapped in one leading and one trailing character
                adverts = deserializer.fromJson(response.substring(1, response.length() - 1), MessagesList.class);
                boolean hasMessages = true;
                // A null result or an empty list counts as having no messages.
                if (adverts == null || adverts.TadbirMessageList.size() <= 0) {
                    hasMessages = false;
                } else {
                    Global.saveMessages(adverts);
                }
                if (hasMessages) {
                    Global.showMessages();
                } else {
                    // This helper is not closed after the write.
                    new SystemSettingsDbHelper(Global.context).setCheckDatesToToday();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
