/*
 * Builds a bottom-anchored action sheet dialog from a list of text items. Call builder() first,
 * which inflates the layout and creates the Dialog. Then optionally call setTitle and
 * addSheetItem, and finally show(), which clears and rebuilds the item views each time. Each item
 * becomes a 45 dp TextView whose background depends on its position and on whether a title is
 * shown. Clicking an item calls its listener with the 1-based position and dismisses the dialog;
 * items without a listener are shown disabled.
 */
package com.qualatra.gw.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualatra.gw.R;

import java.util.ArrayList;
import java.util.List;

public class CustomActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleView, cancelView;
    private LinearLayout contentLayout;
    private ScrollView scrollView;
    /**
     * Set by setTitle; changes which backgrounds the items get, since the title takes the top of
     * the sheet.
     */
    private boolean hasTitle = false;
    private Display display;
    /**
     * Created by addSheetItem; null until the first item is added.
     */
    private List<SheetItem> sheetItems;

    public CustomActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Default display, whose size sets the sheet width and the scroll height cap.
        display = windowManager.getDefaultDisplay();
    }

    private void buildSheetItems() {
        // With no items, nothing is added and only the title and cancel views remain.
        if (sheetItems == null || sheetItems.size() <= 0) {
            return;
        }
        int itemSize = sheetItems.size();

        // Seven or more items cap the scroll area at half the display height, so the list scrolls
        // instead of growing.
        if (itemSize >= 7) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // The loop index is 1-based because that is the number listeners receive; list access uses
        // i - 1.
        for (int i = 1; i <= itemSize; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItems.get(i - 1); //获取第i-1个sheetItem
            String strItem = sheetItem.title;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;

            TextView textView = new TextView(context);
            textView.setText(strItem);
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);

            // A single item is the bottom piece under a title, or a standalone piece without one.
            if (itemSize == 1) {
                if (hasTitle) {
                    // Clickable items get selector drawables; items without a listener get fixed
                    // pressed drawables.
                    if (listener != null) {
                        textView.setBackgroundResource(R.drawable.custom_action_sheet_bottom_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_pressed);
                    }

                } else {
                    if (listener != null) {
                        textView.setBackgroundResource(R.drawable.custom_action_sheet_single_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_single_pressed);
                    }
                }
            } else {
                // With a title, every item but the last is a middle piece and the last is the
                // bottom one, so three items give middle, middle, bottom.
                if (hasTitle) {
                    if (index >= 1 && index < itemSize) {
                        if (listener != null) {
                            textView.setBackgroundResource(R.drawable.custom_action_sheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_pressed);
                        }
                    } else {
                        if (listener != null) {
                            textView.setBackgroundResource(R.drawable.custom_action_sheet_bottom_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_pressed);
                        }
                    }
                } else {
                    // Without a title, the first item is the top piece, the last is the bottom
                    // piece, and all others are middle pieces.
                    if (index == 1) {
                        if (listener != null) {
                            textView.setBackgroundResource(R.drawable.custom_action_sheet_top_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_top_pressed);
                        }
                    } else if (index < itemSize) {
                        if (listener != null) {
                            textView.setBackgroundResource(R.drawable.custom_action_sheet_middle_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_middle_pressed);
                        }
                    } else {
                        if (listener != null) {
                            textView.setBackgroundResource(R.drawable.custom_action_sheet_bottom_selector);
                        } else {
                            textView.setBackgroundResource(R.drawable.actionsheet_bottom_pressed);
                        }
                    }
                }
            }

            // A null colour falls back to blue.
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            float scale = context.getResources().getDisplayMetrics().density;
            // 45 dp converted to pixels and rounded; density 2.0 gives 90 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            if (listener == null) {
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss and receives the 1-based position.
                        listener.onItemClick(index);
                        dialog.dismiss();
                    }
                });
            }

            contentLayout.addView(textView);
        }
    }

    /**
     * Must run before setTitle, show or setCancelTextColor, because they use the views and dialog
     * created here.
     */
    public CustomActionSheetDialog builder() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_action_sheet_vlayout, null);
        // A minimum width of the display width makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());

        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.content_lnl);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        cancelView = (TextView) view.findViewById(R.id.cancel_tv);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-left with zero offsets, so the sheet sits on the bottom edge.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * Marks the sheet as titled, so item backgrounds change at the next show.
     */
    public CustomActionSheetDialog setTitle(String title) {
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        titleView.setTextSize(16);

        return this;
    }

    public CustomActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItems == null) {
            sheetItems = new ArrayList<SheetItem>();
        }

        sheetItems.add(new SheetItem(strItem, color, listener));

        return this;
    }

    public void show() {
        // Clearing first lets show run again without duplicating items.
        contentLayout.removeAllViews();
        buildSheetItems();
        dialog.show();
    }

    public enum SheetItemColor {
        /**
         * Hex strings passed to Color.parseColor when items are built.
         */
        Blue("#007aff"), Red("#FD4A2E"), Black("#000000"), Gray("#8f8f8f");

        private String name;

        private SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public interface OnSheetItemClickListener {
        /**
         * which is the 1-based position of the tapped item.
         */
        void onItemClick(int which);
    }

    public class SheetItem {
        String title;
        OnSheetItemClickListener listener;
        SheetItemColor color;

        public SheetItem(String title, SheetItemColor color, OnSheetItemClickListener listener) {
            this.title = title;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Needs builder() to have run first.
     */
    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }
}
