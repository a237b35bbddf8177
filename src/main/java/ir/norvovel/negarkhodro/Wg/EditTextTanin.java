/*
 * Builds a text field row: a horizontal layout holding a clear button, an EditText and an icon,
 * each styled from XML attributes. The attribute constructors first copy the styled values into
 * the fields through init(AttributeSet), and then init() reads those fields once to create and
 * configure the three child views, so changing the fields after construction has no effect. A text
 * watcher shows the clear button while the field holds text, and tapping the button empties the
 * field. Callers reach the children through the public imgIcons, imgClose and edtNote fields.
 */
package ir.norvovel.negarkhodro.Wg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.norvovel.negarkhodro.R;

public class EditTextTanin extends LinearLayout {

    /**
     * These are the defaults the one-argument constructor uses; the attribute constructors
     * overwrite them from XML before init() runs. text, hint and digits become null when their
     * attributes are absent, because getString returns null in that case.
     */
    String text = "", hint = "", digits = "";
    int icons = R.mipmap.ic_launcher;
    boolean showIcon = true;
    boolean showClose = true;
    int textSize = 14;
    int textMaxLenght = 50;
    int widthIcon=50;
    int textColor = Color.BLACK, hintColor = Color.BLACK;
    int tintIconColor=Color.WHITE;
    int tintCloseColor=Color.WHITE;
    int bgIcon= R.drawable.ic_null;
    int bgClose= R.drawable.ic_null;
    /**
     * gravity selects 0 centred, 1 left or 2 right, and inputType selects 0 text, 1 password, 2
     * phone, 3 email or 4 multi-line. Any other value skips the matching switch and leaves the
     * EditText's own setting in place.
     */
    int gravity=0;
    int inputType=0;
    public ImageView imgIcons;
    public ImageView imgClose;
    public EditText edtNote;

    public EditTextTanin(Context context) {
        super(context);
        init();

    }

