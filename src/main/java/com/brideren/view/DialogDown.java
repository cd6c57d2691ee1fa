/*
 * Builds a bottom action sheet in code. addSheetItem collects text, color and listener in order
 * and returns this for chaining. show then lays out one 48dp row per item plus a gray cancel row
 * in a white vertical LinearLayout, creates a new untitled Dialog around it, and pins its window
 * full-width to the bottom edge. Each tap dismisses the dialog first and then calls the item's
 * listener, so a listener that opens another dialog does so after this one is gone.
 */
package com.brideren.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：底部弹出的选择菜单。Items are shown in the order added, with "取消" below them; a tap
 * closes the sheet and calls the item's listener with its 1-based position.
 */
public class DialogDown {

    private final Context context;
    private final List<SheetItem> sheetItems = new ArrayList<>();
    /**
     * show sets this field and the row listeners read it when tapped, so they dismiss the latest
     * dialog.
     */
    private Dialog dialog;

    public DialogDown(Context context) {
        this.context = context;
    }

    public DialogDown addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(text, color, listener));
        return this;
    }

    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < sheetItems.size(); i++) {
            // which is 1-based: the first item added reports 1, and the third reports 3.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            // color must not be null, because getColor is called on it here.
            TextView itemView = createItemView(item.text, item.color.getColor());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            content.addView(itemView);
        }
        TextView cancelView = createItemView("取消", Color.GRAY);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancelView);

        // The dialog is created after the rows, but their listeners read it only at click time,
        // when it is already set.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background hides the default dialog frame, leaving only the white rows
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            // x and y of 0 keep the sheet flush with the bottom-left corner set by the gravity; a
            // MATCH_PARENT width spans the screen.
            params.x = 0;
            params.y = 0;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    private TextView createItemView(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        // 48dp is converted to pixels for this screen; at density 2.0 a row is 96 pixels tall.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return textView;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public int getColor() {
            // Parses the hex text on each call; a six-digit value such as Blue's gives an opaque
            // color with alpha 0xFF.
            return Color.parseColor(color);
        }
    }

    private static class SheetItem {
        final String text;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }
}
