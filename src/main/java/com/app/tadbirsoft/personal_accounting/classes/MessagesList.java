package com.app.tadbirsoft.personal_accounting.classes;

import java.util.ArrayList;

public class MessagesList {
    /**
     * Raw ArrayList with no element type, so callers must cast elements.
     */
    @c.c.b.K.b_2("TadbirMessageList")
    public ArrayList TadbirMessageList;
}
