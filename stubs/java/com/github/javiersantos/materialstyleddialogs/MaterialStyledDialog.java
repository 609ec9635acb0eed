// Small local stand-in for MaterialStyledDialogs (not the real library): a material dialog with a coloured title header above a custom view.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;

public class MaterialStyledDialog {

    public static class Builder {
        private final Context context;
        private View customView;
        private int left, top, right, bottom;
        private boolean animate;
        private CharSequence positiveText;
        private CharSequence title;
        private boolean cancelable = true;
        private int headerColor;
        private MaterialDialog.SingleButtonCallback onPositive;

        public Builder(Context context) {
            this.context = context;
        }

        // Padding in dp around the custom view.
        public Builder setCustomView(View view, int left, int top, int right, int bottom) {
            this.customView = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder withDialogAnimation(boolean animate) {
            this.animate = animate;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        // HEADER_WITH_TITLE is the only style.
        public Builder setStyle(Style style) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public MaterialDialog show() {
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);

            TextView header = new TextView(context);
            header.setText(title);
            header.setTextColor(Color.WHITE);
            header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            header.setTypeface(header.getTypeface(), Typeface.BOLD);
            // An unset header colour (0) leaves the header with no background in this stub,
            // whereas the MaterialStyledDialogs library falls back to the theme's primary colour.
            if (headerColor != 0) {
                header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
            }
            int pad = (int) (16 * density);
            header.setPadding(pad, pad, pad, pad);
            content.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (customView != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins((int) (left * density), (int) (top * density), (int) (right * density), (int) (bottom * density));
                content.addView(customView, lp);
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                    .customView(content, false)
                    .cancelable(cancelable);
            if (positiveText != null) {
                builder.positiveText(positiveText);
            }
            if (onPositive != null) {
                builder.onPositive(onPositive);
            }
            MaterialDialog dialog = builder.build();
            if (animate && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
            }
            dialog.show();
            return dialog;
        }
    }
}
