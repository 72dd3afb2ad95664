/*
 * A plain Dialog that inflates the progressdialog layout when it is created and keeps a reference
 * to its viewGif child. The setCancelable override only forwards to Dialog.
 */
package com.calrovex.bookgangapurchase.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calrovex.bookgangapurchase.R;

public class CustomDialogClass extends Dialog {

    public Context c;
    public Dialog d;
    /**
     * Stays null until onCreate runs, because the view can only be found after setContentView.
     */
    PlayGifView pGif;

    public CustomDialogClass(Context c) {
        super(c);
        this.c = c;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressdialog);
        pGif = findViewById(R.id.viewGif);

    }

    @Override
    public void setCancelable(boolean flag) {

        super.setCancelable(flag);
    }
}
