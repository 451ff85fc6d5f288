/*
 * Compound view that shows one avatar image with a verified badge. It keeps the position handed to
 * updateData and reports that position to a ProfileListener when the image is tapped. Every
 * constructor inflates the layout before wiring the click, because the handler is attached to the
 * image view found during inflation.
 */
package com.dorvaria.footapp.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvaria.footapp.R;

public class UserProfilView extends LinearLayout {

    private ImageView mImageView;
    private ImageView mVerified;
    private int mPosition;
    private ProfileListener mProfileListener;

    public UserProfilView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    public UserProfilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public UserProfilView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initView() {
        inflate(getContext(), R.layout.profile_view, this);

        mImageView = findViewById(R.id.image);
        mVerified = findViewById(R.id.verified);
    }

    public void updateData(Drawable drawable,boolean isVerified, int position) {
        // GONE rather than INVISIBLE, so an unverified avatar leaves no empty space where the
        // badge would be.
        mVerified.setVisibility(isVerified ? VISIBLE:GONE);
        mImageView.setImageDrawable(drawable);
        mPosition = position;
    }

    private void initEvent() {
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from the last updateData call. A listener must be set
                // before the first tap, since it is called without a null check.
                mProfileListener.onClick(mPosition);
            }
        });
    }

    public interface ProfileListener{
        void onClick(int position);
    }

    public void setProfileListener(ProfileListener profileListener) {
        this.mProfileListener = profileListener;
    }
}
