// Stand-in for androidx.fragment.app.DialogFragment (AndroidX Fragment library, served only as an AAR): a fragment
// shown as a Dialog; the dialog shows while the fragment is started and is dismissed with it.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

public class DialogFragment extends Fragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    private Dialog mDialog;
    private boolean mCancelable = true;
    private boolean mDismissed = true;

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    public void dismissAllowingStateLoss() {
        dismiss();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    public boolean isCancelable() {
        return mCancelable;
    }

    /**
     * Unlike the library, which passes the theme chosen with setStyle to the new dialog, this stub
     * has no setStyle and always builds the Dialog with the context's own theme.
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismiss();
    }

    @Override
    LayoutInflater performGetLayoutInflater() {
        mDialog = onCreateDialog(null);
        return LayoutInflater.from(mDialog.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            mDialog.setContentView(getView());
        }
        mDialog.setOwnerActivity(requireActivity());
        mDialog.setCancelable(mCancelable);
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mDialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Dialog dialog = mDialog;
        mDialog = null;
        mDismissed = true;
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }
}
