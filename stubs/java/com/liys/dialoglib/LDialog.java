// Stand-in for dialoglib's LDialog: a library no registry serves here; a small working dialog
// with only the members the app's login() methods call.
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog showing one layout, whose listed views report clicks to one listener.
 */
public class LDialog extends Dialog {

    private LDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Makes a dialog with the given layout as its content. */
    public static LDialog newInstance(Context context, int layoutId) {
        LDialog dialog = new LDialog(context);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** Sets the gravity of the dialog's window, e.g. Gravity.BOTTOM. */
    public LDialog setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        return this;
    }

    /** Each of the given views, when clicked, calls listener.onClick(view, this dialog). */
    public LDialog setOnClickListener(final DialogOnClickListener listener, int... viewIds) {
        for (int id : viewIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v, LDialog.this);
                    }
                });
            }
        }
        return this;
    }

    /** Receives clicks on the views given to setOnClickListener. */
    public interface DialogOnClickListener {
        void onClick(View v, LDialog dialog);
    }
}
