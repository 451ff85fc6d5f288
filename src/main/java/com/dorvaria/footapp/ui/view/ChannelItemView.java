/*
 * Compound row that inflates a four-column layout and shows one Frequency's position, frequency,
 * symbol rate and encryption value as text. The constructors find the four text views, and
 * updateData then fills them. updateData styles the whole row red and bold when the encryption
 * value is 0, and uses the emoji_black color at normal weight otherwise.
 */
package com.dorvaria.footapp.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvaria.footapp.R;
import com.dorvaria.footapp.model.Frequency;

public class ChannelItemView extends LinearLayout {

    private TextView mPositionTextView;
    private TextView mFrequencyTextView;
    private TextView mSymbolTextView;
    private TextView mEncryptionTextView;

    public ChannelItemView(Context context) {
        super(context);

        initView();
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ChannelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflates into this view itself, so the four text views become its children and can be looked
     * up right away.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.frequency_item, this);

        mPositionTextView = findViewById(R.id.position);
        mFrequencyTextView = findViewById(R.id.frequency);
        mSymbolTextView = findViewById(R.id.symbol);
        mEncryptionTextView = findViewById(R.id.encryption);
    }

    public void updateData(Frequency frequency) {
        // Concatenating with "" turns each value into text; passing a bare int to setText would be
        // read as a string resource id instead.
        mPositionTextView.setText(frequency.getPosition() + "");
        mFrequencyTextView.setText(frequency.getFrequency() + "");
        mSymbolTextView.setText(frequency.getSymbol_rate() + "");
        mEncryptionTextView.setText(frequency.getEncryption() + "");
        // Both branches set every view's color and weight, so a reused row never keeps the style
        // of the frequency it showed before.
        if (frequency.getEncryption() == 0) {
            mEncryptionTextView.setTextColor(Color.RED);
            mSymbolTextView.setTextColor(Color.RED);
            mFrequencyTextView.setTextColor(Color.RED);
            mPositionTextView.setTextColor(Color.RED);
            mEncryptionTextView.setTypeface(null, Typeface.BOLD);
            mSymbolTextView.setTypeface(null, Typeface.BOLD);
            mFrequencyTextView.setTypeface(null, Typeface.BOLD);
            mPositionTextView.setTypeface(null, Typeface.BOLD);
        } else {
            mEncryptionTextView.setTypeface(null, Typeface.NORMAL);
            mEncryptionTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mSymbolTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mFrequencyTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mPositionTextView.setTextColor(getResources().getColor(R.color.emoji_black));
            mEncryptionTextView.setTypeface(null, Typeface.NORMAL);
            mSymbolTextView.setTypeface(null, Typeface.NORMAL);
            mFrequencyTextView.setTypeface(null, Typeface.NORMAL);
            mPositionTextView.setTypeface(null, Typeface.NORMAL);
        }

    }
}
