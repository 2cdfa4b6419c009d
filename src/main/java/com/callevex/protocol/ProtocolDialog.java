/*
 * Builds the privacy agreement dialog in code: a vertical white layout holds the centred title,
 * the caller's content view and a row with disagree and agree buttons. Agree stores the consent in
 * SharedInfoService, dismisses the dialog and calls okCallback(true). Disagree only dismisses and
 * calls cancelCallback. Cancelling the dialog in another way reaches closeDlgListener instead.
 * Both listeners are optional and are read only when the event fires, so they may be set after
 * construction.
 */
package com.callevex.protocol;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevex.util.Utils;

/**
 * Privacy agreement dialog: a title, the given content view and the agree / disagree buttons.
 */
public class ProtocolDialog extends Dialog {

    private ProtocalDialogCallback callback;
    private ICloseDlgListener closeDlgListener;

    public ProtocolDialog(Context context, String title, View content) {
        super(context);
        // Must run before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(32, 32, 32, 32);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        // The view is added as given, so it must not already have a parent, or addView throws.
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        Button disagree = new Button(context);
        disagree.setText(Utils.getStringId(context, "protocol_disagree"));
        disagree.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancelCallback();
            }
        });
        Button agree = new Button(context);
        agree.setText(Utils.getStringId(context, "protocol_agree"));
        agree.setOnClickListener(v -> {
            // The consent is saved before the dialog is dismissed, so okCallback already reads
            // getIsAgreeProtocol as true; apply() changes the in-memory value at once and writes
            // to disk later.
            SharedInfoService.getInstance(context).setIsAgreeProtocl(true);
            dismiss();
            if (callback != null) {
                callback.okCallback(true);
            }
        });
        buttons.addView(disagree);
        buttons.addView(agree);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Runs for the back key or a touch outside the dialog, not for the buttons, because
        // dismiss() does not fire the cancel listener.
        setOnCancelListener(dialog -> {
            if (closeDlgListener != null) {
                closeDlgListener.onCloseDlg();
            }
        });
    }

    public void setCallback(ProtocalDialogCallback callback) {
        this.callback = callback;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        this.closeDlgListener = listener;
    }

    public interface ProtocalDialogCallback {
        void okCallback(boolean checked);

        void cancelCallback();
    }
}
