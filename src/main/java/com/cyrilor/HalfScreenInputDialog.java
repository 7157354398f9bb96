/*
 * A full-screen translucent dialog showing one row made of a text field and confirm and cancel
 * buttons. Each outcome is reported through KYPlatform callbacks: every text edit, a commit by IME
 * action or the confirm button, a cancel, or a touch on the dialog surface that no widget
 * consumed. onCreate builds the row in code, turns the input mode, flag and return-type codes into
 * Android input types and IME options, then shows the keyboard after a short delay. Every path
 * that closes the dialog hides the keyboard before dismiss().
 */
package com.cyrilor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrelia.KYPlatform;

import java.util.ArrayList;

public class HalfScreenInputDialog extends Dialog {
    public HalfScreenInputDialog(Context context,String title, String message,int inputMode, int inputFlag,
                                 int returnType, int maxLength,int posx,int posy,int size,int width,int height) {
        // Translucent full-screen theme with no title, so the single row sits over the caller's
        // content and the rest of the window stays see-through.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Height is at least five times the font size; e.g. size 30, height 100 gives 150, while
        // size 10, height 100 keeps 100.
        int checkIntHeight=(size*5> height)?size*5:height;
        this.mTitle = title;
        this.mMessage = message;
        this.mInputMode = inputMode;
        this.mInputFlag = inputFlag;
        this.mReturnType = returnType;
        this.mMaxLength = maxLength;
        this.mPosx = posx;
        this.mPosy=posy;
        this.mFontsize=size;
        this.mWidth=width;
        this.mHeight=checkIntHeight ;
    }
    /**
     * Input mode codes accepted by SetInputModeConstraints.
     */
    private final int kEditBoxInputModeAny = 0;
    private final int kEditBoxInputModeEmailAddr = 1;
    private final int kEditBoxInputModeNumeric = 2;
    private final int kEditBoxInputModePhoneNumber = 3;
    private final int kEditBoxInputModeUrl = 4;
    private final int kEditBoxInputModeDecimal = 5;
    private final int kEditBoxInputModeSingleLine = 6;

    /**
     * Input flag codes accepted by SetInputFlagConstraints; each picks a single flag, so they
     * cannot be combined.
     */
    private final int kEditBoxInputFlagPassword = 0;
    private final int kEditBoxInputFlagSensitive = 1;
    private final int kEditBoxInputFlagInitialCapsWord = 2;
    private final int kEditBoxInputFlagInitialCapsSentence = 3;
    private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;

    /**
     * Return key codes accepted by SetInputImeOptions.
     */
    private final int kKeyboardReturnTypeDefault = 0;
    private final int kKeyboardReturnTypeDone = 1;
    private final int kKeyboardReturnTypeSend = 2;
    private final int kKeyboardReturnTypeSearch = 3;
    private final int kKeyboardReturnTypeGo = 4;
    /**
     * Parameter bundle passed inside a Message so the dialog can be created on the handler's
     * thread.
     */
    public static class EditBoxMessage{
        public EditBoxMessage(Activity activity,String content, int inputMode, int inputFlag,
                              int returnType, int maxLength,int posx,int posy,int size,int width,int height){
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
            this.posx=posx;
            this.posy=posy;
            this.size=size;
            this.width=width;
            this.height=height;
            // Building a message also replaces the static activity reference shared by every
            // dialog instance.
            HalfScreenInputDialog.mActivity = activity;
        }

        public String content;
        public int inputMode;
        public int width;
        public int height;
        public int inputFlag;
        public int returnType;
        public int size;
        public int maxLength;
        public int posx;
        public int posy;
    }
    private static Activity mActivity;

    private int mInputModeConstraints;
    private int mInputFlagConstraints;
    private boolean mIsMultiline;
    /**
     * Display size captured in onCreate; resizeEditText and the layout listener compare against
     * it.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private boolean mIsSoftKeyboardShowing;
    private android.view.ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    private String mTitle;
    private String mMessage;
    private int mInputMode;
    private int mReturnType;
    private int mMaxLength;
    private int mInputFlag;
    private int mPosx;
    private int mPosy;
    private int mFontsize;
    private int mWidth;
    private int mHeight;
    /**
     * Created in onCreate, so add and remove must not be called before the dialog has been
     * created.
     */
    private ArrayList<OnSoftKeyboardStateChangedListener>
            mKeyboardStateListeners;

