/*
 * Binds the five update-dialog views of a DialogBuilder from a source view, and clears them again.
 * inject looks up each id through the Finder, throws IllegalStateException naming the field when a
 * view is missing, and casts each found view to its field's widget type. reset sets the same five
 * fields back to null.
 */
package com.h9c.wukong.ui.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.h9c.wukong.R;

// ButterKnife finds this class by name for UpdateTipDialog.DialogBuilder
public class UpdateTipDialog$DialogBuilder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdateTipDialog.DialogBuilder target, Object source) {
        View view;
        // Lookups stop at the first missing id, so fields bound earlier in this order may already
        // be set when the exception is thrown.
        view = finder.findById(source, R.id.umeng_update_id_ok);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362296' for field 'updateButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        // The cast throws ClassCastException if the layout uses a different widget type for this
        // id.
        target.updateButton = (Button) view;
        view = finder.findById(source, R.id.umeng_update_content);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362294' for field 'updateContent' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.updateContent = (TextView) view;
        view = finder.findById(source, R.id.umeng_update_id_cancel);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362297' for field 'cancelButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.cancelButton = (Button) view;
        view = finder.findById(source, R.id.umeng_update_id_ignore);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362298' for field 'ignoreButton' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.ignoreButton = (Button) view;
        view = finder.findById(source, R.id.umeng_update_id_check);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131362295' for field 'checkBox' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.checkBox = (CheckBox) view;
    }
    /**
     * Sets every field that inject writes back to null, so the builder no longer holds the
     * layout's views.
     */
    public static void reset(UpdateTipDialog.DialogBuilder target) {
        target.updateButton = null;
        target.updateContent = null;
        target.cancelButton = null;
        target.ignoreButton = null;
        target.checkBox = null;
    }
}
