// Stand-in for JKeyboardPanelSwitch's KeyboardUtil (cn.dreamtobe.kpswitch), which no registry here serves:
// hides the soft keyboard through Android's InputMethodManager.
package cn.dreamtobe.kpswitch.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
