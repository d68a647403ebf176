// Stand-in for the maker's framework (net.duohuo.core): the answer of a dialog (DialogInterface.BUTTON_*).
package net.duohuo.core.dialog;

public interface DialogCallBack {
    void onClick(int which);
}