    public EditTextTanin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be loaded before init(), because init() reads the fields to build the
        // children.
        init(attrs);
        init();
    }

    public EditTextTanin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        init();

    }

    private void init() {

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        imgIcons = new ImageView(getContext());
        imgClose = new ImageView(getContext());
        edtNote = new EditText(getContext());
        // The field takes weight 1, so it fills whatever width the two images leave. Both images
        // share one params object that is widthIcon dp wide.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        LayoutParams lpIcon = new LayoutParams(dp2px(widthIcon), ViewGroup.LayoutParams.MATCH_PARENT);
        edtNote.setLayoutParams(lp);
        imgClose.setLayoutParams(lpIcon);
        imgIcons.setLayoutParams(lpIcon);
        edtNote.setPadding(dp2px(10), dp2px(0), dp2px(10), dp2px(0));
        edtNote.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Fonts/IRANSansMobile.ttf"));
        // Text is set before the watcher is added, so preset text from XML does not show the clear
        // button until the user edits the field.
        edtNote.setText(text);
        edtNote.setTextColor(textColor);
        edtNote.setTextSize(textSize);

        edtNote.setHint(hint);
        edtNote.setHintTextColor(hintColor);
        edtNote.setBackgroundColor(Color.TRANSPARENT);
        // Replacing the filter array caps input at textMaxLenght characters, 50 by default, and
        // typed or pasted text beyond that is cut off.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(textMaxLenght);
        edtNote.setFilters(fArray);
        switch (inputType){
            case 0:
                edtNote.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case 1:
                edtNote.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Moves the cursor to the end of any preset text.
                edtNote.setSelection(edtNote.getText().length());
                break;
            case 2:
                edtNote.setInputType(InputType.TYPE_CLASS_PHONE);
                // For phone input this sets signed, non-decimal digits, unless a digits string
                // is given (below).
                edtNote.setKeyListener(DigitsKeyListener.getInstance(false,true));
                break;
            case 3:
                edtNote.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 4:
                edtNote.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                break;
        }
        // A non-empty digits string limits typing to those characters. It is set after the input
        // type, whose setInputType would replace it, and keeps that input type.
        if(digits!=null&&!digits.equals("")) {
            int type = edtNote.getInputType();
            edtNote.setKeyListener(DigitsKeyListener.getInstance(digits));
            edtNote.setRawInputType(type);
        }
        // Multi-line fields anchor their text to the top so that new lines grow downward, while
        // single-line fields are centred vertically.
        if(inputType==4) {
            switch (gravity){
                case 0:
                    edtNote.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
                    break;
                case 1:
                    edtNote.setGravity(Gravity.TOP|Gravity.LEFT);
                    break;
                case 2:
                    edtNote.setGravity(Gravity.TOP|Gravity.RIGHT);
                    break;
            }
        }
        else {
            switch (gravity) {
                case 0:
                    edtNote.setGravity(Gravity.CENTER);
                    break;
                case 1:
                    edtNote.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                    break;
                case 2:
                    edtNote.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                    break;
            }
        }
        imgIcons.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        imgClose.setPadding(dp2px(8), dp2px(8), dp2px(8), dp2px(8));
        imgIcons.setImageResource(icons);
        imgIcons.setColorFilter(tintIconColor);
        imgClose.setColorFilter(tintCloseColor);
        imgClose.setImageResource(R.drawable.ic_close_);
        imgIcons.setBackgroundResource(bgIcon);
        imgClose.setBackgroundResource(bgClose);
        // The clear button always starts hidden and appears only through the text watcher.
        imgClose.setVisibility(GONE);
        if (showIcon) imgIcons.setVisibility(VISIBLE);
        else imgIcons.setVisibility(GONE);

        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged with length 0.
                edtNote.setText("");
                imgClose.setVisibility(GONE);
            }
        });
        edtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With showClose false, the button never becomes visible.
                if (showClose) {
                    if (s.length() == 0) imgClose.setVisibility(GONE);
                    else imgClose.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Children are added in this order, so the clear button comes first in the row and the
        // icon last.
        addView(imgClose);
        addView(edtNote);
        addView(imgIcons);
    }

    private void init(AttributeSet attrs) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.EditTextTanin, 0, 0);
        // Defaults for the non-string attributes repeat the field initializers, so a missing
        // attribute gives the same value as the one-argument constructor. The finally block
        // recycles the TypedArray even if a read throws.
        try {
            text = typedArray.getString(R.styleable.EditTextTanin_etText);
            hint = typedArray.getString(R.styleable.EditTextTanin_etHint);
            digits = typedArray.getString(R.styleable.EditTextTanin_etDigits);
            icons = typedArray.getResourceId(R.styleable.EditTextTanin_etIcon, R.mipmap.ic_launcher);
            showIcon = typedArray.getBoolean(R.styleable.EditTextTanin_etShowIcon, true);
            textColor = typedArray.getColor(R.styleable.EditTextTanin_etTextColor, Color.BLACK);
            hintColor = typedArray.getColor(R.styleable.EditTextTanin_etHintColor, Color.BLACK);
            showClose = typedArray.getBoolean(R.styleable.EditTextTanin_etShowClose, true);
            textSize = typedArray.getInteger(R.styleable.EditTextTanin_etTextSize, 14);
            textMaxLenght = typedArray.getInteger(R.styleable.EditTextTanin_etTextMaxLength, 50);
            bgIcon = typedArray.getResourceId(R.styleable.EditTextTanin_etBgIcon, R.drawable.ic_null);
            bgClose = typedArray.getResourceId(R.styleable.EditTextTanin_etBgClose, R.drawable.ic_null);
            gravity=typedArray.getInteger(R.styleable.EditTextTanin_etGravity,0);
            inputType=typedArray.getInteger(R.styleable.EditTextTanin_etInputType,0);
            tintIconColor = typedArray.getColor(R.styleable.EditTextTanin_etTintIcon, Color.WHITE);
            tintCloseColor = typedArray.getColor(R.styleable.EditTextTanin_etTintClose, Color.WHITE);
            widthIcon = typedArray.getInteger(R.styleable.EditTextTanin_etWidthIcon, 50);
        } finally {
            typedArray.recycle();
        }
    }

    public int dp2px(int dp) {
        // Scales by the screen's horizontal physical dpi over 160 (DENSITY_DEFAULT). For example,
        // 50 dp at an xdpi of 320 gives 100 px, and at an xdpi of 401.5 gives Math.round(125.47) =
        // 125 px.
        return Math.round((dp * (getContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT)));
    }
}
