// Stand-in for the meeting SDK's InvalidProtocolBufferException: only what the SDK sources here use, plain defaults.
package us.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
}
