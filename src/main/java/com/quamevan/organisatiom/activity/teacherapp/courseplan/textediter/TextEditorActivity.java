/*
 * Hosts a RichEditor HTML editor whose toolbar image buttons all go to one onClick switch, which
 * maps each view id to a formatting call. When the launching intent has isEdit set, the editor
 * starts from the htmlValues extra; otherwise it starts empty with a placeholder. The Done button
 * and the toolbar save text both call finishWithResult, which returns the current HTML under
 * htmlContents with RESULT_OK and passes the caller's path extra back unchanged. The text-colour
 * dialog stores a colour name in defaultSelectedColor, and getSelectedColor turns that name into
 * an ARGB int. initView must run before any editor call, because it assigns every view field.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.textediter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;

import jp.wasabeef.richeditor.RichEditor;

public class TextEditorActivity extends AppCompatActivity implements View.OnClickListener {
    private RichEditor mEditor;
    private TextView mPreview;
    private ImageButton undo, redo, bold, italic, underline, h1, h2, h3, h4, h5, h6, indent,
            outDent, alignLeft, alignCenter, alignRight, insertImage,
            insertLink, insertBullets, insertNumbers, textColor, textBackground, strikeThrough,
            superscript, subscript;
    /**
     * These are opaque ARGB swatch values (the top byte 0xff is full alpha), and getSelectedColor
     * is the only method that reads them.
     */
    private int bluePickerColor = 0xff0066ff;
    private int brownPickerColor = 0xffaf593e;
    private int greenPickerColor = 0xff01a368;
    private int orangePickerColor = 0xffff861f;
    private int redPickerColor = 0xffed0a3f;
    private int redOrangePickerColor = 0xffff3f34;
    private int skyBluePickerColor = 0xff76d7ea;
    private int violetPickerColor = 0xff8359a3;
    private int yellowPickerColor = 0xfffbe870;
    private int yellowGreenPickerColor = 0xffc5e17a;
    private int grayPickerColor = 0xffd0d0d0;
    private int blackPickerColor = 0xff000000;
    /**
     * Each press of the text-colour button flips this flag, but the applied colour does not depend
     * on it.
     */
    private boolean isChangedColor;
    /**
     * This flag picks the next background: false applies yellow, true applies transparent, and
     * each press flips it.
     */
    private boolean isChangedBackgroundColor;
    private TextView saveOnToolbar;
    private Toolbar toolbar;
    private TextView title;
    /**
     * This is read from the isEdit extra in onCreate and chooses between a blank editor and
     * prefilled HTML.
     */
    private boolean isEditAction = false;
    private ImageButton selectedImageView;
    /**
     * This holds a colour name key, not a colour value; it starts at "Red", swatch taps in the
     * colour dialog overwrite it, and getSelectedColor maps it to an int.
     */
    private String defaultSelectedColor = "Red";
    /**
     * Nothing shown reads or writes this background counterpart.
     */
    private String defaultSelectedBackgroundColor = "Red";
    /**
     * After initView this holds bold, italic and underline, in that order.
     */
    ArrayList<ImageButton> imageButtons = new ArrayList<ImageButton>();
    /**
     * clearSelectedAction reads this as codes: "1" for bold, "2" for italic, "3" for underline.
     */
    ArrayList<String> imageButtonsSelected = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        // If the extra is missing, the default is false, so the editor opens blank.
        isEditAction = getIntent().getBooleanExtra("isEdit", false);
        // This must come before the mEditor calls below, because mEditor stays null until initView
        // assigns it.
        initView();

        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setPadding(10, 10, 10, 10);

        // A new document gets black text and a placeholder; an edit loads the passed HTML and
        // takes focus instead. The edit path sets no placeholder.
        if (!isEditAction) {
            mEditor.setEditorFontColor(Color.BLACK);
            mEditor.setPlaceholder(getString(R.string.insert_text_here));
        } else {
            mEditor.setHtml(getIntent().getStringExtra("htmlValues"));
            mEditor.focusEditor();
        }

        // Every change copies the editor's current contents into the preview TextView as raw text.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });

        // Both save controls go through finishWithResult, so the returned extras are the same
        // whichever one is pressed.
        findViewById(R.id.buttonDone).setOnClickListener(view -> finishWithResult(mEditor.getHtml()));
        saveOnToolbar.setOnClickListener(view -> finishWithResult(mEditor.getHtml()));

        // This asks the page whether bold is active. The answer arrives later on the callback and
        // is only logged, so nothing in the UI depends on it.
        mEditor.evaluateJavascript("javascript: document.queryCommandState('bold')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("TAG", "onReceive");
                        Log.i("TAG", "Received: " + value);
                    }
                });
    }

    /**
     * Looks up the views and sets this activity as click listener on the editor and on each
     * assigned toolbar button, then configures the action bar and status bar.
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        saveOnToolbar = (TextView) findViewById(R.id.tvRightToolbar);

        mEditor = (RichEditor) findViewById(R.id.editor);
        mPreview = (TextView) findViewById(R.id.preview);
        mEditor.setOnClickListener(this);
        undo = (ImageButton) findViewById(R.id.action_undo);
        undo.setOnClickListener(this);
        redo = (ImageButton) findViewById(R.id.action_redo);
        redo.setOnClickListener(this);
        bold = (ImageButton) findViewById(R.id.action_bold);
        bold.setOnClickListener(this);
        italic = (ImageButton) findViewById(R.id.action_italic);
        italic.setOnClickListener(this);
        underline = (ImageButton) findViewById(R.id.action_underline);
        underline.setOnClickListener(this);
        h1 = (ImageButton) findViewById(R.id.action_heading1);
        h1.setOnClickListener(this);
        h2 = (ImageButton) findViewById(R.id.action_heading2);
        h2.setOnClickListener(this);
        h3 = (ImageButton) findViewById(R.id.action_heading3);
        h3.setOnClickListener(this);
        h4 = (ImageButton) findViewById(R.id.action_heading4);
        h4.setOnClickListener(this);
        h5 = (ImageButton) findViewById(R.id.action_heading5);
        h5.setOnClickListener(this);
        h6 = (ImageButton) findViewById(R.id.action_heading6);
        h6.setOnClickListener(this);
        indent = (ImageButton) findViewById(R.id.action_indent);
        indent.setOnClickListener(this);
        outDent = (ImageButton) findViewById(R.id.action_outdent);
        outDent.setOnClickListener(this);
        alignLeft = (ImageButton) findViewById(R.id.action_align_left);
        alignLeft.setOnClickListener(this);
        alignCenter = (ImageButton) findViewById(R.id.action_align_center);
        alignCenter.setOnClickListener(this);
        alignRight = (ImageButton) findViewById(R.id.action_align_right);
        alignRight.setOnClickListener(this);
        insertBullets = (ImageButton) findViewById(R.id.action_insert_bullets);
        insertBullets.setOnClickListener(this);
        insertNumbers = (ImageButton) findViewById(R.id.action_insert_numbers);
        insertNumbers.setOnClickListener(this);

        // getSupportActionBar is only called after setSupportActionBar, so it returns this
        // toolbar.
        toolbar.setPadding(0, 0, 30, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(R.string.editor);


        Window window = this.getWindow();
        // setStatusBarColor exists from API 21 onward, so older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        imageButtons.add(bold);
        imageButtons.add(italic);
        imageButtons.add(underline);
    }

    /**
     * Empties the placeholder and puts focus back into the editor.
     */
    private void clearPlaceHolder() {
        mEditor.setPlaceholder("");
        mEditor.focusEditor();
    }

    /**
     * Each case applies its command to the editor's current selection or caret. Ids with no case
     * fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_undo:
                mEditor.undo();
                break;

            case R.id.action_redo:
                mEditor.redo();
                break;

            case R.id.action_bold:
                mEditor.setBold();
                break;

            case R.id.action_italic:
                mEditor.setItalic();
                break;

            case R.id.action_underline:
                mEditor.setUnderline();
                break;

            case R.id.action_strikethrough:
                mEditor.setStrikeThrough();
                break;

            case R.id.action_superscript:
                mEditor.setSuperscript();
                break;

            case R.id.action_subscript:
                mEditor.setSubscript();
                break;

            case R.id.action_heading1:
                mEditor.setHeading(1);
                break;

            case R.id.action_heading2:
                mEditor.setHeading(2);
                break;

            case R.id.action_heading3:
                mEditor.setHeading(3);
                break;

            case R.id.action_heading4:
                mEditor.setHeading(4);
                break;

            case R.id.action_heading5:
                mEditor.setHeading(5);
                break;

            // Instead of setHeading(6), this runs formatBlock with 'p', which turns the current
            // block into a plain paragraph.
            case R.id.action_heading6:
                mEditor.evaluateJavascript("document.execCommand('formatBlock', false, 'p')", null);
                break;

            // AlertDialog.show does not block, so setTextColor runs straight away with the colour
            // name stored before this dialog opened. On the first press that is "Red", so
            // redPickerColor is applied, and a swatch tapped now takes effect on the next press.
            case R.id.action_txt_color:
                showColorPickerDialog();
                mEditor.setTextColor(getSelectedColor(defaultSelectedColor));
                isChangedColor = !isChangedColor;
                break;

            // The same colour dialog opens, but the swatch choice is ignored here: presses
            // alternate yellow, transparent, yellow, and so on, depending on the flag.
            case R.id.action_bg_color:
                showColorPickerDialog();
                mEditor.setTextBackgroundColor(isChangedBackgroundColor ? Color.TRANSPARENT : Color.YELLOW);
                isChangedBackgroundColor = !isChangedBackgroundColor;
                break;

            case R.id.action_indent:
                mEditor.setIndent();
                break;

            case R.id.action_outdent:
                mEditor.setOutdent();
                break;

            case R.id.action_align_left:
                mEditor.setAlignLeft();
                break;

            case R.id.action_align_center:
                mEditor.setAlignCenter();
                break;

            case R.id.action_align_right:
                mEditor.setAlignRight();
                break;

            case R.id.action_insert_bullets:
                mEditor.setBullets();
                break;

            case R.id.action_insert_numbers:
                mEditor.setNumbers();
                break;

            case R.id.action_insert_link:
                showInsertLinkDialog();
                break;

            default:
                break;
        }

    }

    /**
     * Context.getColor(int) needs API 23, so below that the backgrounds are left alone. When the
     * click is bold, italic or underline, all three are first reset to transparent, and then each
     * one whose code is in imageButtonsSelected is greyed. For example, with ["1","3"] and a click
     * on italic, bold and underline turn grey. Any other button empties the list instead.
     */
    private void clearSelectedAction(ImageButton imageButtonClick) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bold.setBackgroundColor(getColor(R.color.transparent));
            italic.setBackgroundColor(getColor(R.color.transparent));
            underline.setBackgroundColor(getColor(R.color.transparent));
        }

        if (imageButtonClick == bold || imageButtonClick == italic || imageButtonClick == underline) {
            for (int i = 0; i < imageButtonsSelected.size(); i++) {
                switch (imageButtonsSelected.get(i)) {
                    case "1":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            bold.setBackgroundColor(getColor(R.color.grey));
                        }
                        break;
                    case "2":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            italic.setBackgroundColor(getColor(R.color.grey));
                        }
                        break;
                    case "3":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            underline.setBackgroundColor(getColor(R.color.grey));
                        }
                        break;
                }
            }
        } else {
            imageButtonsSelected.clear();
        }
    }

    /**
     * The link dialog stays open until Done is pressed. Done passes the URL from etRequiredLinks
     * and the label from etDisplayText to insertLink unvalidated, so empty fields go through as
     * empty strings.
     */
    private void showInsertLinkDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_texteditor_insert_link, null);
        mBuilder.setView(dialogView);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        EditText etDisplayText = (EditText) dialogView.findViewById(R.id.etDisplayText);
        EditText etRequiredLinks = (EditText) dialogView.findViewById(R.id.etRequiredLinks);
        Button btnDone = (Button) dialogView.findViewById(R.id.btnDone);

        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        btnDone.setOnClickListener(view -> {
            mEditor.insertLink(etRequiredLinks.getText().toString(), etDisplayText.getText().toString());
            mAlertDialog.dismiss();
        });
    }

    /**
     * The local variables are bound crosswise: etDisplayText holds the view with id
     * etRequiredLinks, and etRequiredLinks holds the view with id etDisplayText. So insertImage
     * gets the etRequiredLinks field first, the etDisplayText field second, and the fixed value
     * 320 third.
     */
    private void showInsertImageDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_texteditor_insert_image_link, null);
        mBuilder.setView(dialogView);

        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        EditText etDisplayText = (EditText) dialogView.findViewById(R.id.etRequiredLinks);
        EditText etRequiredLinks = (EditText) dialogView.findViewById(R.id.etDisplayText);
        Button btnDone = (Button) dialogView.findViewById(R.id.btnDone);

        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        btnDone.setOnClickListener(view -> {
            mEditor.insertImage(etDisplayText.getText().toString(), etRequiredLinks.getText().toString(),
                    320);
            mAlertDialog.dismiss();
        });
    }

    /**
     * The swatch listeners are set before the dialog is shown. Tapping a swatch only records its
     * name and leaves the dialog open; Done just closes the dialog and applies nothing.
     */
    private void showColorPickerDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_texteditor_color_picker, null);
        mBuilder.setView(dialogView);

        onColorSelected(dialogView);
        Button btnDone = (Button) dialogView.findViewById(R.id.btnDone);
        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();

        btnDone.setOnClickListener(view -> mAlertDialog.dismiss());
    }

    /**
     * The caller's path extra is copied back as-is, and it is null if the launch intent had none.
     * This way the caller receives the HTML together with the path it sent.
     */
    private void finishWithResult(String result) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("htmlContents", result);
        returnIntent.putExtra("path", getIntent().getStringExtra("path"));
        setResult(Activity.RESULT_OK, returnIntent);

        finish();

    }

    /**
     * Each swatch writes a fixed name, and each name must exactly match a case in
     * getSelectedColor, or that swatch falls back to red.
     */
    private void onColorSelected(View dialogView) {
        dialogView.findViewById(R.id.blue).setOnClickListener(e -> defaultSelectedColor = "Blue");
        dialogView.findViewById(R.id.brown).setOnClickListener(e -> defaultSelectedColor = "Brown");
        dialogView.findViewById(R.id.green).setOnClickListener(e -> defaultSelectedColor = "Green");
        dialogView.findViewById(R.id.orange).setOnClickListener(e -> defaultSelectedColor = "Orange");
        dialogView.findViewById(R.id.red).setOnClickListener(e -> defaultSelectedColor = "Red");
        dialogView.findViewById(R.id.redOrange).setOnClickListener(e -> defaultSelectedColor = "RedOrange");
        dialogView.findViewById(R.id.skyBlue).setOnClickListener(e -> defaultSelectedColor = "SkyBlue");
        dialogView.findViewById(R.id.violet).setOnClickListener(e -> defaultSelectedColor = "Violet");
        dialogView.findViewById(R.id.yellow).setOnClickListener(e -> defaultSelectedColor = "Yellow");
        dialogView.findViewById(R.id.yellowGreen).setOnClickListener(e -> defaultSelectedColor = "YellowGreen");
        dialogView.findViewById(R.id.gray).setOnClickListener(e -> defaultSelectedColor = "Gray");
        dialogView.findViewById(R.id.black).setOnClickListener(e -> defaultSelectedColor = "Black");
    }

    /**
     * The parameter shadows the field of the same name. Known names map to their swatch int, for
     * example "Violet" gives violetPickerColor. Any unknown name returns redPickerColor, and a
     * null name would throw NullPointerException in the String switch.
     */
    private int getSelectedColor(String defaultSelectedColor) {
        switch (defaultSelectedColor) {
            case "Blue":
                return bluePickerColor;
            case "Brown":
                return brownPickerColor;
            case "Green":
                return greenPickerColor;
            case "Orange":
                return orangePickerColor;
            case "Red":
                return redPickerColor;
            case "RedOrange":
                return redOrangePickerColor;
            case "SkyBlue":
                return skyBluePickerColor;
            case "Violet":
                return violetPickerColor;
            case "Yellow":
                return yellowPickerColor;
            case "YellowGreen":
                return yellowGreenPickerColor;
            case "Gray":
                return grayPickerColor;
            case "Black":
                return blackPickerColor;
        }
        return redPickerColor;
    }

    /**
     * The up arrow finishes without setResult, so the caller gets RESULT_CANCELED with no HTML.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
