package cn.peldarel.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import cn.peldarel.common.R;

/**
 * Dialogs of the app: a given view in a plain dialog, or a message with OK (and Cancel) keys whose
 * Runnables run when pressed. A null text gives the default key text.
 */
public class DialogHelper {

    /**
     * Shows the view as the whole content of a dialog; null when the Activity is closing.
     */
    public static Dialog showDialogView(Context context, View content) {
        // Nothing is shown for a finishing Activity, and callers get null then.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.popup_dialog_style);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    public static void showDialog(Context context, String title, String content, String okText, Runnable onOk) {
        // The final true adds a Cancel key to every showDialog and showCustomDialog.
        show(context, true, title, content, onOk, null, okText, null, true);
    }

    public static void showDialog(Context context, String title, String content, Runnable onOk) {
        show(context, true, title, content, onOk, null, null, null, true);
    }

    public static void showCustomDialog(Context context, String content, Runnable onOk, Runnable onCancel) {
        // showCustomDialog variants have no title.
        show(context, true, null, content, onOk, onCancel, null, null, true);
    }

    public static void showCustomDialog(Context context, boolean cancelable, String content, Runnable onOk,
                                        Runnable onCancel) {
        show(context, cancelable, null, content, onOk, onCancel, null, null, true);
    }

    public static void showCustomDialog(Context context, String content, Runnable onOk, Runnable onCancel,
                                        String okText, String cancelText) {
        show(context, true, null, content, onOk, onCancel, okText, cancelText, true);
    }

    /**
     * A message with a single OK key.
     */
    public static void showOkDialog(Context context, boolean cancelable, String content, String okText,
                                    Runnable onOk) {
        // false leaves out the Cancel key.
        show(context, cancelable, null, content, onOk, null, okText, null, false);
    }

    /**
     * Every public variant ends here. A null okText or cancelText gives common_ok or
     * common_cancel. A null Runnable just lets the key close the dialog.
     */
    private static void show(Context context, boolean cancelable, String title, String content,
                             final Runnable onOk, final Runnable onCancel, String okText, String cancelText,
                             boolean withCancel) {
        // For a finishing Activity nothing is shown and neither Runnable ever runs.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When cancelable, closing by the back key runs neither Runnable.
        builder.setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        if (content != null) {
            builder.setMessage(content);
        }
        builder.setPositiveButton(okText != null ? okText : context.getString(R.string.common_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOk != null) {
                            onOk.run();
                        }
                    }
                });
        if (withCancel) {
            builder.setNegativeButton(cancelText != null ? cancelText : context.getString(R.string.common_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (onCancel != null) {
                                onCancel.run();
                            }
                        }
                    });
        }
        builder.show();
    }
}
