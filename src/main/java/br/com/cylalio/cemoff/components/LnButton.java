/*
 * A LinearLayout that inflates a fixed button layout into itself and sets it up from XML
 * attributes, showing either an image or a text label. When the lnbImvSrc attribute names a
 * resource, the text view is hidden and the image gets its size, alignment and margins. Otherwise
 * the text gets its content, color, size, alignment and margins. Alignments are comma-separated
 * words where only "left" and "bottom" add rules, and margins are four comma-separated dp values
 * in left, top, right, bottom order. setText needs init to have run, and init is skipped in the
 * layout editor.
 */
package br.com.cylalio.cemoff.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Util;

public class LnButton extends LinearLayout {

    /**
     * Kept as a field so setText can change the label after construction; it stays null when init
     * is skipped.
     */
    TextView txv_text;

    public LnButton(Context context) {
        this(context, null);
    }

    public LnButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        // In the layout editor preview nothing is inflated or read from attributes.
        if (!this.isInEditMode()) {
            init(ctx, attrs);
        }
    }

    private void init(Context ctx, AttributeSet attrs) {
        TypedArray tArr = ctx.obtainStyledAttributes(attrs, R.styleable.optionsPrimaryButton, 0, 0);
        // A second array holding only lnbImvSrc, which is read back at index 0 below.
        TypedArray tBg = ctx.obtainStyledAttributes(attrs, new int[] { R.attr.lnbImvSrc });
        ImageView imv_img;
        int lnbTxvColor, lnbImvSrc, lnbImvHeight, lnbImvWidth;
        float lnbTxvSize;
        String lnbTxvText, lnbTxvAlign, lnbTxvMargin, lnbImvAlign, lnbImvMargin;

        LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view puts the layout's children under it, which is what lets
        // findViewById below find them.
        inflater.inflate(R.layout.button_default, this, true);

        lnbTxvText = tArr.getString(R.styleable.optionsPrimaryButton_lnbTxvText);
        lnbTxvColor = tArr.getColor(R.styleable.optionsPrimaryButton_lnbTxvColor, ContextCompat.getColor(ctx, R.color.white));
        // The 16dp default is converted to pixels here, and setTextSize below uses COMPLEX_UNIT_PX
        // so the size is not scaled a second time.
        lnbTxvSize = tArr.getDimension(R.styleable.optionsPrimaryButton_lnbTxvSize, Util.convertDpToPixels(16, ctx)); //px
        lnbTxvAlign = tArr.getString(R.styleable.optionsPrimaryButton_lnbTxvAlign); //Ex: left,bottom
        lnbTxvMargin = tArr.getString(R.styleable.optionsPrimaryButton_lnbTxvMargin); //[e,t,d,b]: Ex: 0,15,0,15

        lnbImvSrc = tBg.getResourceId(0, 0);
        // When the attribute is absent, WRAP_CONTENT passes through getDimension and the cast
        // unchanged, so the image keeps wrapping its content.
        lnbImvHeight = (int)tArr.getDimension(R.styleable.optionsPrimaryButton_lnbImvHeight, LayoutParams.WRAP_CONTENT);
        lnbImvWidth = (int)tArr.getDimension(R.styleable.optionsPrimaryButton_lnbImvWidth, LayoutParams.WRAP_CONTENT);
        lnbImvAlign = tArr.getString(R.styleable.optionsPrimaryButton_lnbTxvAlign); //Ex: left,bottom
        lnbImvMargin = tArr.getString(R.styleable.optionsPrimaryButton_lnbTxvMargin); //[e,t,d,b]: Ex: 0,15,0,15

        txv_text = findViewById(R.id.txv_button_default_text);
        imv_img = findViewById(R.id.imv_button_default_img);

        // 0 is the getResourceId default, meaning no image attribute was given.
        if (lnbImvSrc != 0) {
            txv_text.setVisibility(GONE);
            imv_img.setImageResource(lnbImvSrc);

            // The cast requires the image's parent in button_default to be a RelativeLayout.
            RelativeLayout.LayoutParams imvParams = (RelativeLayout.LayoutParams) imv_img.getLayoutParams();
            imvParams.height = lnbImvHeight;
            imvParams.width = lnbImvWidth;

            try {
                String[] aligns;

                if (lnbImvAlign != null) {
                    // For "left,bottom" both rules are added; any other word is ignored, and
                    // spaces are not trimmed, so "left, bottom" adds only the left rule.
                    aligns = lnbImvAlign.split(",");

                    for (String align : aligns) {
                        if (align.equals("left")) {
                            imvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else if (align.equals("bottom")) {
                            imvParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                    }
                }

                if (lnbImvMargin != null) {
                    String[] margins;

                    // For "0,15,0,15" each part is converted from dp to pixels. Fewer than four
                    // parts or a non-number throws, and the catch below skips the margins while
                    // keeping the alignment rules already added.
                    margins = lnbImvMargin.split(",");

                    int imvAlignLeft = Util.convertDpToPixels(Integer.parseInt(margins[0]), ctx);
                    int imvAlignTop = Util.convertDpToPixels(Integer.parseInt(margins[1]), ctx);
                    int imvAlignRight = Util.convertDpToPixels(Integer.parseInt(margins[2]), ctx);
                    int imvAlignBottom = Util.convertDpToPixels(Integer.parseInt(margins[3]), ctx);

                    imvParams.setMargins(imvAlignLeft, imvAlignTop, imvAlignRight, imvAlignBottom);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reassigning the params makes the new size, rules and margins take effect even after
            // a parsing failure.
            imv_img.setLayoutParams(imvParams);
        } else {
            // Without a text attribute the label keeps the text from the layout.
            if (lnbTxvText != null) {
                txv_text.setText(lnbTxvText);
            }

            txv_text.setTextColor(lnbTxvColor);
            txv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, lnbTxvSize);

            RelativeLayout.LayoutParams txvRParams = (RelativeLayout.LayoutParams) txv_text.getLayoutParams();

            try {
                String[] aligns;

                if (lnbTxvAlign != null) {
                    aligns = lnbTxvAlign.split(",");

                    for (String align : aligns) {
                        if (align.equals("left")) {
                            txvRParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else if (align.equals("bottom")) {
                            txvRParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                    }
                }

                if (lnbTxvMargin != null) {
                    String[] margins;

                    margins = lnbTxvMargin.split(",");

                    int txvAlignLeft = Util.convertDpToPixels(Integer.parseInt(margins[0]), ctx);
                    int txvAlignTop = Util.convertDpToPixels(Integer.parseInt(margins[1]), ctx);
                    int txvAlignRight = Util.convertDpToPixels(Integer.parseInt(margins[2]), ctx);
                    int txvAlignBottom = Util.convertDpToPixels(Integer.parseInt(margins[3]), ctx);

                    txvRParams.setMargins(txvAlignLeft, txvAlignTop, txvAlignRight, txvAlignBottom);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both arrays are recycled only after every attribute has been read.
        tArr.recycle();
        tBg.recycle();
    }

    public void setText(String s) {
        txv_text.setText(s);
    }
}
