// Stand-in for the meeting SDK's MeetingInfoProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {

    public static class MeetingInfoProto {
        public int getExtendMeetingType() { return 0; }
        public int getProgressingMeetingCount() { return 0; }
        public long getStartTime() { return 0L; }
        public CharSequence getTopic() { return null; }
        public MeetingInfoProtos.MeetingInfoProto.MeetingType getType() { return null; }

        public static class MeetingType {
            public static MeetingInfoProtos.MeetingInfoProto.MeetingType REPEAT;
        }
    }
}
