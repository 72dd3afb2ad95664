// Stand-in for TopSnackbar's resource class (com.androidadvance:topsnackbar, not served by any
// registry here), written from the app's callers: they look up the snackbar's TextView by this id.
package com.androidadvance.topsnackbar;

import android.view.View;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        /** Id of the message TextView inside {@link TSnackbar#getView()}; fixed for the process. */
        public static final int snackbar_text = View.generateViewId();
    }
}
