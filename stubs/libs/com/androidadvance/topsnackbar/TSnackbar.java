// Stand-in for TopSnackbar's TSnackbar (com.androidadvance:topsnackbar, not served by any registry
// here), written from the app's callers: make(), LENGTH_LONG, setActionTextColor(), getView(), show().
// Java, so that Kotlin callers can use both snackbar.view and snackbar.getView().
package com.androidadvance.topsnackbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** A message bar that slides in at the top of the screen and slides out after its duration. */
public final class TSnackbar {
    /** How long the bar stays, in milliseconds. */
    public static final int LENGTH_LONG = 3500;

    private static final long ANIMATION_MS = 250;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;
    private final Runnable hide = this::dismiss;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        float dp = parent.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(parent.getContext());
        textView.setId(R.id.snackbar_text);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding((int) (16 * dp), (int) (14 * dp), (int) (16 * dp), (int) (14 * dp));
        view = new FrameLayout(parent.getContext());
        view.setBackgroundColor(0xFF323232);
        view.setClickable(true); // touches on the bar do not reach the screen below
        view.addView(textView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A bar showing {@code text} over the screen that holds {@code view}; call {@link #show()}. */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No FrameLayout above the given view to show the snackbar in");
        }
        return new TSnackbar(parent, text, duration);
    }

    /**
     * The colour of the bar's action text. No caller gives the bar an action, so there is no
     * action button in it to colour; kept so the callers' styling code runs unchanged.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    /** The bar itself; its message TextView has id {@link R.id#snackbar_text}. */
    public View getView() {
        return view;
    }

    public void show() {
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        // Keep the text clear of the status bar when the screen is drawn behind it.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(parent);
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        int statusBar = insets == null ? 0 : insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        view.setPadding(0, Math.max(0, statusBar - location[1]), 0, 0);

        view.setVisibility(View.INVISIBLE);
        view.post(() -> {
            view.setTranslationY(-view.getHeight());
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0).setDuration(ANIMATION_MS).start();
        });
        view.removeCallbacks(hide);
        view.postDelayed(hide, duration);
    }

    private void dismiss() {
        view.animate().translationY(-view.getHeight()).setDuration(ANIMATION_MS)
                .withEndAction(() -> parent.removeView(view)).start();
    }

    /** The window's content frame above {@code view}, else the highest FrameLayout above it. */
    private static ViewGroup findParent(View view) {
        ViewGroup found = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                found = (ViewGroup) current;
                if (current.getId() == android.R.id.content) break;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return found;
    }
}
