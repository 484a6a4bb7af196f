/*
 * Shows alert dialogs with a message and a single button. showErrorDialog and showMessageDialog
 * load the button text from resources, and for the error case the message as well. They pass these
 * to showDialog on a new MessageDialog, so they never set the alertDialog field of the instance
 * they are called on. showDialog closes the dialog this instance still has open, builds and shows
 * a new one, and then left-aligns its message text.
 */
package com.lorlavio.corella.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.lorlavio.corella.R;

public class MessageDialog {

    public Dialog alertDialog;

    // Dialog for a generic error message
    public void showErrorDialog(Context context) {

        String message = context.getResources().getString(R.string.something_wrong);

        String okBtn = context.getResources().getString(R.string.ok);

        MessageDialog messageDialog = new MessageDialog();
        messageDialog.showDialog(context, message, okBtn, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();

            }
        });

    }
// Mostrar mensaje
    public void showMessageDialog(Context context, String message) {

        String okBtn = context.getResources().getString(R.string.ok);

        MessageDialog messageDialog = new MessageDialog();
        messageDialog.showDialog(context, message, okBtn, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();
            }
        });

    }

    // Generic method for showing dialog
    @SuppressLint("ResourceAsColor")
    public void showDialog(final Context context, String message, String positiveButtonText, final DialogInterface.OnClickListener buttonClickListener) {

        // Failures while building or showing are printed and not rethrown.
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);


            // With a null listener the button still closes the dialog, since AlertDialog dismisses
            // itself on positive button clicks.
            builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {

                    if (buttonClickListener != null) {
                        buttonClickListener.onClick(dialog, id);
                    }

                }
            });

            alertDialog = builder.create();
            // Outside taps don't close it, though the back key still can.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // Looked up only after show(), since the AlertDialog's content view is built when it
            // is first shown.
            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
            messageText.setTextColor(Color.parseColor("#575757"));
            if (messageText == null) {
                return;
            }
            messageText.setGravity(Gravity.LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
