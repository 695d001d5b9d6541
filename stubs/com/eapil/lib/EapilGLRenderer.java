// Stand-in for the Eapil panorama SDK (no registry serves it): its GL renderer for pictures.
package com.eapil.lib;

import android.content.Context;

public class EapilGLRenderer extends EapilRenderer {

    public EapilGLRenderer(Context context) {
        super(context);
    }
}
