package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mylaps.eventapp.emociontimerapp.R;

/**
 * The view binding of res/layout/fragment_email_validation.xml (written as Android's view binding
 * would make it, in the package the email validation screen imports it from).
 */
public final class FragmentEmailValidationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView icon;
    public final TextView email;
    public final ProgressBar loader;
    public final Button confirmButton;
    public final Button resendButton;

    private FragmentEmailValidationBinding(LinearLayout rootView, ImageView icon, TextView email,
            ProgressBar loader, Button confirmButton, Button resendButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.email = email;
        this.loader = loader;
        this.confirmButton = confirmButton;
        this.resendButton = resendButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEmailValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_email_validation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentEmailValidationBinding bind(View rootView) {
        return new FragmentEmailValidationBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.icon), rootView.findViewById(R.id.email),
                rootView.findViewById(R.id.loader), rootView.findViewById(R.id.confirmButton),
                rootView.findViewById(R.id.resendButton));
    }
}
