/*
 * Marker interface with no methods; DatabaseInitTask stores an instance in its callback field.
 */
package com.app.tadbirsoft.personal_accounting.global;

public interface InitCallback {
}
