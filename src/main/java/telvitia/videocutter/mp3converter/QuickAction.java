/*
 * Wraps a wrap-content PopupWindow around a LinearLayout, to which each added ActionItem
 * contributes a TextView with its title and left icon. An item's index is captured when it is
 * added, so the first item reports 0, the second 1, and so on. The listener must be set before any
 * item is tapped.
 */
package telvitia.videocutter.mp3converter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A popup of ActionItems shown beside an anchor view. A tap on an item reports its position and
 * action id to the listener, then closes the popup.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context context;
    private final LinearLayout track;
    private final PopupWindow window;
    private final ArrayList<ActionItem> actionItems = new ArrayList<>();
    private OnActionItemClickListener listener;

    /**
     * orientation is LinearLayout's: 0 lays the items out in a row, 1 in a column.
     */
    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation);
        track.setBackgroundColor(Color.WHITE);
        // The last argument makes the popup focusable, so it takes focus from the activity while
        // shown.
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void addActionItem(final ActionItem action) {
        // Read before add, so pos equals the index the item takes in both actionItems and track;
        // for example, the third item added gets 2.
        final int pos = actionItems.size();
        actionItems.add(action);
        TextView item = new TextView(context);
        item.setText(action.getTitle());
        item.setTextColor(Color.BLACK);
        item.setPadding(24, 16, 24, 16);
        item.setCompoundDrawablePadding(16);
        item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read the item through
                // getActionItem(pos) while the popup is open.
                listener.onItemClick(QuickAction.this, pos, action.getActionId());
                window.dismiss();
            }
        });
        track.addView(item);
    }

    public ActionItem getActionItem(int index) {
        return actionItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }
}
