// Stand-in for the Eapil panorama SDK (no registry serves it): the callback of its licence check.
package com.eapil.lib;

public interface EapilCallback {

    void onAuthSuccess();

    void onAuthFailed();

    void onSaveFileSuccess();

    void onLoadTemplateFailed();

    void onAppKeyExpired();
}
