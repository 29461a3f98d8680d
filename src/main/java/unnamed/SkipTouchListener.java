package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the skip view from reaching the player behind it. */
public class SkipTouchListener implements View.OnTouchListener {
    public SkipTouchListener(int code) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
