/*
 * Wraps a natively backed contacts module. Each public accessor first checks isInitialized() and,
 * when that is false, returns null or false instead of calling its native counterpart. The
 * address-book helper, buddy helper and contacts search manager are built as new wrapper objects
 * from native handles, and a zero handle yields null. initialize() runs the base initialization
 * once and then attaches the shared contacts-search listener.
 */
package com.belrozo.videobox.common.jni;

import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.ContactsSearchMgr;
import com.belrozo.videobox.ptapp.IContactsSearchEventListenerUI;
import com.belrozo.videobox.ptapp.PTBuddyHelper;

import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ZappBase;

public class ZmContactApp extends ZappBase {
  private static final String TAG = "ZmContactApp";

  public ABContactsHelper getABContactsHelper() {
    ABContactsHelper aBContactsHelper;
    if (!isInitialized()) {
      return null;
    }
    // A handle of zero means the native side has no helper, so null is returned instead of a
    // wrapper around an empty handle.
    long aBContactsHelperHandle = getABContactsHelperHandle();
    if (aBContactsHelperHandle != 0) {
      aBContactsHelper = new ABContactsHelper(aBContactsHelperHandle);
    } else {
      aBContactsHelper = null;
    }
    return aBContactsHelper;
  }

  public PTBuddyHelper getBuddyHelper() {
    PTBuddyHelper pTBuddyHelper;
    if (!isInitialized()) {
      return null;
    }
    long buddyHelperHandle = getBuddyHelperHandle();
    if (buddyHelperHandle != 0) {
      pTBuddyHelper = new PTBuddyHelper(buddyHelperHandle);
    } else {
      pTBuddyHelper = null;
    }
    return pTBuddyHelper;
  }

  public ContactsSearchMgr getContactsSearchMgr() {
    if (!isInitialized()) {
      return null;
    }
    long contactsSearchMgrImpl = getContactsSearchMgrImpl();
    // Same zero-handle rule as the helpers above, and a new wrapper is built on every call.
    return contactsSearchMgrImpl == 0 ? null : new ContactsSearchMgr(contactsSearchMgrImpl);
  }

  public String getMarketplaceURL() {
    if (!isInitialized()) {
      return null;
    }
    return getMarketplaceURLImpl();
  }

  public String getRegisteredPhoneNumber() {
    // Goes through getABContactsHelper(), so an uninitialized app or a zero handle both end in
    // null here.
    ABContactsHelper aBContactsHelper = getABContactsHelper();
    if (aBContactsHelper != null) {
      return aBContactsHelper.getVerifiedPhoneNumber();
    }
    return null;
  }

  public String getZoomInvitationEmailBody() {
    if (!isInitialized()) {
      return null;
    }
    return getZoomInvitationEmailBodyImpl();
  }

  public String getZoomInvitationEmailSubject() {
    if (!isInitialized()) {
      return null;
    }
    return getZoomInvitationEmailSubjectImpl();
  }

  @Override
  public void initialize() {
    // Repeated calls return early, so this method attaches the search listener at most once per
    // initialization.
    if (isInitialized()) {
      return;
    }
    super.initialize();
    // Runs after super.initialize() so that the isInitialized() check inside
    // getContactsSearchMgr() sees the finished base setup; a null manager simply leaves no
    // listener attached.
    ContactsSearchMgr contactsSearchMgr = getContactsSearchMgr();
    if (contactsSearchMgr != null) {
      contactsSearchMgr.setListener(IContactsSearchEventListenerUI.getInstance());
    }
  }

  public boolean isKeepCompanyContacts() {
    if (!isInitialized()) {
      return false;
    }
    return isKeepCompanyContactsImpl();
  }

  public boolean isPhoneNumberRegistered() {
    // A null number, for example from an uninitialized app, counts as not registered.
    return !StringUtils.isEmpty(getRegisteredPhoneNumber());
  }

  public boolean isSyncUserGroupON() {
    if (!isInitialized()) {
      return false;
    }
    return isSyncUserGroupONImpl();
  }

  @Override
  protected String getTag() {
    return "ZmContactApp";
  }

  private native String getMarketplaceURLImpl();

  private native String getZoomInvitationEmailBodyImpl();

  private native String getZoomInvitationEmailSubjectImpl();

  private native long getContactsSearchMgrImpl();

  private native long getABContactsHelperHandle();

  private native long getBuddyHelperHandle();

  private native boolean isKeepCompanyContactsImpl();

  private native boolean isSyncUserGroupONImpl();
}