    public static interface OnSoftKeyboardStateChangedListener {

        void OnSoftKeyboardStateChanged(boolean isSoftKeyboardShow,
                                        int softKeyboardHeightInPixel);
    }

    // UI panel and its widgets in key board
    private EditText mInputEditText;
    private Button btnDone;
    private Button btnCancel;
    /**
     * Labels are read only in onCreate, so the setters affect only a dialog that has not yet been
     * created.
     */
    private String btnDoneText="确认";
    private String btnCancelText="取消";
    private LinearLayout.LayoutParams layoutParams = null;


	/*
	* 监听输入框内容
	* */
    private void AddInputEditListener() {
        // Registered after onCreate has set the initial message, so that starting text is not
        // reported as a change.
        mInputEditText.addTextChangedListener(new TextWatcher() {
                                                  @Override
                                                  public void afterTextChanged(Editable editable) {

                                                  }

                                                  @Override
                                                  public void beforeTextChanged(CharSequence sequence, int start,
                                                                                int count, int after) {

                                                  }

                                                  // Each change sends the whole current text rather
                                                  // than a delta; an emptied field sends an empty
                                                  // string.
                                                  @Override
                                                  public void onTextChanged(CharSequence sequence, int start, int before,
                                                                            int count) {
                                                      //InputMessageTextChanged
                                                      KYPlatform.callback(KYPlatform.CALL_INPUTMESSAGE, sequence.toString());
                                                      Log.d("###InputMessageTextChanged:",sequence.length()+"");
                                                  }
                                              }
        );

        mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Returning true consumes the action so the IME does not handle it again; the keyboard
            // is hidden before dismiss while the field still has a window token.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                Log.i("FNSDKUnity", "key"+actionId+" ");
                // any IME action commits; a plain Enter key commits on key down
                if (actionId != EditorInfo.IME_NULL
                        || (event != null &&	event.getAction() == KeyEvent.ACTION_DOWN )) {

                    KYPlatform.callback(KYPlatform.CALL_COMMITINPUT, mInputEditText.getText().toString());
                    Log.d("###CommitInput:",mInputEditText.length()+"");
                    ret = true;
                    closeKeyboard();
                    dismiss();
                }

                return ret;
            }
        });
    }

    /**
     * An unknown code leaves mInputModeConstraints at its previous value, which is 0 on first use.
     */
    private void SetInputModeConstraints(int inputMode) {
        switch (inputMode) {
            case kEditBoxInputModeAny:
                // The Any mode adds multi-line to the text class.
                mInputModeConstraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;
            case kEditBoxInputModeNumeric:
                mInputModeConstraints = InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case kEditBoxInputModeDecimal:
                mInputModeConstraints = InputType.TYPE_CLASS_NUMBER
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL
                        | InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
            case kEditBoxInputModePhoneNumber:
                mInputModeConstraints = InputType.TYPE_CLASS_PHONE;
                break;
            case kEditBoxInputModeEmailAddr:
                mInputModeConstraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case kEditBoxInputModeUrl:
                mInputModeConstraints = InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_URI;
                break;
            case kEditBoxInputModeSingleLine:
                mInputModeConstraints = InputType.TYPE_CLASS_TEXT;
                break;
            default:
                break;
        }

    }

    /**
     * Password sets a full class plus variation, and the other codes set only a flag; the result
     * is ORed with the mode value in onCreate.
     */
    private void SetInputFlagConstraints(int inputFlag) {
        switch (inputFlag) {
            case kEditBoxInputFlagPassword:
                mInputFlagConstraints = InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT;
                break;
            case kEditBoxInputFlagInitialCapsWord:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                break;
            case kEditBoxInputFlagInitialCapsSentence:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
            case kEditBoxInputFlagInitialCapsAllCharacters:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                break;
            case kEditBoxInputFlagSensitive:
                mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                break;
            default:
                break;
        }

    }

    /**
     * Each code ORs an action into the options already set, which already include
     * IME_FLAG_NO_EXTRACT_UI; Default and Send both produce IME_ACTION_SEND.
     */
    private void SetInputImeOptions(int returnType) {
        int imeOptions = mInputEditText.getImeOptions();
        switch (returnType) {
            case kKeyboardReturnTypeDefault:
                mInputEditText.setImeOptions(imeOptions
                        | EditorInfo.IME_ACTION_SEND);
                break;
            case kKeyboardReturnTypeDone:
                mInputEditText
                        .setImeOptions(imeOptions | EditorInfo.IME_ACTION_DONE);
                break;
            case kKeyboardReturnTypeSend:
                mInputEditText.setImeOptions(imeOptions
                        | EditorInfo.IME_ACTION_SEND);
                break;
            case kKeyboardReturnTypeSearch:
                mInputEditText.setImeOptions(imeOptions
                        | EditorInfo.IME_ACTION_SEARCH);
                break;
            case kKeyboardReturnTypeGo:
                mInputEditText.setImeOptions(imeOptions
                        | EditorInfo.IME_ACTION_GO);
                break;
            default:
                mInputEditText.setImeOptions(imeOptions
                        | EditorInfo.IME_ACTION_NONE);
                break;
        }

    }


    /**
     * Runs from the delayed task. It resizes only when the display size differs from the one
     * captured in onCreate, as after a rotation, and then makes the field the full new width and
     * one ninth of the new height.
     */
    private void resizeEditText() {
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        if (mScreenWidth != metrics.widthPixels
                || mScreenHeight != metrics.heightPixels) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInputEditText
                    .getLayoutParams();
            layoutParams.width = metrics.widthPixels;
            layoutParams.height = metrics.heightPixels / 9;
            mInputEditText.setLayoutParams(layoutParams);
        }

    }


    public void setbtnCancelText(String str) {
        btnCancelText=str;
    }

    public void btnDoneText(String str) {
        btnDoneText=str;
    }

    /**
     * Hides the keyboard using the field's window token.
     */
    private void closeKeyboard() {
        InputMethodManager InputMgr = (InputMethodManager) this
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMgr.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);

    }

    /**
     * Needs the field attached and focused to take effect, which is why onCreate calls it from a
     * delayed task after requestFocus.
     */
    private void openKeyboard() {
        InputMethodManager InputMgr = (InputMethodManager) this
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMgr.showSoftInput(mInputEditText, 0);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        // The display metrics give the row's width and height and the reference size used by the
        // layout listener.
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        // Sizes for a 1080-pixel-wide screen: buttons 1080/9 = 120 each, field 1080 - 240 - 20 =
        // 820, and the two 10-pixel button margins bring the total to exactly 1080.
        int Defulat_W=mScreenWidth;
        int Defulat_btnW=Defulat_W/9;
        int width=Defulat_W-Defulat_W*2/9-20;
        // Row height is one ninth of the screen height, e.g. 1920 / 9 = 213.
        int height=mScreenHeight / 9;

        super.onCreate(savedInstanceState);

        // begin layout - all layout parameters are specified in code here
        LinearLayout mContentLinearLayout;
        mContentLinearLayout = new LinearLayout(getContext());
        mContentLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,height);

        // text input box
        mInputEditText = new EditText(this.getContext());
        LinearLayout.LayoutParams inputEditLayoutParams = new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParamsConfirm = new LinearLayout.LayoutParams(
                Defulat_btnW, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsConfirm.setMargins(10, 0, 0, 0);
        LinearLayout.LayoutParams layoutParamsCancel = new LinearLayout.LayoutParams(
                Defulat_btnW, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsCancel.setMargins(10, 0, 0, 0);
        // Fixed 20dp text size; the font size passed to the constructor only affects mHeight.
        mInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        mInputEditText.setSingleLine();

        // Confirm sends the current text as a commit, the same as an IME action.
        btnDone = new Button(getContext());
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KYPlatform.callback(KYPlatform.CALL_COMMITINPUT, mInputEditText.getText().toString());
                Log.d("###CommitInput:","###确认按钮："+mInputEditText.length());
                closeKeyboard();
                dismiss();
            }
        });
        btnDone.setText(btnDoneText);

        // Cancel always sends an empty string, whatever has been typed.
        btnCancel = new Button(getContext());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KYPlatform.callback(KYPlatform.CALL_CANCELINPUT, "");
                Log.d("###CanelInput:","###取消按钮点击");
                closeKeyboard();
                dismiss();
            }
        });
        btnCancel.setText(btnCancelText);


        mContentLinearLayout.addView(mInputEditText, inputEditLayoutParams);
        mContentLinearLayout.addView(btnDone, layoutParamsConfirm);
        mContentLinearLayout.addView(btnCancel, layoutParamsCancel);
        setContentView(mContentLinearLayout, layoutParams);



        // setup the input box with all the input parameters
        mInputEditText.setTextColor(Color.BLACK);
        mInputEditText.setText(mMessage);
        int methodOptions = mInputEditText.getImeOptions();
        // IME_FLAG_NO_EXTRACT_UI keeps landscape keyboards from covering the screen with their own
        // full-screen edit box.
        mInputEditText.setImeOptions(methodOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mInputEditText.getImeOptions();

        // mInputFlagConstraints still holds its earlier value here (0 on first creation), so the
        // second setInputType below is the one that combines both. Mode 6 with flag 1 gives
        // TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_NO_SUGGESTIONS.
        SetInputModeConstraints(mInputMode);
        mInputEditText.setInputType(mInputModeConstraints
                | mInputFlagConstraints);
        SetInputFlagConstraints(mInputFlag);
        mInputEditText.setInputType(mInputFlagConstraints
                | mInputModeConstraints);
        // A max length of 0 or less leaves the text unlimited.
        SetInputImeOptions(mReturnType);
        // text length limitation
        if (mMaxLength > 0)
            mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    mMaxLength) });

        // popup the keyboard
        new Handler().postDelayed(new Runnable() {
            // Runs 200 ms later on the creating thread's looper: it focuses the field, puts the
            // caret after the preset text, adjusts the size, then opens the keyboard.
            @Override
            public void run() {
                mInputEditText.requestFocus();
                mInputEditText.setSelection(mInputEditText.length());//set new location
                resizeEditText();

                openKeyboard();
            }
        }, 200);

        AddInputEditListener();

        mIsSoftKeyboardShowing = false;
        mKeyboardStateListeners = new ArrayList<OnSoftKeyboardStateChangedListener>();
        // Compares the visible window frame with the screen height from onCreate and only logs the
        // difference; e.g. screen 1920 with a visible frame of 1100 logs 820.
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // r will be populated with the coordinates of your view that
                // area still visible.
                HalfScreenInputDialog.this.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(r);

                int heightDiff = mScreenHeight - (r.bottom - r.top);

                if (heightDiff != 0){
                    Log.d("###CommitInput:","###keyBoardShow height："+String.valueOf(mScreenHeight - (r.bottom - r.top)));
                }
            }
        };

        // The listener is added to the decor view and is not removed in the code here.
        HalfScreenInputDialog.this.getWindow().getDecorView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(mLayoutChangeListener);
    }


    public void removeSoftKeyboardChangedListener(
            OnSoftKeyboardStateChangedListener listener) {
        if (listener != null)
            mKeyboardStateListeners.remove(listener);
    }

    /**
     * Receives touch events that no view in the dialog consumed, so a touch outside the row closes
     * the dialog. That touch is reported as a click rather than a cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels and sent as x_y; e.g. 120.7, 300.2 becomes
        // "120_300".
        int xx=(int)event.getX();
        int yy=(int)event.getY();
        Log.i("FNSDKUnity", "pos x:"+xx+", y:"+yy);

        closeKeyboard();
        dismiss();
        KYPlatform.callback(KYPlatform.CALL_ONINPUTCLICK, xx+"_"+yy);
        Log.d("###OnInputClick(xy):",xx+"_"+yy);

        // The dialog is already dismissed here, and whatever the superclass returns is passed on.
        return super.onTouchEvent(event);
    }

    public void addSoftKeyboardChangedListener(
            OnSoftKeyboardStateChangedListener listener) {
        if (listener != null)
            mKeyboardStateListeners.add(listener);
    }
}
