/*
 * DialogFragment that builds its AlertDialog item list from the arguments bundle each time the
 * dialog is created. The title and values are kept in arguments, but the listener is only a field
 * set by newInstance. When the listener is null, a tap only closes the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Single-choice list dialog: a title and a list of values. A tap hands the chosen index to the
 * listener and closes the dialog.
 */
public class ChoiceDialog extends DialogFragment {
    private DialogInterface.OnClickListener listener;

    /**
     * Use this instead of the constructor: onCreateDialog calls requireArguments, which throws
     * when no arguments were set.
     */
    public static ChoiceDialog newInstance(int titleId, String[] values, DialogInterface.OnClickListener listener) {
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle args = new Bundle();
        args.putInt("title", titleId);
        args.putStringArray("values", values);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // titleId is a string resource id, read back with getInt.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setTitle(args.getInt("title"))
                .setItems(args.getStringArray("values"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in values.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                        // Dismisses after the listener returns, so the listener runs while the
                        // dialog is still showing.
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
