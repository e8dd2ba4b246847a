/*
 * Implements InitCallback with an empty body, adding no behaviour of its own.
 */
package com.app.tadbirsoft.personal_accounting.global;

final class NoOpCallback implements com.app.tadbirsoft.personal_accounting.global.InitCallback {
}
