/*
 * Exposes the two buttons of the notification dialog as final fields set by the protected
 * constructor; inflate builds custom_dialog_notification with the default component and returns
 * its binding.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrivan.chinapress.R;

/**
 * Binding base for the notification permission dialog's two buttons.
 */
public abstract class CustomDialogNotificationBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton buttonLeft;
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton buttonRight;

	/**
	 * Both parameters are MaterialButtons, so a swapped pair would compile; the subclass sends
	 * slot 1 as left and slot 2 as right.
	 */
	protected CustomDialogNotificationBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, com.google.android.material.button.MaterialButton buttonLeft
		, com.google.android.material.button.MaterialButton buttonRight
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.buttonLeft = buttonLeft;
		this.buttonRight = buttonRight;
	}

	/**
	 * Setting attachToRoot to false with a parent applies the parent's layout parameters without
	 * adding the view.
	 */
	@NonNull
	public static CustomDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.custom_dialog_notification, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
