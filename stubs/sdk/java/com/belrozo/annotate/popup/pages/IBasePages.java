// Stand-in for the meeting SDK's IBasePages: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.popup.pages;

public interface IBasePages {
}
