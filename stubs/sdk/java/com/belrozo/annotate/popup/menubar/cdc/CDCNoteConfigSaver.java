// Stand-in for the meeting SDK's CDCNoteConfigSaver: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.menubar.cdc;

import androidx.lifecycle.MutableLiveData;

public class CDCNoteConfigSaver {
    public MutableLiveData<MenuItemStatus> mBgColorLiveData;
    public MutableLiveData<MenuItemStatus> mBulletedListLiveData;
    public MutableLiveData<MenuItemStatus> mLinkLiveData;
    public MutableLiveData<MenuItemStatus> mNoteBoldLiveData;
    public MutableLiveData<MenuItemStatus> mNoteItalicLiveData;
    public MutableLiveData<MenuItemStatus> mNoteUnderLineLiveData;
    public MutableLiveData<MenuItemStatus> mStrikeThroughLiveData;
    public MutableLiveData<MenuItemStatus> mTextAlignLiveData;
    public MutableLiveData<MenuItemStatus> mTextColorLiveData;
    public MutableLiveData<MenuItemStatus> mTextHighlightLiveData;
    public MutableLiveData<MenuItemStatus> mTextSizeLiveData;
    public MutableLiveData<MenuItemStatus> mTextVerticalAlignLiveData;
}
