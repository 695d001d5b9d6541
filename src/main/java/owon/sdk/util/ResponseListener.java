/*
 * Receives each reply envelope and each error code from ResponseDispatcher.
 */
package owon.sdk.util;

import owon.sdk.entity.ResponseBean;

public interface ResponseListener {
    void onResponse(ResponseBean response);

    void onErrorCode(int errorCode);
}
