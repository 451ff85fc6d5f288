/*
 * Overlay that inflates a given tutorial layout into itself and slides the view with id view3 so
 * its position across the screen matches a target view's horizontal centre.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.ui.main.MainActivity;

public class TutorialOverlayView extends ConstraintLayout {


    public TutorialOverlayView(Context context) {
        super(context);
        init(null);
    }

    public TutorialOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TutorialOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Nothing is read from attrs; the content is added only later, in setLayout.
     */
    private void init(AttributeSet attrs) {

    }

    /**
     * The target must already be laid out, or its screen location and width are 0. The context
     * must be a MainActivity for the window-width cast, and each call inflates the layout into
     * this view again.
     */
    public void setLayout(int layout, View targetView, int bottomPadding,int topPadding) {
        inflate(getContext(), layout, this);

        setPadding(0,topPadding,0,bottomPadding);

        int location[] = new int[2];
        targetView.getLocationOnScreen(location);

        float width = ((MainActivity) getContext()).getWindow().getDecorView().getWidth();
        float horizontalLocation = location[0];
        float verticalLocation = location[1];



        // Horizontal centre of the target view as a fraction of the window width
        float bias = (horizontalLocation + (targetView.getWidth()/2)) / width;
        ConstraintLayout overlay = findViewById(R.id.container);
        ConstraintSet constraintSet = new ConstraintSet();
        // The constraints are copied from the inflated container, changed only in view3's
        // horizontal bias, and then applied back.
        constraintSet.clone(overlay);
        constraintSet.setHorizontalBias(R.id.view3,bias);
        constraintSet.applyTo(overlay);
    }
}
