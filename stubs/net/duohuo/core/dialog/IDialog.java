// Stand-in for the maker's framework (net.duohuo.core): the app's toasts and dialogs.
package net.duohuo.core.dialog;

import android.app.DialogFragment;
import android.content.Context;

public interface IDialog {
    void showToastShort(Context context, String msg);

    void showToastLong(Context context, String msg);

    /** A waiting dialog with the message; dismiss it when done. */
    DialogFragment showProgress(Context context, String msg);

    void showDialog(Context activity, String title, String msg, DialogCallBack callBack);

    /** A dialog whose buttons read negative and positive (DialogInterface.BUTTON_NEGATIVE / BUTTON_POSITIVE). */
    void showDialog(Context activity, String title, String msg, String negative, String positive, DialogCallBack callBack);
}
