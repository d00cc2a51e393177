// Stand-in for the meeting SDK's IContactsSearchEventListenerUI: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public interface IContactsSearchEventListenerUI {
    static IContactsSearchEventListenerUI getInstance() { return null; }
}
