// Stand-in for XUI's MaterialDialog (com.xuexiang.xui), not served here: shown as an android.app.AlertDialog with a title, an input
// field or a single-choice list, and positive/negative buttons; the callbacks run when the positive button is pressed.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MaterialDialog {
    private final Builder builder;
    private AlertDialog dialog;
    private EditText inputEditText;
    private int selectedIndex;

    private MaterialDialog(Builder builder) {
        this.builder = builder;
        this.selectedIndex = builder.selectedIndex;
    }

    /** The input field of an input() dialog, else null. */
    public EditText getInputEditText() {
        return inputEditText;
    }

    private void create() {
        final Context context = builder.context;
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(builder.title)) {
            ab.setTitle(builder.title);
        }
        if (builder.items != null) {
            if (selectedIndex < -1 || selectedIndex >= builder.items.length) {
                selectedIndex = -1;
            }
            ab.setSingleChoiceItems(builder.items, selectedIndex, (d, which) -> {
                selectedIndex = which;
                if (builder.positiveText == null) {
                    sendSingleChoice();
                    d.dismiss();
                }
            });
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(context);
            inputEditText.setHint(builder.inputHint);
            if (builder.inputPrefill != null) {
                inputEditText.setText(builder.inputPrefill);
                inputEditText.setSelection(inputEditText.getText().length());
            }
            FrameLayout frame = new FrameLayout(context);
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            frame.setPadding(pad, pad / 2, pad, 0);
            frame.addView(inputEditText);
            ab.setView(frame);
        }
        if (builder.positiveText != null) {
            ab.setPositiveButton(builder.positiveText, (d, which) -> onPositive());
        }
        if (builder.negativeText != null) {
            ab.setNegativeButton(builder.negativeText, (d, which) -> d.dismiss());
        }
        ab.setCancelable(builder.cancelable);
        dialog = ab.create();
    }

    private void onPositive() {
        if (builder.onPositiveCallback != null) {
            builder.onPositiveCallback.onClick(this, DialogAction.POSITIVE);
        }
        if (builder.singleChoiceCallback != null) {
            sendSingleChoice();
        }
        if (builder.inputCallback != null && inputEditText != null) {
            builder.inputCallback.onInput(this, inputEditText.getText());
        }
    }

    private void sendSingleChoice() {
        if (builder.singleChoiceCallback == null) {
            return;
        }
        CharSequence text = null;
        int which = -1;
        if (builder.items != null && selectedIndex >= 0 && selectedIndex < builder.items.length) {
            which = selectedIndex;
            text = builder.items[selectedIndex];
        }
        View itemView = null;
        if (dialog != null && dialog.getListView() != null && which >= 0) {
            android.widget.ListView list = dialog.getListView();
            itemView = list.getChildAt(which - list.getFirstVisiblePosition());
        }
        builder.singleChoiceCallback.onSelection(this, itemView, which, text);
    }

    private void show() {
        if (dialog == null) {
            create();
        }
        dialog.show();
        if (builder.inputCallback != null && !builder.allowEmptyInput && inputEditText != null) {
            final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setEnabled(inputEditText.getText().length() > 0);
                inputEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        positive.setEnabled(s.length() > 0);
                    }
                });
            }
        }
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean allowEmptyInput = true;
        private InputCallback inputCallback;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositiveCallback;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.allowEmptyInput = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
