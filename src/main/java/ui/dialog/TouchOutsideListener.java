package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Routes touches that land outside the dialog's content to the dialog itself, so it can react as
 * if the window edge were touched.
 */
public class TouchOutsideListener implements View.OnTouchListener {

  private final Dialog dialog;
  private final int insetLeft;
  private final int insetTop;
  private final int touchSlop;

  public TouchOutsideListener(Dialog dialog, Rect insets) {
    this.dialog = dialog;
    this.insetLeft = insets.left;
    this.insetTop = insets.top;

    this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    View contentView = v.findViewById(android.R.id.content);
    // The inset left and top shift the content bounds into the same coordinates as the touch
    // event.
    int left = insetLeft + contentView.getLeft();
    int right = left + contentView.getWidth();
    int top = insetTop + contentView.getTop();
    int bottom = top + contentView.getHeight();
    RectF contentBounds = new RectF(left, top, right, bottom);
    // Touches inside the content return false, so the view handles them normally.
    if (contentBounds.contains(event.getX(), event.getY())) {
      // This event originates from a touch event within the content of the dialog
      return false;
    } else {
      // This touch event originates from outside the bounds of the dialog. Dispatch a copy of
      // the event to the dialog.
      MotionEvent copy = MotionEvent.obtain(event);
      if (event.getAction() == MotionEvent.ACTION_UP) {
        // An up event outside the content is passed on as an outside touch.
        copy.setAction(MotionEvent.ACTION_OUTSIDE);
      }
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        // Before API 28, send a down event placed beyond the window touch slop instead.
        copy.setAction(MotionEvent.ACTION_DOWN);
        // One pixel past the slop on both axes, e.g. a slop of 8 gives (-9, -9), so the dialog
        // reads it as outside its window.
        copy.setLocation(-touchSlop - 1, -touchSlop - 1);
      }
      v.performClick();
      return dialog.onTouchEvent(copy);
    }
  }
}
