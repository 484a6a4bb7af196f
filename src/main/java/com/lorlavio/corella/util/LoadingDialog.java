/*
 * Keeps one spinner dialog per instance. show() builds the Dialog on first use and displays it if
 * it is hidden. dismiss() hides it but keeps it for the next show(), so repeated calls never stack
 * spinners.
 */
package com.lorlavio.corella.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Window;
import android.widget.ProgressBar;

import com.lorlavio.corella.R;

public class LoadingDialog {
    private Dialog dialog;
    private final Context context;

    public LoadingDialog(Context context){
        this.context = context;
    }

    private Dialog createDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.NewDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        // The back key can't close it; only dismiss() does.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ProgressBar progressBar = dialog.findViewById(R.id.dialogProgressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(0xffaaaaaa, android.graphics.PorterDuff.Mode.MULTIPLY);
        return dialog;
    }

    public void dismiss(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void show(String message) {
        // Any exception while building or showing is caught and dropped, so show() never throws.
        try {
            if(dialog == null) dialog = createDialog(context,message);
            if(!dialog.isShowing()) dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
