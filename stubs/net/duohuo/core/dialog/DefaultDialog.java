// Stand-in for the maker's framework (net.duohuo.core): the default IDialog, on Android's Toast and AlertDialog.
package net.duohuo.core.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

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
    public android.app.DialogFragment showProgress(Context context, String msg) {
        android.app.Activity activity = context instanceof android.app.Activity ? (android.app.Activity) context
                : net.duohuo.core.ioc.Ioc.getCurrentActivity();
        Progress progress = new Progress();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("msg", msg);
        progress.setArguments(args);
        progress.show(activity.getFragmentManager(), "progress");
        return progress;
    }

    /** The waiting dialog. */
    public static class Progress extends android.app.DialogFragment {
        @Override
        public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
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
