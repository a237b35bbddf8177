/*
 * Builds a horizontal, centred button from a label, an icon and a spinner created in code. The
 * attribute constructors first read XML values into the fields, and init() then copies those
 * fields into the child views once, so the fields act only as construction-time inputs. Afterwards
 * setShowProgress swaps which of the icon and spinner is visible, keeping one of them shown.
 */
package ir.norvovel.negarkhodro.Wg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.norvovel.negarkhodro.R;

public class ButtonTanin extends LinearLayout {
    public TextView txtLbl;
    public ProgressBar progressBar;
    public ImageView imgIcon;
    String text = "";
    int textSize = 14;
    int icons = R.mipmap.ic_launcher;
    int textColor = Color.BLACK;
    int tintIconColor = Color.WHITE;
    int progressColor = Color.WHITE;
    /**
     * Writing this public field directly changes no view, and only setShowProgress updates
     * visibility.
     */
    public boolean showProgress = false;

    public ButtonTanin(Context context) {
        super(context);
        init();
    }

    public ButtonTanin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init() builds the views, because init() copies the field
        // values into them once.
        init(attrs);
        init();
    }

    public ButtonTanin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        init();
    }

    private void init() {
        txtLbl = new TextView(getContext());
        imgIcon = new ImageView(getContext());
        progressBar = new ProgressBar(getContext());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon and spinner share this 30dp square, so swapping one for the other keeps the
        // row's width unchanged.
        LayoutParams iconParams = new LayoutParams(dp2px(30), dp2px(30));

        txtLbl.setLayoutParams(params);
        imgIcon.setLayoutParams(iconParams);
        progressBar.setLayoutParams(iconParams);

        txtLbl.setText(text);
        txtLbl.setTextColor(textColor);
        // setTextSize(float) treats the number as scaled pixels, so 14 means 14sp.
        txtLbl.setTextSize(textSize);
        // The font asset is loaded on every construction, and a missing file makes construction
        // throw.
        txtLbl.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/IRANSansMobile.ttf"));
        imgIcon.setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        imgIcon.setImageResource(icons);
        imgIcon.setColorFilter(tintIconColor);

        progressBar.setPadding(dp2px(3), dp2px(3), dp2px(3), dp2px(3));
        progressBar.setVisibility(GONE);
        // MULTIPLY with the default white leaves the spinner's colours as drawn, while other
        // colours scale its channels by their own.
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);

        if (showProgress) {
            imgIcon.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The addView order fixes placement: label first, then the icon or spinner.
        addView(txtLbl);
        addView(imgIcon);
        addView(progressBar);
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;

        if (showProgress) {
            imgIcon.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else {
            imgIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        }
    }

    private void init(AttributeSet attributeSet) {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.ButtonTanin, 0, 0);
        try {
            // getString returns null when btLabel is absent, so text can be null here.
            text = a.getString(R.styleable.ButtonTanin_btLabel);
            textColor = a.getColor(R.styleable.ButtonTanin_btLabelColor, Color.BLACK);
            tintIconColor = a.getColor(R.styleable.ButtonTanin_btIconTint, Color.WHITE);
            progressColor = a.getColor(R.styleable.ButtonTanin_btProgressColor, Color.WHITE);
            textSize = a.getInteger(R.styleable.ButtonTanin_btLabelSize, 14);
            showProgress = a.getBoolean(R.styleable.ButtonTanin_btProgress, false);
            icons = a.getResourceId(R.styleable.ButtonTanin_btIcon, R.mipmap.ic_launcher);
        } finally {
            // recycle in finally releases the TypedArray even if a read throws.
            a.recycle();
        }
    }

    /**
     * Scales by the measured horizontal dpi over 160 and rounds, so with an xdpi of 320, dp2px(30)
     * gives 30 × 2 = 60 px.
     */
    public int dp2px(int dp) {
        return Math.round(dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }
}
