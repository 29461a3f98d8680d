/*
 * Binds the menu-arrange layout, whose root is a LinearLayout, to twelve public final view fields.
 * inflate turns the layout resource into a view tree and passes the root to bind. bind finds each
 * child by id in a fixed order and constructs the binding only after all twelve are found.
 * Otherwise bind throws an exception that names the first missing view, and no binding exists.
 */
package com.cyrivan.chinapress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrivan.chinapress.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ActivityMenuArrangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final LinearLayout llIntelligentSelector;

  @NonNull
  public final LinearLayout llPrimaryIntelligentLeft;

  @NonNull
  public final LinearLayout llPrimaryIntelligentRight;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final RecyclerView rvUndo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvIntelligentLeft;

  @NonNull
  public final TextView tvIntelligentRight;

  @NonNull
  public final TextView txtOnoff;

  /**
   * Private, so bind is the only way to build one. There are two MaterialButton, three
   * LinearLayout, two RecyclerView and three TextView parameters, so a reordered argument list
   * would still compile.
   */
  private ActivityMenuArrangeBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull MaterialButton btnDone,
      @NonNull MaterialButton btnEdit, @NonNull LinearLayout llIntelligentSelector,
      @NonNull LinearLayout llPrimaryIntelligentLeft,
      @NonNull LinearLayout llPrimaryIntelligentRight, @NonNull RecyclerView rvSelect,
      @NonNull RecyclerView rvUndo, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvIntelligentLeft, @NonNull TextView tvIntelligentRight,
      @NonNull TextView txtOnoff) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.btnDone = btnDone;
    this.btnEdit = btnEdit;
    this.llIntelligentSelector = llIntelligentSelector;
    this.llPrimaryIntelligentLeft = llPrimaryIntelligentLeft;
    this.llPrimaryIntelligentRight = llPrimaryIntelligentRight;
    this.rvSelect = rvSelect;
    this.rvUndo = rvUndo;
    this.toolbar = toolbar;
    this.tvIntelligentLeft = tvIntelligentLeft;
    this.tvIntelligentRight = tvIntelligentRight;
    this.txtOnoff = txtOnoff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuArrangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root that takes no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuArrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_menu_arrange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuArrangeBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      // Checked first: if appbarlayout is missing, it is the view reported, whatever else is also
      // absent.
      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.btn_done;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.ll_intelligent_selector;
      LinearLayout llIntelligentSelector = ViewBindings.findChildViewById(rootView, id);
      if (llIntelligentSelector == null) {
        break missingId;
      }

      id = R.id.ll_primary_intelligent_left;
      LinearLayout llPrimaryIntelligentLeft = ViewBindings.findChildViewById(rootView, id);
      if (llPrimaryIntelligentLeft == null) {
        break missingId;
      }

      id = R.id.ll_primary_intelligent_right;
      LinearLayout llPrimaryIntelligentRight = ViewBindings.findChildViewById(rootView, id);
      if (llPrimaryIntelligentRight == null) {
        break missingId;
      }

      id = R.id.rvSelect;
      RecyclerView rvSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSelect == null) {
        break missingId;
      }

      id = R.id.rvUndo;
      RecyclerView rvUndo = ViewBindings.findChildViewById(rootView, id);
      if (rvUndo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_intelligent_left;
      TextView tvIntelligentLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvIntelligentLeft == null) {
        break missingId;
      }

      id = R.id.tv_intelligent_right;
      TextView tvIntelligentRight = ViewBindings.findChildViewById(rootView, id);
      if (tvIntelligentRight == null) {
        break missingId;
      }

      id = R.id.txt_onoff;
      TextView txtOnoff = ViewBindings.findChildViewById(rootView, id);
      if (txtOnoff == null) {
        break missingId;
      }

      // The cast comes after all lookups. So if the root has the wrong type and children are also
      // missing, the missing-view error wins; a wrong type alone throws ClassCastException.
      return new ActivityMenuArrangeBinding((LinearLayout) rootView, appbarlayout, btnDone, btnEdit,
          llIntelligentSelector, llPrimaryIntelligentLeft, llPrimaryIntelligentRight, rvSelect,
          rvUndo, toolbar, tvIntelligentLeft, tvIntelligentRight, txtOnoff);
    }
    // For example, with only rvUndo absent, id holds the rvUndo id when the block exits, and the
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
