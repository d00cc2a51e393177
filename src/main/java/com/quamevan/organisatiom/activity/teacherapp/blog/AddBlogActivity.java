/*
 * Hosts a rich text editor with a toolbar of image buttons, and mirrors the editor's content into
 * a preview text view on every change. initView looks up the editor and each button and registers
 * the activity as their click listener. onCreate must call it before configuring the editor. Every
 * tap goes through one switch that runs the matching editor command. clearSelectedAction then
 * moves the grey highlight to the tapped style button, or clears it for any other action. Two
 * boolean fields carry the on/off state of the text-colour and background-colour buttons between
 * taps.
 */
package com.quamevan.organisatiom.activity.teacherapp.blog;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quamevan.organisatiom.activity.teacherapp.R;

import jp.wasabeef.richeditor.RichEditor;

public class AddBlogActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned in initView, so it is null until onCreate has called that method.
     */
    private RichEditor mEditor;
    /**
     * Receives the editor content on every change.
     */
    private TextView mPreview;

    /**
     * Each is bound in initView and dispatched by view id in onClick.
     */
    private ImageButton
            undo, redo, bold, italic, subscript, superscript, strikeThrough, underline,
            h1, h2, h3, h4, h5, h6, textColor, textBackground, indent, outDent,
            alignLeft, alignCenter, alignRight, insertBullets, insertNumbers, insertImage, insertLink;

    /**
     * False means the next tap applies red. Each tap flips it.
     */
    private boolean isChangedColor;
    /**
     * False means the next tap applies yellow. Each tap flips it.
     */
    private boolean isChangedBackgroundColor;

    /**
     * The button currently drawn grey, or null when none is. clearSelectedAction uses it to clear
     * the old highlight before drawing the new one.
     */
    private ImageButton selectedImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_blog);

        // Has to run first: the editor calls below would throw NullPointerException if mEditor
        // were still unassigned.
        initView();

        // Sets the editor's starting look: height 200, font size 22, red text, padding 10 on each
        // side, and placeholder text while it is empty.
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(22);
        mEditor.setEditorFontColor(Color.RED);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("Insert text here...");

        mPreview = (TextView) findViewById(R.id.preview);
        // The listener fires for every edit, so the preview always holds the editor's latest
        // content.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mPreview.setText(text);
            }
        });

    }

    private void initView() {
        mEditor = (RichEditor) findViewById(R.id.editor);
        // The editor's own id has no case in onClick. Tapping it only clears the toolbar
        // highlight, because clickedView stays null.
        mEditor.setOnClickListener(this);

        undo = (ImageButton) findViewById(R.id.action_undo);
        undo.setOnClickListener(this);

        redo = (ImageButton) findViewById(R.id.action_redo);
        redo.setOnClickListener(this);

        bold = (ImageButton) findViewById(R.id.action_bold);
        bold.setOnClickListener(this);

        italic = (ImageButton) findViewById(R.id.action_italic);
        italic.setOnClickListener(this);

        subscript = (ImageButton) findViewById(R.id.action_subscript);
        subscript.setOnClickListener(this);

        superscript = (ImageButton) findViewById(R.id.action_superscript);
        superscript.setOnClickListener(this);

        strikeThrough = (ImageButton) findViewById(R.id.action_strikethrough);
        strikeThrough.setOnClickListener(this);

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

        textColor = (ImageButton) findViewById(R.id.action_txt_color);
        textColor.setOnClickListener(this);

        textBackground = (ImageButton) findViewById(R.id.action_bg_color);
        textBackground.setOnClickListener(this);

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

        insertImage = (ImageButton) findViewById(R.id.action_insert_image);
        insertImage.setOnClickListener(this);

        insertLink = (ImageButton) findViewById(R.id.action_insert_link);
        insertLink.setOnClickListener(this);
    }

    private void showInsertImageDialog() {
    }

    private void showInsertLinkDialog() {
    }

    private void showColorPickerDialog() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // only style toggles get highlighted; other actions clear the highlight
        ImageButton clickedView = null;
        // Style and heading cases set clickedView, so those buttons get highlighted. Colour,
        // indent, alignment, list and insert actions leave it null.
        switch (id) {
            case R.id.action_undo:
                mEditor.undo();
                break;
            case R.id.action_redo:
                mEditor.redo();
                break;
            case R.id.action_bold:
                mEditor.setBold();
                clickedView = bold;
                break;
            case R.id.action_italic:
                mEditor.setItalic();
                clickedView = italic;
                break;
            case R.id.action_subscript:
                mEditor.setSubscript();
                clickedView = subscript;
                break;
            case R.id.action_superscript:
                mEditor.setSuperscript();
                clickedView = superscript;
                break;
            case R.id.action_strikethrough:
                mEditor.setStrikeThrough();
                clickedView = strikeThrough;
                break;
            case R.id.action_underline:
                mEditor.setUnderline();
                clickedView = underline;
                break;
            case R.id.action_heading1:
                // Heading levels 1 to 6 map one to one onto the six heading buttons.
                mEditor.setHeading(1);
                clickedView = h1;
                break;
            case R.id.action_heading2:
                mEditor.setHeading(2);
                clickedView = h2;
                break;
            case R.id.action_heading3:
                mEditor.setHeading(3);
                clickedView = h3;
                break;
            case R.id.action_heading4:
                mEditor.setHeading(4);
                clickedView = h4;
                break;
            case R.id.action_heading5:
                mEditor.setHeading(5);
                clickedView = h5;
                break;
            case R.id.action_heading6:
                mEditor.setHeading(6);
                clickedView = h6;
                break;
            case R.id.action_txt_color:
                // Alternates between two colours. First tap: flag false, so red is applied and the
                // flag becomes true. Second tap: black, and the flag becomes false again. The flag
                // does not follow where the cursor is.
                mEditor.setTextColor(isChangedColor ? Color.BLACK : Color.RED);
                isChangedColor = !isChangedColor;
                break;
            case R.id.action_bg_color:
                // First tap applies yellow, the next applies transparent, and so on.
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
            case R.id.action_insert_image:
                // Inserts a fixed remote image with alt text at width 320. Nothing is chosen by
                // the user.
                mEditor.insertImage("https://raw.githubusercontent.com/wasabeef/art/master/chip.jpg", "dachshund", 320);
                break;
            case R.id.action_insert_link:
                // Inserts a fixed link with a fixed label.
                mEditor.insertLink("https://github.com/wasabeef", "wasabeef");
                break;
        }

        // Runs after every case, including ids the switch does not match. Any non-style action
        // therefore removes the current highlight.
        clearSelectedAction(clickedView);

    }

    /**
     * Clears the old highlight first and then greys the new button, so tapping bold twice leaves
     * bold grey. Example: bold then italic turns bold transparent and italic grey, and italic
     * becomes selectedImageView. Context.getColor(int) needs API 23, so older devices get no
     * colour change, but the selection is still tracked.
     */
    private void clearSelectedAction(ImageButton clickedView) {
        if (selectedImageView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            selectedImageView.setBackgroundColor(getColor(R.color.transparent));
        }
        if (clickedView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            clickedView.setBackgroundColor(getColor(R.color.grey));
        }
        // Stored even when null, which records that nothing is highlighted.
        selectedImageView = clickedView;
    }
}
