/*
 * Template for fragments that mirrors BaseActivity: onCreateView inflates getLayout into myView
 * without attaching it to the container, creates bd and the package-named preferences, and then
 * runs _XML and _Event.
 */
package ir.norvovel.negarkhodro.Base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the forum pages: inflates getLayout into myView, gives the page bd and myshare, then
 * runs _XML and _Event.
 */
public abstract class BaseFragment extends Fragment {

    public View myView;
    public BaseDialog bd;
    public SharedPreferences myshare;

    public abstract int getLayout();

    public abstract void _XML(Bundle savedInstanceState);

    public abstract void _Event();

    public abstract void onPermissionsGranted(int requestCode);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // myView is set first because _XML finds its views through it.
        myView = inflater.inflate(getLayout(), container, false);
        bd = new BaseDialog(getContext());
        // This is the same package-named private file that BaseActivity opens, so fragments and
        // screens share the same keys.
        myshare = requireContext().getSharedPreferences(requireContext().getPackageName(), Context.MODE_PRIVATE);
        _XML(savedInstanceState);
        _Event();
        return myView;
    }
}
