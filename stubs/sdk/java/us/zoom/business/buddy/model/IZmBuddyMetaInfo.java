// Stand-in for the meeting SDK's IZmBuddyMetaInfo: only what the SDK sources here use, plain defaults.
package us.zoom.business.buddy.model;

public interface IZmBuddyMetaInfo {
}
