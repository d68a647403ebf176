// Stand-in for the maker's framework (net.duohuo.core): the default IDialog, on Android's Toast and AlertDialog.
package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import net.duohuo.core.ioc.Ioc;

public class DefaultDialog implements IDialog {

    @Override
    public void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public DialogFragment showProgress(Context context, String msg) {
        Activity activity = context instanceof Activity ? (Activity) context
                : Ioc.getCurrentActivity();
        Progress progress = new Progress();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        progress.setArguments(args);
        progress.show(activity.getFragmentManager(), "progress");
        return progress;
    }

    /** The waiting dialog. */
    public static class Progress extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("msg")).create();
        }
    }

    @Override
    public void showDialog(Context activity, String title, String msg, DialogCallBack callBack) {
        showDialog(activity, title, msg, "取消", "确定", callBack);
    }

    @Override
    public void showDialog(Context activity, String title, String msg, String negative, String positive, final DialogCallBack callBack) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callBack != null) {
                    callBack.onClick(which);
                }
            }
        };
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
    }
}
