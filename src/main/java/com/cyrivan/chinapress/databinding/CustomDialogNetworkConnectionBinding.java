/*
 * Exposes the connection error dialog's single button as a final field; inflate builds
 * custom_dialog_network_connection with the default component and returns its binding.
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
 * Binding base for the connection error dialog's button.
 */
public abstract class CustomDialogNetworkConnectionBinding extends ViewDataBinding {
	@androidx.annotation.NonNull
	public final com.google.android.material.button.MaterialButton buttonConnectionError;

	/**
	 * Takes the button found under button_connection_error, which is slot 1 of the subclass's
	 * array.
	 */
	protected CustomDialogNetworkConnectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
		, com.google.android.material.button.MaterialButton buttonConnectionError
	) {
		super(_bindingComponent, _root, _localFieldCount);
		this.buttonConnectionError = buttonConnectionError;
	}

	/**
	 * A non-null parent with attachToRoot false only lends layout parameters; true also adds the
	 * view to the parent.
	 */
	@NonNull
	public static CustomDialogNetworkConnectionBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attachToRoot) {
		return ViewDataBinding.inflateInternal(inflater, R.layout.custom_dialog_network_connection, root, attachToRoot,
				DataBindingUtil.getDefaultComponent());
	}
}
