// Stand-in for the meeting SDK's ZappStartArguments: only what the SDK sources here use, plain defaults.
package us.zoom.proguard;

import android.os.Parcel;
import android.os.Parcelable;
import us.zoom.module.data.types.ZappProcessType;
import us.zoom.zapp.data.ZappStartPageType;

/**
 * Writes nothing and has no CREATOR field, so Android cannot read it back from a Parcel.
 */
public class ZappStartArguments implements Parcelable {
    public ZappStartArguments(ZappProcessType zappProcessType, ZappStartPageType zappStartPageType, String s, String s2) {}
    public int describeContents() { return 0; }
    public void writeToParcel(Parcel parcel, int i) {}
}
