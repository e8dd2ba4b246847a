/*
 * Lists four arithmetic operations, plus BLANK for no operation.
 */
package com.app.tadbirsoft.personal_accounting.global;

public enum Operation {
    ADD,
    SUBTRACT,
    MULTIPLY,
    DIVIDE,
    BLANK
}
