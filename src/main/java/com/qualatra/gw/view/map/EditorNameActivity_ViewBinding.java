/*
 * Connects the EditorNameActivity layout to that activity's fields and its onClick handler. The
 * constructor looks up each required view by id under the given root, casts it to the field's type
 * and stores it on the activity. The three clickable views are also kept here and get a debouncing
 * listener that forwards to onClick. unbind undoes all of this once: it nulls the activity fields,
 * detaches the listeners and drops the target, so a second call throws.
 */
package com.qualatra.gw.view.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualatra.gw.R;
import com.qualatra.gw.view.widget.CustomEditText;
import com.qualatra.gw.view.widget.NoNetworkHintView;

public class EditorNameActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses it to tell whether the bindings are
     * still live.
     */
    private EditorNameActivity target;
    /**
     * The clickable views are held here separately so unbind can remove their listeners after the
     * activity's own fields have been nulled.
     */
    private View viewRllEditorName;
    private View viewButSaveName;
    private View viewButBack;

    public EditorNameActivity_ViewBinding(final EditorNameActivity editorNameActivity, View view) {
        this.target = editorNameActivity;
        // Fails at bind time with a message naming the field and method when the id is missing
        // from the layout or has the wrong type, rather than failing later on a null field.
        View view1 = Utils.findRequiredView(view, R.id.rll_editor_name, "field 'rllEditorName' and method 'onClick'");
        editorNameActivity.rllEditorName = Utils.castView(view1, R.id.rll_editor_name, "field 'rllEditorName'", RelativeLayout.class);
        this.viewRllEditorName = view1;
        // ButterKnife's debouncing listener drops clicks that arrive while an earlier one is still
        // being dispatched, then passes the clicked view to onClick, whose view id picks the
        // branch.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editorNameActivity.onClick(view);
            }
        });
        // Views with no click handler need only the typed lookup.
        editorNameActivity.noNetworkHintView = Utils.findRequiredViewAsType(view, R.id.custom_no_network, "field 'noNetworkHintView'", NoNetworkHintView.class);
        editorNameActivity.customEditText = Utils.findRequiredViewAsType(view, R.id.et_activity_editor_name, "field 'customEditText'", CustomEditText.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_activity_editor_name_finish, "field 'butSaveName' and method 'onClick'");
        editorNameActivity.butSaveName = Utils.castView(view2, R.id.btn_activity_editor_name_finish, "field 'butSaveName'", Button.class);
        this.viewButSaveName = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editorNameActivity.onClick(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.btn_activity_editor_name_back, "field 'butBack' and method 'onClick'");
        editorNameActivity.butBack = Utils.castView(view3, R.id.btn_activity_editor_name_back, "field 'butBack'", ImageButton.class);
        this.viewButBack = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                editorNameActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local first, so it can be cleared before the fields are nulled
        // through that local.
        EditorNameActivity editorNameActivity = this.target;
        if (editorNameActivity != null) {
            this.target = null;
            editorNameActivity.rllEditorName = null;
            editorNameActivity.noNetworkHintView = null;
            editorNameActivity.customEditText = null;
            editorNameActivity.butSaveName = null;
            editorNameActivity.butBack = null;
            this.viewRllEditorName.setOnClickListener(null);
            this.viewRllEditorName = null;
            this.viewButSaveName.setOnClickListener(null);
            this.viewButSaveName = null;
            this.viewButBack.setOnClickListener(null);
            this.viewButBack = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
