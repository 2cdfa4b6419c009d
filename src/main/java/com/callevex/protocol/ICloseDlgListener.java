/*
 * Called when the privacy dialog is cancelled rather than answered.
 */
package com.callevex.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
